/*
 * Drives the drawer's sort settings end to end on Robolectric. It installs three extra apps and
 * opens the sort preferences from the drawer menu, where choosing custom order starts the arranger
 * screen for a result. The test builds that arranger twice, once to cancel and once to drag, and
 * passes the arranger's result back to the preferences screen itself. It then reads the drawer's
 * labels after switching to alphabetical, after the edit sort, and after a restart. The static
 * helpers walk view trees and send taps and touches; DrawerStyleTest reuses them.
 */
package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.calleren.draggablegridviewpager.DraggableGridViewPager;
import com.calleren.draggablegridviewpager.DraggableGridViewPagerTestActivity;
import com.calleren.draggablegridviewpager.PageIndicator;
import com.calleren.launcher.setting.pref.DrawerSortingPrefActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The drawer's sort order: the orders chosen in the sort preferences show in the drawer; a custom order holds. */
public class DrawerSortTest extends HomeJob {

    /**
     * Depth-first, pre-order search that returns the view itself if it is a ListView, otherwise
     * the first one among its descendants in child order, or null when the tree holds none.
     */
    static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            // Children are visited by index, so when there are nested lists the first one in
            // layout order wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Reports whether the view or any descendant is a TextView whose text has exactly these
     * characters; contentEquals compares against the CharSequence, so styled text matches too.
     */
    static boolean shows(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps the row of list whose text is label. */
    static void tapRow(ListView list, String label) {
        // Only rows currently attached to the list are searched, so a row scrolled out of view is
        // not found and ends in the AssertionError below.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (shows(row, label)) {
                // The child index counts from the first visible row, so the adapter position adds
                // getFirstVisiblePosition: for example, first visible 4 and child 1 give position
                // 5.
                list.performItemClick(row, list.getFirstVisiblePosition() + i, list.getItemIdAtPosition(i));
                // Runs the click's posted work, such as showing a dialog, before the caller looks
                // at the result.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    /**
     * Sends one event to view at the centre of at: for example, left 200, width 100 and scrollX 0
     * give x 250. X subtracts the scroll, but y does not. Callers pass the same down time for
     * every event of one gesture.
     */
    static void touch(View view, long down, int action, View at) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action,
                at.getLeft() + at.getWidth() / 2f - view.getScrollX(), at.getTop() + at.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        // The event is not used after dispatch, so it goes back to the pool.
        event.recycle();
    }

    @Test
    public void customOrderArrangedFromSortPreferencesHoldsInTheDrawer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Apps that are not on the home screen, which the arranger lists.
        DeviceApps.install(context, "com.example.notes", "com.example.notes.Notes", "Notes");
        DeviceApps.install(context, "com.example.clock", "com.example.clock.Clock", "Clock");
        DeviceApps.install(context, "com.example.maps", "com.example.maps.Maps", "Maps");
        Launcher launcher = startHome();
        DrawerMenuTest.pick(launcher, R.string.apps_customize_sort);
        DrawerSortingPrefActivity prefs = DrawerMenuTest.next(launcher, DrawerSortingPrefActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the sort row opens a choice dialog, and the next line picks from that latest
        // dialog.
        tapRow(listIn(prefs.drawerFragment.getView()), launcher.getString(R.string.apps_customize_sort));
        tapRow(listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()), "Custom order");

        // Robolectric only records the start, so the test builds the arranger itself from the
        // recorded intent.
        ShadowActivity.IntentForResult request = shadowOf(prefs).getNextStartedActivityForResult();
        assertEquals(DraggableGridViewPagerTestActivity.class.getName(), request.intent.getComponent().getClassName());
        // Cancel leaves with nothing kept.
        DraggableGridViewPagerTestActivity cancelled =
                Robolectric.buildActivity(DraggableGridViewPagerTestActivity.class, request.intent).setup().get();
        tap(cancelled.findViewById(R.id.cancel_button));
        // Cancel must both finish the screen and report RESULT_CANCELED.
        assertTrue(cancelled.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        // A fresh instance from the same intent, so the cancelled one leaves no state behind.
        DraggableGridViewPagerTestActivity arranger =
                Robolectric.buildActivity(DraggableGridViewPagerTestActivity.class, request.intent).setup().get();
        // Runs pending layout work so the pager has its tiles before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        // One page, so one marker, lit.
        PageIndicator indicator = arranger.findViewById(R.id.pageIndicator);
        assertEquals(1, indicator.getChildCount());
        assertTrue(indicator.markers.get(0).icon.isShown());
        assertEquals(1f, indicator.markers.get(0).icon.getAlpha(), 0f);
        DraggableGridViewPager pager = arranger.pager;
        // One tile for each of the three installed apps.
        assertEquals(3, pager.getChildCount());
        // Long-press Clock, drag it onto Notes' place and let go.
        long down = SystemClock.uptimeMillis();
        touch(pager, down, MotionEvent.ACTION_DOWN, pager.getChildAt(0));
        // Moves looper time 1100 ms with the finger still down, so the long-press fires before the
        // move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        touch(pager, down, MotionEvent.ACTION_MOVE, pager.getChildAt(2));
        touch(pager, down, MotionEvent.ACTION_UP, pager.getChildAt(2));
        tap(arranger.findViewById(R.id.ok_button));
        assertEquals(Activity.RESULT_OK, shadowOf(arranger).getResultCode());
        // The result is handed over by hand, using the request's intent, because separately built
        // activities do not deliver results to each other.
        shadowOf(prefs).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(arranger).getResultIntent());

        // The drawer the user comes back to shows the arranged order, also after the next start.
        prefs.finish();
        // Runs the launcher's pending work after the preferences screen finishes, so the drawer
        // reflects the saved order.
        HomeStart.settle();
        // Only the first three labels are checked, because the other apps follow them.
        assertEquals(Arrays.asList("Maps", "Notes", "Clock"), labels(launcher.appsPagedView).subList(0, 3));
        // Back to A-Z, then the drawer's edit sort turns the custom order on again.
        DrawerMenuTest.pick(launcher, R.string.apps_customize_alphabetical);
        tapRow(listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()), "Alphabetical");
        // With A-Z back, Browser leads the list, so the custom order no longer applies.
        assertEquals("Browser", labels(launcher.appsPagedView).get(0));
        // The edit item restores the saved custom order without showing a dialog.
        DrawerMenuTest.pick(launcher, R.string.apps_customize_edit);
        assertEquals(Arrays.asList("Maps", "Notes", "Clock"), labels(launcher.appsPagedView).subList(0, 3));
        // The edit sort's close button, in the sort bar's place, brings the sort bar back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        tap(launcher.appsTabHost.closeButton);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(launcher.appsTabHost.sortSpinner.isShown() && !launcher.appsPagedView.inEditMode);
        launcher.finish();
        // Stops the model's loader before a fresh instance starts, so the next drawer is built
        // from saved data.
        launcher.model.stopLoader(true);
        Launcher again = (Launcher) HomeStart.resumeHome(launcher);
        find(again.hotseat, "All apps").performClick();
        HomeStart.settle();
        List<String> listed = labels(again.appsPagedView);
        assertEquals(Arrays.asList("Maps", "Notes", "Clock"), listed.subList(0, 3));

        // Alphabetical chosen in the sort preferences shows in the drawer the user comes back to.
        DrawerMenuTest.pick(again, R.string.apps_customize_sort);
        DrawerSortingPrefActivity sorting = DrawerMenuTest.next(again, DrawerSortingPrefActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        tapRow(listIn(sorting.drawerFragment.getView()), again.getString(R.string.apps_customize_sort));
        tapRow(listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()), "Alphabetical");
        // Finishing the preferences screen returns to the launcher, which must pick up the new
        // order.
        sorting.finish();
        HomeStart.settle();
        assertEquals("Browser", labels(again.appsPagedView).get(0));
    }
}
