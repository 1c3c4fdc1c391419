/*
 * Supplies the calendar's entry in the widget list, with the wide flag choosing between a 4-by-2
 * entry on the 4x2 layout and a 2-by-2 entry on the plain calendar layout. The minimum spans equal
 * the spans, so neither size can shrink.
 */
package com.dalnorio.lib.calendar;

import android.content.Context;
import android.view.View;

import com.calleren.launcher.R;
import com.gardera.launcher.widget.CustomAppWidget;

/**
 * The calendar widgets' entries in the widget list: the 2x2 CalendarWidgetView (widget id 8084)
 * and the 4x2 month grid with events, CalendarWidget4x2View (8085).
 */
public class CalendarWidget implements CustomAppWidget {

    protected Context mContext;
    /**
     * Set once in the constructor; AnalogClockWidget also reads it to pick its own label and
     * layout.
     */
    protected final boolean wide;

    public CalendarWidget(Context context, boolean wide) {
        mContext = context;
        this.wide = wide;
    }

    @Override
    public String getLabel() {
        return mContext.getResources().getString(R.string.widget_calendar_label);
    }

    @Override
    public int getIcon() {
        return R.drawable.ic_widget;
    }

    @Override
    public int getPreviewImage() {
        return R.drawable.widget_date_background_shape;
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

    /**
     * Follows getSpanX, so a wide entry needs at least 4 columns and a narrow one at least 2.
     */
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
        return wide ? R.layout.widget_calendar_4x2 : R.layout.widget_calendar;
    }

    /**
     * Empty, so theme changes leave the widget view as it is.
     */
    @Override
    public void updateTheme(boolean[] themeFlags, View widgetView) {
    }
}
