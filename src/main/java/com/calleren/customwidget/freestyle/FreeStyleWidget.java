package com.calleren.customwidget.freestyle;

import android.content.Context;
import android.view.View;

import com.calleren.launcher.R;
import com.gardera.launcher.widget.CustomAppWidget;

/**
 * The free style widget's entry in the widget list (widget id 8091, whose settings
 * LauncherActionQueue 108 opens; 4x4, the grid size its settings default to): a
 * FreeStyleWidgetView, which the launcher builds with its launcher.db row's id, so that each
 * placed one keeps its own shape and apps.
 */
public class FreeStyleWidget implements CustomAppWidget {

    Context mContext;

    public FreeStyleWidget(Context context) {
        mContext = context;
    }

    @Override
    public String getLabel() {
        return mContext.getResources().getString(R.string.free_style_widget);
    }

    @Override
    public int getIcon() {
        return R.drawable.ic_widget;
    }

    @Override
    public int getPreviewImage() {
        return R.drawable.ic_widget;
    }

    @Override
    public int getResizeMode() {
        return 3;
    }

    @Override
    public int getSpanX() {
        return 4;
    }

    @Override
    public int getSpanY() {
        return 4;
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
        return R.layout.free_style_widget_layout;
    }

    @Override
    public void updateTheme(boolean[] themeFlags, View widgetView) {
    }
}
