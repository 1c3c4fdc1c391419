package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.calleren.customwidget.WeatherWidgetView;
import com.weather.widget.LiuDigtalClock;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The weather widget, picked in the widget list, shows the device's time and date, is kept in
 * launcher.db and comes back after a restart.
 */
public class WeatherWidgetTest extends HomeJob {

    @Test
    public void weatherWidgetPickedInTheWidgetListShowsTheTimeAndHoldsAfterARestart() throws Exception {
        Launcher launcher = startHome();
        tap(CalendarWidgetTest.row(launcher, CalendarWidgetTest.widgetList(launcher), 8095));
        HomeStart.settle();
        assertEquals(1, OwnWidgetListTest.count(launcher.workspace, WeatherWidgetView.class));
        // Not the Note8 build, so the weather widget holds the digital clock with the date.
        LiuDigtalClock clock = (LiuDigtalClock) CalendarWidgetTest.first(launcher.workspace, WeatherWidgetView.class).getWidgetView();
        Date now = new Date();
        String time = clock.timeView.getText().toString();
        assertTrue(time, time.equals(new SimpleDateFormat("h:mm").format(now)) || time.equals(new SimpleDateFormat("HH:mm").format(now)));
        assertTrue(clock.dateView.getText().toString().contains(String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH))));
        try (Cursor c = launcher.getContentResolver().query(FavoritesContract.contentUri, null,
                "itemType=5 AND appWidgetId=8095", null, null)) {
            assertEquals(1, c.getCount());
        }

        Launcher again = (Launcher) HomeStart.resumeHome(launcher);
        assertEquals(1, OwnWidgetListTest.count(again.workspace, WeatherWidgetView.class));
    }
}
