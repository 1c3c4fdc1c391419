package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import com.calleren.customwidget.clock.ClockSettingActivity;
import com.calleren.customwidget.clock.ClockView;
import com.gardera.launcher.quickoption.QuickOptionPopup;
import com.gardera.launcher.quickoption.WidgetConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The analog clock's quick option opens ClockSettingActivity; the clock picked in its list is the
 * one the home screen's clock shows, also after a restart.
 */
public class ClockSettingTest extends HomeJob {

    static int dial(Launcher launcher) {
        ClockView clock = (ClockView) OwnWidgetsTest.first(launcher.workspace, ClockView.class);
        ImageView dial = clock.findViewById(R.id.imageView_dial);
        return shadowOf(dial.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void clockPickedInItsSettingsShowsOnTheHomeScreen() throws Exception {
        Launcher launcher = startHome();
        assertEquals(R.drawable.bg_clock_theme1_dial, dial(launcher));
        QuickOptionPopup popup = QuickOptionTest.longPress(launcher,
                OwnWidgetsTest.first(launcher.workspace, ClockView.class));
        QuickOptionTest.option(popup, WidgetConfig.class).performClick();
        HomeStart.settle();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(ClockSettingActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<ClockSettingActivity> controller =
                Robolectric.buildActivity(ClockSettingActivity.class, started).setup().windowFocusChanged(true);
        GridView grid = controller.get().findViewById(R.id.clock_grid_view);
        for (int wait = 0; wait < 100 && grid.getAdapter() == null; wait++) {
            Thread.sleep(50); // the list is built on a pool thread
            HomeStart.settle();
        }
        assertNotNull(grid.getAdapter());
        assertEquals(2, grid.getAdapter().getCount());
        HomeStart.settle(); // a frame lays the list out
        tap(grid.getChildAt(1));
        // the list clicks after its pressed state (64 ms), the screen applies 50 ms later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        controller.windowFocusChanged(false);
        HomeStart.settle();
        assertEquals(R.drawable.bg_clock_theme2_dial, dial(launcher));

        Launcher again = (Launcher) HomeStart.resumeHome(launcher);
        assertEquals(R.drawable.bg_clock_theme2_dial, dial(again));
    }
}
