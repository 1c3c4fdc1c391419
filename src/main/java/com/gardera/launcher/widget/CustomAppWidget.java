package com.gardera.launcher.widget;

import android.content.Context;
import android.view.View;

import com.calleren.customwidget.SearchWidget;
import com.calleren.customwidget.SwitchWidget;
import com.calleren.customwidget.TextClockWidget;
import com.calleren.customwidget.WeatherDateWidget;
import com.calleren.customwidget.WeatherWidget;
import com.calleren.customwidget.clock.ClockWidget;
import com.calleren.customwidget.contact.ContactAppWidget;
import com.calleren.customwidget.freestyle.FreeStyleWidget;
import com.calleren.customwidget.rahmen.RahmenAppWidget;
import com.dalnorio.lib.analogclock.AnalogClockWidget;
import com.dalnorio.lib.calendar.CalendarWidget;

/**
 * A home-screen widget drawn by the launcher itself (search bar, weather, switches…) rather than
 * by an app widget provider: its picker entry, default and minimum cell span, resize mode and the
 * layout it inflates.
 */
public interface CustomAppWidget {
    String getLabel();

    int getIcon();

    int getPreviewImage();

    /** AppWidgetProviderInfo resize flags (RESIZE_NONE, RESIZE_HORIZONTAL, RESIZE_VERTICAL). */
    int getResizeMode();

    int getSpanX();

    int getSpanY();

    int getMinSpanX();

    int getMinSpanY();

    int getWidgetLayout();

    /** Re-applies the current theme to the inflated widget view. */
    void updateTheme(boolean[] themeFlags, View widgetView);

    /** The ids of the widgets that the widget list offers, in its order. */
    int[] WIDGET_IDS = {8081, 8090, 8084, 8085, 8086, 8095, 8096, 8091, 8097, 8082, 8098, 8099, 8100};

    /**
     * The widget that a launcher.db row of item type 5 names by its widget id (8081 is the search
     * bar and 8090 the clock, as LauncherActionQueue and OptionHandler say; 8095, the 4x1 weather
     * widget, is the one id SpanLookup gives 4x1; 8096 is the weather & date widget; 8091 is the
     * free style widget, as LauncherActionQueue 108 says; 8097, the 4x1 switch widget, is a guess,
     * as SpanLookup has no free 4x1 id; 8098 and 8099, the 2x2 and 4x2 analog clocks, and 8100, the
     * text clock, are guesses too: ids that no widget and no SpanLookup case use); null for an id
     * with no widget here.
     */
    static CustomAppWidget forId(Context context, int widgetId) {
        switch (widgetId) {
            case 8081:
                return new SearchWidget(context);
            case 8090:
                return new ClockWidget(context);
            case 8084:
            case 8085:
                return new CalendarWidget(context, widgetId == 8085);
            case 8086:
                return new ContactAppWidget(context);
            case 8095:
                return new WeatherWidget(context);
            case 8096:
                return new WeatherDateWidget(context);
            case 8091:
                return new FreeStyleWidget(context);
            case 8097:
                return new SwitchWidget(context);
            case 8082: // the photo frame: a guess, the one id of SpanLookup's range that it doesn't list
                return new RahmenAppWidget(context);
            case 8098:
            case 8099:
                return new AnalogClockWidget(context, widgetId == 8099);
            case 8100:
                return new TextClockWidget(context);
            default:
                return null;
        }
    }
}
