package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;

import com.calleren.customwidget.SearchWidgetView;
import com.calleren.customwidget.clock.ClockView;
import com.example.search.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * The launcher's own widgets that the default workspace places: the search bar (widget id 8081)
 * opens the launcher's search screen with api.example's hot words (a tap opens its page) and top
 * sites, its voice button starts the voice search (in its date style the date opens the
 * calendar); the analog clock (8090) shows the device's time, follows its change and opens the
 * clock app.
 */
public class OwnWidgetsTest extends HomeJob {
    @Test
    public void clockShowsTheTimeAndOpensTheClockApp() throws Exception {
        Launcher launcher = startHome();
        DeviceApps.install(launcher, "com.android.deskclock", "com.android.deskclock.DeskClock", "Clock");
        ClockView clock = (ClockView) first(launcher.workspace, ClockView.class);
        View minuteHand = clock.findViewById(R.id.imageView_minute);
        assertEquals(minuteAngle(), minuteHand.getRotation(), 0.2f);
        ShadowSystemClock.advanceBy(20, TimeUnit.MINUTES);
        launcher.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        HomeStart.settle();
        assertEquals(minuteAngle(), minuteHand.getRotation(), 0.2f);

        tap(clock);
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals("com.android.deskclock", started.getComponent().getPackageName());
    }

    @Test
    public void searchBarOpensSearchWithHotWords() throws Exception {
        Launcher launcher = startHome();
        View bar = first(launcher.workspace, SearchWidgetView.class);
        assertNotNull(bar);
        tap(bar.findViewById(R.id.search_bar_voice_btn));
        assertEquals(RecognizerIntent.ACTION_WEB_SEARCH, shadowOf(launcher).getNextStartedActivity().getAction());
        tap(bar.findViewById(R.id.search_bar));
        frames(bar);
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started).setup().get();
        for (int wait = 0; wait < 100 && (search.hotWords == null || search.topSites.isEmpty()); wait++) {
            Thread.sleep(100); // the hot words and top sites come from api.example
            HomeStart.settle();
        }
        assertEquals(5, search.hotWords.size());
        assertEquals(View.VISIBLE, search.searchBinding.hotWordsView.getVisibility());
        assertTrue(search.topSites.size() > 0);
        // The first open, with nothing cached, shows the top sites' card; a hot word opens its page.
        assertTrue(search.topSitesBinding.container.isShown());
        SearchBarTest.frames();
        search.hotWordBinding.hotWordList.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("http://news.example/gardening", shadowOf(search).getNextStartedActivity().getDataString());
    }

    @Test
    public void searchBarWithTheDateOpensTheCalendar() throws Exception {
        // The date style (shape 3), as SearchStyleActivity keeps it: the date opens the calendar,
        // the bar's middle the search.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("pref_search_bar_background", 3).commit();
        Launcher launcher = startHome();
        View bar = first(launcher.workspace, SearchWidgetView.class);
        tap(bar.findViewById(R.id.search_day_container));
        frames(bar);
        Intent calendar = shadowOf(launcher).getNextStartedActivity();
        assertEquals("content://com.android.calendar/", calendar.getDataString());
        tap(bar.findViewById(R.id.search_bar));
        frames(bar);
        assertEquals(SearchActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    /** Where the minute hand of the device's time stands: 6 degrees a minute, 0.1 a second. */
    static float minuteAngle() {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.MINUTE) * 6 + now.get(Calendar.SECOND) / 10f;
    }

    /** Host part: the device's renderer draws the view's frames until its ripple has run. */
    static void frames(View view) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            view.draw(canvas);
        }
        HomeStart.settle();
    }

    static View first(ViewGroup group, Class<?> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = first((ViewGroup) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
