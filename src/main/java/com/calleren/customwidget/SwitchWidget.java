/*
 * Describes a fixed four-by-one widget for the launcher's custom widget list. Every getter returns
 * a constant resource or span, and only the label is read through the stored context. Theme
 * updates are ignored.
 */
package com.calleren.customwidget;

import android.content.Context;
import android.view.View;

import com.gardera.launcher.widget.CustomAppWidget;

public class SwitchWidget implements CustomAppWidget {
    Context mContext;
    public SwitchWidget(Context context) {
        this.mContext = context;
    }
    @Override
    public int getResizeMode() {
        return 3;
    }

    @Override
    public int getIcon() {
        return R.drawable.widget_switch;
    }

    @Override
    public String getLabel() {
        // Looks the label up on each call, so it follows the current locale's string resources. It
        // needs the non-null context passed to the constructor.
        return mContext.getResources().getString(R.string.switch_widget);

    }

    @Override
    public int getSpanX() {
        return 4;
    }

    @Override
    public int getSpanY() {
        return 1;
    }

    @Override
    public int getMinSpanX() {
        return 4;
    }

    @Override
    public int getMinSpanY() {
        return 1;
    }

    @Override
    public int getPreviewImage() {
        return R.drawable.wg_switch_preview;
    }

    @Override
    public int getWidgetLayout() {
        return R.layout.widget_switch;
    }

    @Override
    public void updateTheme(boolean[] themeResIds, View widgetView) {

    }
}
