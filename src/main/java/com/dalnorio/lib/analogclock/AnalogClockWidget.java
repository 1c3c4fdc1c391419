package com.dalnorio.lib.analogclock;

import android.content.Context;
import android.view.View;

import com.calleren.launcher.R;
import com.gardera.launcher.widget.CustomAppWidget;

/**
 * The analog clocks' entries in the widget list: the 2x2 AnalogClock2x2View (widget id 8098)
 * and the 4x2 AnalogClock4x2View with its hour labels (8099).
 */
public class AnalogClockWidget implements CustomAppWidget {

    Context mContext;
    final boolean wide;

    public AnalogClockWidget(Context context, boolean wide) {
        mContext = context;
        this.wide = wide;
    }

    @Override
    public String getLabel() {
        // The views' own labels (their getLabelText).
        return mContext.getResources().getString(wide ? R.string.string_0049 : R.string.string_0048);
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
        return 0;
    }

    @Override
    public int getSpanX() {
        return wide ? 4 : 2;
    }

    @Override
    public int getSpanY() {
        return 2;
    }

    @Override
    public int getMinSpanX() {
        return getSpanX();
    }

    @Override
    public int getMinSpanY() {
        return 2;
    }

    @Override
    public int getWidgetLayout() {
        return wide ? R.layout.widget_analog_clock_4x2 : R.layout.widget_analog_clock_2x2;
    }

    @Override
    public void updateTheme(boolean[] themeFlags, View widgetView) {
    }
}
