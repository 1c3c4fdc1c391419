package com.dalnorio.lib.analogclock;

import android.content.Context;

import com.calleren.launcher.R;
import com.dalnorio.lib.calendar.CalendarWidget;

/**
 * The analog clocks' entries in the widget list: the 2x2 AnalogClock2x2View (widget id 8098)
 * and the 4x2 AnalogClock4x2View with its hour labels (8099), with the calendar entries' spans.
 */
public class AnalogClockWidget extends CalendarWidget {

    public AnalogClockWidget(Context context, boolean wide) {
        super(context, wide);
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
    public int getWidgetLayout() {
        return wide ? R.layout.widget_analog_clock_4x2 : R.layout.widget_analog_clock_2x2;
    }
}
