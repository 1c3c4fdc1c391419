/*
 * Drives a running launcher's settings screens to change the drawer's slide orientation, the
 * folder preview and folder style, the swipe-up gesture's app and the search bar style, then
 * restarts the home screen and checks each change there. Robolectric only records the activities
 * that settings start, so the app chooser and the search style screen are built by hand from the
 * recorded intents. The first launcher is finished and its loader stopped before resumeHome, so
 * every later check reads the restarted instance.
 */
package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.chooser.AppChooserAdapter;
import app.settings.BadgeBackgroundDrawable;
import com.calleren.customwidget.SearchWidgetView;
import com.calleren.launcher.setting.SearchStyleActivity;
import com.calleren.launcher.gesture.AppChooserActivity;
import com.calleren.launcher.setting.pref.SettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawer's style, the folders' style and preview, a gesture's app and the search bar's style,
 * set in settings, take effect on the home screen after a restart.
 */
public class StyleSettingsTest extends HomeJob {

    @Test
    public void drawerFolderAndGestureSettingsHoldAfterARestart() throws Exception {
        Launcher launcher = startHome();
        SettingsActivity settings = SettingsTest.mainList(launcher);
        SettingsTest.tap(settings, "pref_screen_drawer");
        // Choice 1 of the orientation list is the one the last check expects to make the apps view
        // vertical.
        DockSettingsTest.pick(settings, "pref_drawer_slide_orientation", 1);
        settings.onBackPressed();
        SettingsTest.tap(settings, "pref_screen_folder");
        DockSettingsTest.pick(settings, "pref_key_folder_preview_style", 1);
        // Preview style 1 and folder style 2 are later checked as preview style id 1 and
        // Folder.isOneUiStyle being set.
        DockSettingsTest.pick(settings, "pref_folder_style", 2);
        settings.onBackPressed();

        // Swipe up runs the app picked in the chooser's app list.
        SettingsTest.tap(settings, "pref_screen_gesture");
        SettingsTest.tap(settings, "pref_guesture_swipe_up");
        // The tap only records the chooser's intent, so the activity is built from that intent to
        // receive its extras.
        Intent chooserIntent = shadowOf(settings).getNextStartedActivity();
        AppChooserActivity chooser = Robolectric.buildActivity(AppChooserActivity.class, chooserIntent).setup().get();
        AppChooserAdapter apps = chooser.launcherAppsAdapter;
        int row = -1;
        for (int i = 0; i < apps.items.size(); i++) {
            if ("Camera".contentEquals(apps.items.get(i).title)) {
                // With a header shown, list row 0 is the header and item i sits at row i + 1. For
                // example, Camera at index 3 with a header is clicked at row 4. If Camera is
                // listed more than once, the last match wins.
                row = i + (apps.showHeader ? 1 : 0);
            }
        }
        // The row stays at -1 when no item is titled Camera.
        assertTrue(row >= 0);
        // The click passes no view, and the row serves as both position and id.
        chooser.launcherAppsList.performItemClick(null, row, row);
        HomeStart.settle();
        // Picking an app finishes the chooser once the posted work has run.
        assertTrue(chooser.isFinishing());

        // The search bar style screen keeps the style picked when it is left.
        settings.onBackPressed();
        SettingsTest.tap(settings, "pref_screen_search");
        SettingsTest.tap(settings, "pref_search_bar_style");
        Intent styleIntent = shadowOf(settings).getNextStartedActivity();
        assertEquals(SearchStyleActivity.class.getName(), styleIntent.getComponent().getClassName());
        ActivityController<SearchStyleActivity> style = Robolectric.buildActivity(SearchStyleActivity.class, styleIntent).setup();
        // its title and choices read on its dark ground
        List<TextView> words = new ArrayList<>();
        // Only direct TextView children of the toolbar and of the two radio groups are gathered;
        // nested text is not.
        for (int id : new int[] {R.id.toolbar, R.id.search_bar_rg, R.id.logo_rg}) {
            ViewGroup group = style.get().findViewById(id);
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i) instanceof TextView) {
                    words.add((TextView) group.getChildAt(i));
                }
            }
        }
        // Twelve is the total across all three groups.
        assertEquals(12, words.size());
        DockSettingsTest.readable(words.toArray(new TextView[0]));
        // The background check at the end expects this choice to give shape 2.
        tap(style.get().findViewById(R.id.halfcircle));
        // The screen keeps its choice when it is left, so it is taken through pause, stop and
        // destroy rather than simply dropped.
        style.pause().stop().destroy();

        launcher.finish();
        // The old model's loader is stopped so that it does not carry over into the restarted
        // launcher.
        launcher.model.stopLoader(true);
        Launcher again = (Launcher) HomeStart.resumeHome(launcher);
        View layer = again.dragLayer;
        // This moves upward by 40% of the layer's height. For a 1000 px layer, it goes from y 600
        // to y 200.
        swipeVertically(layer, layer.getHeight() * 0.6f, layer.getHeight() * 0.2f);
        Intent camera = shadowOf(again).getNextStartedActivity();
        assertNotNull(camera);
        assertEquals("com.android.camera.Camera", camera.getComponent().getClassName());

        Folder folder = FolderOptionsTest.makeAndOpenFolder(again);
        assertNotNull(folder);
        assertTrue(Folder.isOneUiStyle);
        assertEquals(1, FolderOptionsTest.folderIcon(again).getPreviewStyle().getStyleId());
        again.closeFolder(folder);
        HomeStart.settle();

        // The launcher's own search bar on the first page takes the style.
        View bar = SettingsTest.find(again.workspace, SearchWidgetView.class).findViewById(R.id.search_bar_img);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(2, ((BadgeBackgroundDrawable) bar.getBackground()).shape);

        // The drawer is opened from the dock before its orientation is read.
        find(again.hotseat, "All apps").performClick();
        HomeStart.settle();
        assertTrue(again.appsPagedView.isVerticalStyle);
    }
}
