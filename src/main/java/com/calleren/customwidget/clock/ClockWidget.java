/*
 * Describes the analog clock widget to the launcher: its label, dial icon, preview and layout,
 * with a 2x2 size that is both its default and its minimum.
 */
package com.calleren.customwidget.clock;

import android.content.Context;
import android.view.View;

import com.calleren.launcher.R;
import com.gardera.launcher.widget.CustomAppWidget;

/**
 * The analog clock (widget id 8090, whose settings LauncherActionQueue opens in
 * ClockSettingActivity): its layout holds a ClockView.
 */
public class ClockWidget implements CustomAppWidget {

    /**
     * Kept only to read the label string from resources.
     */
    Context mContext;

    public ClockWidget(Context context) {
        mContext = context;
    }

    @Override
    public String getLabel() {
        return mContext.getResources().getString(R.string.clock_widget);
    }

    @Override
    public int getIcon() {
        return R.drawable.bg_clock_theme1_dial;
    }

    @Override
    public int getPreviewImage() {
        return R.drawable.widget_clock_background;
    }

    @Override
    public int getResizeMode() {
        // Returns 3, where the text clock returns 0; because the minimum spans equal the defaults,
        // a resize still cannot go below 2x2.
        return 3;
    }

    @Override
    public int getSpanX() {
        return 2;
    }

    @Override
    public int getSpanY() {
        return 2;
    }

    @Override
    public int getMinSpanX() {
        return 2;
    }

    @Override
    public int getMinSpanY() {
        return 2;
    }

    @Override
    public int getWidgetLayout() {
        return R.layout.widget_clock;
    }

    /**
     * Empty, so theme flags have no effect on the widget view.
     */
    @Override
    public void updateTheme(boolean[] themeFlags, View widgetView) {
    }
}
