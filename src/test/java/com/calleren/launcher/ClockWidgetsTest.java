package com.calleren.launcher;

import static com.calleren.launcher.CalendarWidgetTest.first;
import static com.calleren.launcher.CalendarWidgetTest.place;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.format.DateFormat;
import android.widget.AnalogClock;
import android.widget.ImageView;

import com.calleren.customwidget.TextClockView;
import com.dalnorio.lib.analogclock.AnalogClock2x2View;
import com.dalnorio.lib.analogclock.AnalogClock4x2View;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The analog clocks (2x2, 4x2) and the text clock, placed from the widget list, show the device's
 * time; the text clock follows its change and opens the clock app; all come back after a restart.
 */
@Config(qualifiers = "w360dp-h780dp-xhdpi") // a phone with six rows: the 4x2 fits under the apps
public class ClockWidgetsTest extends HomeJob {

    /** The digit that the text clock's image view shows; -1 for none. */
    static int digit(TextClockView clock, int id) {
        ImageView image = clock.findViewById(id);
        if (image.getDrawable() == null) {
            return -1;
        }
        int res = shadowOf(image.getDrawable()).getCreatedFromResId();
        for (int d = 0; d < 10; d++) {
            if (TextClockView.getClockImages()[d] == res) {
                return d;
            }
        }
        throw new AssertionError("no digit " + res);
    }

    /** The device's hour and minute as the four digits of a clock: 7:05 gives -1 (none), 7, 0, 5. */
    static List<Integer> now(Launcher launcher) {
        Calendar now = Calendar.getInstance();
        int hour = DateFormat.is24HourFormat(launcher) ? now.get(Calendar.HOUR_OF_DAY)
                : now.get(Calendar.HOUR) == 0 ? 12 : now.get(Calendar.HOUR);
        int minute = now.get(Calendar.MINUTE);
        return Arrays.asList(hour < 10 ? -1 : hour / 10, hour % 10, minute / 10, minute % 10);
    }

    @Test
    public void clocksFromTheListShowTheTimeAndTheTextClockOpensTheClockApp() throws Exception {
        Launcher launcher = startHome();
        DeviceApps.install(launcher, "com.android.deskclock", "com.android.deskclock.DeskClock", "Clock");
        // The 4x2 first, as it needs two free rows; the text clock (2x1) last.
        AnalogClock4x2View wide = place(launcher, 8099, AnalogClock4x2View.class);
        assertNotNull(first(wide, AnalogClock.class));
        assertTrue(wide.firstHourLabel.isShown() && wide.fourthHourLabel.getText().toString().endsWith("H"));
        assertNotNull(first(place(launcher, 8098, AnalogClock2x2View.class), AnalogClock.class));

        TextClockView text = place(launcher, 8100, TextClockView.class);
        assertNotNull(text);
        List<Integer> shown = Arrays.asList(digit(text, R.id.img_hour_tens),
                digit(text, R.id.img_hour_digit), digit(text, R.id.img_minute_tens), digit(text, R.id.img_minute_digit));
        assertEquals(now(launcher), shown);
        // The device's time moves on by 20 minutes: the minutes' tens digit always changes.
        ShadowSystemClock.advanceBy(20, TimeUnit.MINUTES);
        launcher.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        HomeStart.settle();
        assertEquals((int) now(launcher).get(2), digit(text, R.id.img_minute_tens));
        assertEquals((int) now(launcher).get(3), digit(text, R.id.img_minute_digit));

        shadowOf(launcher).clearNextStartedActivities();
        text.findViewById(R.id.clock_info).performClick();
        assertEquals("com.android.deskclock", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());

        Launcher again = (Launcher) HomeStart.resumeHome(launcher);
        assertNotNull(first(again.workspace, AnalogClock4x2View.class));
        assertNotNull(first(again.workspace, AnalogClock2x2View.class));
        assertNotNull(first(again.workspace, TextClockView.class));
    }
}
