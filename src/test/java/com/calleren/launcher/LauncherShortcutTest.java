package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import app.chooser.AppChooserAdapter;
import com.calleren.launcher.gesture.AppChooserActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;


/** The launcher's own shortcuts (ShortcutActivity). */
public class LauncherShortcutTest extends HomeJob {

    @Test
    public void aLauncherShortcutPickedForAGestureRunsItsAction() throws Exception {
        Launcher launcher = startHome();
        // The gesture settings' row opens the chooser for swipe down (GesturePreFragment's call).
        AppChooserActivity.start(launcher, "pref_guesture_swipe_down", 0);
        Intent chooserIntent = shadowOf(launcher).getNextStartedActivity();
        AppChooserActivity chooser = Robolectric.buildActivity(AppChooserActivity.class, chooserIntent).setup().get();
        // Its shortcuts page offers the launcher's own create-shortcut activity.
        ListView list = chooser.shortcutsList;
        AppChooserAdapter adapter = chooser.shortcutsAdapter;
        int row = -1;
        for (int i = 0; i < adapter.items.size(); i++) {
            if (ShortcutActivity.class.getName().equals(adapter.items.get(i).componentName.getClassName())) {
                row = i;
            }
        }
        assertTrue(row >= 0);
        list.performItemClick(null, row, row);
        ShadowActivity.IntentForResult request = shadowOf(chooser).getNextStartedActivityForResult();
        ShortcutActivity shortcuts = Robolectric.buildActivity(ShortcutActivity.class, request.intent).setup().get();
        // The package check lets a first open run; the edit-mode row is picked.
        assertFalse(shortcuts.isFinishing());
        shortcuts.getListView().performItemClick(null, 2, 2);
        assertEquals(Activity.RESULT_OK, shadowOf(shortcuts).getResultCode());
        chooser.onActivityResult(request.requestCode, Activity.RESULT_OK, shadowOf(shortcuts).getResultIntent());
        HomeStart.settle();

        // A swipe down on the desktop starts the shortcut; the launcher gets it and enters edit mode.
        View layer = launcher.dragLayer;
        swipeVertically(layer, layer.getHeight() * 0.15f, layer.getHeight() * 0.45f);
        Intent shortcut = shadowOf(launcher).getNextStartedActivity();
        assertNotNull(shortcut);
        assertEquals(Launcher.class.getName(), shortcut.getComponent().getClassName());
        assertFalse(launcher.workspace.isInOverviewMode());
        launcher.onNewIntent(shortcut);
        HomeStart.settle();
        assertTrue(launcher.workspace.isInOverviewMode());
    }
}
