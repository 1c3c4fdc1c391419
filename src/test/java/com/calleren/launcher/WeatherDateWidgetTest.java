/*
 * Runs two Robolectric tests on the weather & date clock widget. The first places the widget from
 * the widget list and opens its quick option. It then builds the weather config activity by hand
 * from the intent the launcher started, waits for two styles and their previews, picks the second
 * and applies it. Finally it reads the clock's text colour on the launcher and again after
 * resuming home. The second binds two bare widgets to ids 1 and 2 and writes a style straight into
 * the preferences under id 2.
 */
package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextClock;

import androidx.recyclerview.widget.RecyclerView;

import com.calleren.launcher.widget.weather.WeatherConfigActivity;
import com.calleren.launcher.widget.weather.WeatherDateClockView;
import com.gardera.launcher.quickoption.QuickOptionPopup;
import com.gardera.launcher.quickoption.WidgetConfig;
import com.lib.request.PrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.time.Duration;

/**
 * The weather & date widget, placed from the widget list: its quick option opens the weather
 * config, whose styles come from the config server; the style picked and applied there (downloaded
 * from the resource server) is the one the widget shows, also after a restart.
 */
public class WeatherDateWidgetTest extends HomeJob {

    /**
     * Searches through CalendarWidgetTest.first on each call, so a call made after resumeHome
     * looks in the new launcher's workspace, not at the old views.
     */
    static WeatherDateClockView widget(Launcher launcher) {
        return CalendarWidgetTest.first(launcher.workspace, WeatherDateClockView.class);
    }

    /**
     * findViewHolderForAdapterPosition gives null until the list has been laid out, which is why
     * the test idles a frame before reading previews; the cast takes each style row's item view to
     * be the image itself.
     */
    static ImageView preview(RecyclerView styles, int position) {
        return (ImageView) styles.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void styleAppliedInTheWeatherConfigShowsOnTheWidget() throws Exception {
        Launcher launcher = startHome();
        tap(CalendarWidgetTest.row(launcher, CalendarWidgetTest.widgetList(launcher), 8096));
        HomeStart.settle();
        assertNotNull(widget(launcher));
        QuickOptionPopup popup = QuickOptionTest.longPress(launcher, widget(launcher));
        QuickOptionTest.option(popup, WidgetConfig.class).performClick();
        HomeStart.settle();
        // Robolectric only records the started intent, so the config activity is built from it
        // below rather than launched by the framework.
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(WeatherConfigActivity.class.getName(), started.getComponent().getClassName());

        WeatherConfigActivity config = Robolectric.buildActivity(WeatherConfigActivity.class, started).setup().get();
        RecyclerView styles = config.findViewById(R.id.id_054b);
        // The list and the style come over the network.
        await(() -> styles.getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays the list out
        // each style shows the preview that the resource server's archive brings
        await(() -> preview(styles, 0).getDrawable() != null && preview(styles, 1).getDrawable() != null);
        tap(preview(styles, 1));
        // The apply click waits until the tapped style has become the config's chosen one.
        await(() -> config.getLastConfig() != null);
        config.findViewById(R.id.id_0442).performClick();
        HomeStart.settle();

        // Alpha 0xFF is part of the value, since getCurrentTextColor returns the full ARGB colour.
        int dusk = 0xFFFFE082;
        TextClock clock = widget(launcher).findViewById(R.id.id_07d8);
        assertEquals(dusk, clock.getCurrentTextColor());
        assertEquals(View.VISIBLE, widget(launcher).findViewById(R.id.id_066f).getVisibility());

        // The widget is found again in the launcher that resumeHome returns, so this colour has to
        // survive the restart.
        Launcher again = (Launcher) HomeStart.resumeHome(launcher);
        assertEquals(dusk, ((TextClock) widget(again).findViewById(R.id.id_07d8)).getCurrentTextColor());
    }

    @Test
    public void aStyleSavedForOneWidgetLeavesTheOtherAsItWas() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout screen = new FrameLayout(activity);
        activity.setContentView(screen);
        WeatherDateClockView first = new WeatherDateClockView(activity);
        WeatherDateClockView second = new WeatherDateClockView(activity);
        screen.addView(first);
        screen.addView(second);
        // The preference key below ends in the bound id, so writing under 2 should reach only the
        // second widget.
        first.bindWidget(1);
        second.bindWidget(2);
        int before = ((TextClock) first.findViewById(R.id.id_07d8)).getCurrentTextColor();
        // the weather config saves a style for the second widget
        new File(PrefUtils.resourceDir(activity), "dusk").mkdirs();
        activity.getSharedPreferences("widget_cfg_pref_name", Context.MODE_PRIVATE).edit()
                .putString("weather_widget_json_2", "{\"name\":\"dusk\",\"back_type\":3,\"text_color\":\"#FFFFE082\"}").commit();
        // Runs the pending main-thread tasks, so any update posted by the preference write has run
        // before the colours are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0xFFFFE082, ((TextClock) second.findViewById(R.id.id_07d8)).getCurrentTextColor());
        assertEquals(before, ((TextClock) first.findViewById(R.id.id_07d8)).getCurrentTextColor());
    }
}
