package com.calleren.customwidget.contact;

import android.content.Context;
import android.view.View;

import com.calleren.launcher.R;
import com.gardera.launcher.widget.CustomAppWidget;

/**
 * The contact widget's entry in the widget list (widget id 8086): a 1x1 ContactWidget, which the
 * launcher builds for its launcher.db row, so that each placed one keeps a contact of its own.
 */
public class ContactAppWidget implements CustomAppWidget {

    Context mContext;

    public ContactAppWidget(Context context) {
        mContext = context;
    }

    @Override
    public String getLabel() {
        return mContext.getResources().getString(R.string.title_portrait_name);
    }

    @Override
    public int getIcon() {
        return R.mipmap.widget_portrait_add;
    }

    @Override
    public int getPreviewImage() {
        return R.mipmap.widget_portrait_default;
    }

    @Override
    public int getResizeMode() {
        return 0;
    }

    @Override
    public int getSpanX() {
        return 1;
    }

    @Override
    public int getSpanY() {
        return 1;
    }

    @Override
    public int getMinSpanX() {
        return 1;
    }

    @Override
    public int getMinSpanY() {
        return 1;
    }

    @Override
    public int getWidgetLayout() {
        return R.layout.widget_portrait;
    }

    @Override
    public void updateTheme(boolean[] themeFlags, View widgetView) {
    }
}
