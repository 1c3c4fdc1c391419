/*
 * Opens the search page from the search bar widget on the workspace and checks three jobs. Typing
 * filters the installed apps and a tapped result starts that app. Enter starts a web search. The
 * card manager's result removes a card from the page and from the stored card list.
 * launcherFilters makes the package manager answer the launcher query with the test's apps, and
 * frames advances the main looper between steps.
 */
package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calleren.customwidget.SearchWidgetView;
import com.example.search.CardManager;
import com.example.search.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * The search bar's search page finds the installed apps as the user types and starts the tapped
 * one; Enter searches the web; CardManager hides a card of the page.
 */
public class SearchBarTest extends HomeJob {

    /**
     * Moves the main looper's clock 200 ms forward so posted and delayed work runs, then settles.
     */
    static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        HomeStart.settle();
    }

    /** Host part: the device's package manager answers MAIN/LAUNCHER with the installed apps. */
    static void launcherFilters(Launcher launcher) throws Exception {
        // Each DeviceApps.APPS entry is a package and an activity class; its ActivityInfo is
        // registered as an answer to the MAIN/LAUNCHER query.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (String[] app : DeviceApps.APPS) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = launcher.getPackageManager().getActivityInfo(new ComponentName(app[0], app[1]), 0);
            shadowOf(launcher.getPackageManager()).addResolveInfoForIntent(main, info);
        }
    }

    @Test
    public void typedTextFindsAndStartsAnAppAndCardManagerHidesACard() throws Exception {
        Launcher launcher = startHome();
        launcherFilters(launcher);
        View bar = OwnWidgetsTest.first(launcher.workspace, SearchWidgetView.class);
        tap(bar.findViewById(R.id.search_bar));
        OwnWidgetsTest.frames(bar);
        Intent started = shadowOf(launcher).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started).setup().get();
        // Waits up to 100 × 50 ms (five seconds) and stops as soon as allApps is filled.
        for (int wait = 0; wait < 100 && search.allApps.isEmpty(); wait++) {
            Thread.sleep(50); // the apps load on a background thread
            HomeStart.settle();
        }

        // Of the installed apps only Gallery matches "gal", so exactly one result shows.
        search.searchInput.setText("gal");
        frames();
        RecyclerView results = search.searchBinding.resultsView;
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(1, results.getAdapter().getItemCount());
        results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.icon).performClick();
        Intent app = shadowOf(search).getNextStartedActivity();
        assertEquals("com.android.gallery3d.app.GalleryActivity", app.getComponent().getClassName());

        // Enter searches the web with the chosen engine.
        search.searchInput.setText("weather berlin");
        // Sends a full Enter press, down then up, to the input.
        search.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        search.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Intent web = shadowOf(search).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // The space is encoded as %20, so "weather berlin" ends the URL as "?q=weather%20berlin".
        assertTrue(web.getDataString().endsWith("?q=weather%20berlin"));

        // The card manager: the hot words card is turned off and the page leaves it out.
        search.searchInput.setText("");
        search.searchBinding.cardManageButton.performClick();
        // The card manager is started for a result, and the same request intent is reused to hand
        // that result back below.
        Intent manage = shadowOf(search).getNextStartedActivityForResult().intent;
        CardManager manager = Robolectric.buildActivity(CardManager.class, manage).setup().get();
        frames();
        // Clicks a control in the first card row, which turns that card off.
        manager.binding.cardList.findViewHolderForAdapterPosition(0).itemView.findViewById(2131363207).performClick();
        manager.binding.doneButton.performClick();
        assertTrue(manager.isFinishing());
        // Robolectric does not pass a finished activity's result back by itself, so it is
        // delivered to the search page here.
        shadowOf(search).receiveResult(manage, Activity.RESULT_OK, shadowOf(manager).getResultIntent());
        assertFalse(search.cardList.contains("hot_word"));
        assertNull(search.searchBinding.hotWordsView.getParent());
        // The stored list holds the keys of the remaining cards joined by semicolons, with
        // hot_word gone.
        assertEquals("top_sites;recent_apps", PreferenceManager.getDefaultSharedPreferences(search).getString("search_card_list", null));
    }
}
