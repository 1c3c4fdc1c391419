/*
 * Drives the drawer's search through key events and text edits, then reads what its list shows. A
 * typed key opens the search view with that letter in it, and a filter thread publishes the
 * matches. The results helper polls and lays out the list until the expected count appears.
 * Tapping a result starts its app and removes the search view.
 */
package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The drawer's search: typing in the open drawer filters its apps, a tapped result starts. */
public class DrawerSearchTest extends HomeJob {

    /** The labels the search list shows, once the filter thread has published them. */
    static List<String> results(AppsSearchView search, int expected) throws Exception {
        List<String> out = new ArrayList<>();
        // Polls up to 50 times with a 20 ms sleep between tries, about one second in all, because
        // the filter runs off the main thread; if the count never matches, the last labels seen
        // are returned so the caller's assertion shows them.
        for (int tries = 0; tries < 50; tries++) {
            HomeStart.settle();
            ListView list = search.listView;
            // Measures and lays out the list at 720 by 1280 so that its child views match the
            // adapter's current rows.
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 1280);
            out.clear();
            for (int i = 0; i < list.getChildCount(); i++) {
                out.add(((AppViewHolder) list.getChildAt(i).getTag()).label.getText().toString());
            }
            if (out.size() == expected) {
                break;
            }
            Thread.sleep(20);
        }
        return out;
    }

    @Test
    public void typingFiltersTheDrawerAndAResultStarts() throws Exception {
        Launcher launcher = startHome();
        // The package manager answers the camera's launch intent, as a device's does.
        android.content.pm.ResolveInfo camera = new android.content.pm.ResolveInfo();
        camera.activityInfo = launcher.getPackageManager().getActivityInfo(
                new android.content.ComponentName("com.android.camera", "com.android.camera.Camera"), 0);
        shadowOf(launcher.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.android.camera"), camera);
        find(launcher.hotseat, "All apps").performClick();
        HomeStart.settle();
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_C));
        AppsSearchView search = (AppsSearchView) launcher.dragLayer.findViewById(R.id.apps_search_view);
        assertEquals("c", search.searchEdit.getText().toString());
        // The TreeSet sorts the three labels, so the check ignores the order in which the list
        // shows them.
        assertEquals(List.of("Calendar", "Camera", "Contacts"), new ArrayList<>(new java.util.TreeSet<>(results(search, 3))));
        // The field already holds c, so this makes cal, which only Calendar matches.
        search.searchEdit.append("al");
        assertEquals(List.of("Calendar"), results(search, 1));
        // Text that matches nothing leaves the list empty.
        search.searchEdit.append("zz");
        assertEquals(List.of(), results(search, 0));
        search.searchEdit.setText("cam");
        // Waits for the single match before tapping the first row.
        results(search, 1).get(0);
        ((AppViewHolder) search.listView.getChildAt(0).getTag()).label.performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals("com.android.camera", started.getComponent().getPackageName());
        assertNull(launcher.dragLayer.findViewById(R.id.apps_search_view));
    }

    @Test
    public void anAppLabelWithTwoSpacesKeepsTheLaterMatches() throws Exception {
        Launcher launcher = startHome();
        find(launcher.hotseat, "All apps").performClick();
        HomeStart.settle();
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_C));
        AppsSearchView search = (AppsSearchView) launcher.dragLayer.findViewById(R.id.apps_search_view);
        // An app whose label has two spaces in a row, listed before the camera.
        AppInfo notes = new AppInfo();
        notes.title = "My  Notes";
        // Inserts under the view's own lock on searchResults; index 0 puts the entry ahead of
        // Camera.
        synchronized (search.lock) {
            search.searchResults.add(0, notes);
        }
        // The text becomes cam, which "my  notes" does not contain, so the list must still reach
        // Camera past the two-space label.
        search.searchEdit.append("am");
        assertEquals(List.of("Camera"), results(search, 1));
    }
}
