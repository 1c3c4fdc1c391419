package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.StatusBarManager;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import app.chooser.AppChooserAdapter;
import com.calleren.launcher.gesture.AppChooserActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowStatusBarManager;


/** The launcher's own shortcuts (ShortcutActivity). */
@Config(shadows = LauncherShortcutTest.StatusBar.class)
public class LauncherShortcutTest extends HomeJob {

    /**
     * Records the status bar service's panel expansion, which Robolectric's StatusBarManager
     * leaves undone; host part.
     */
    @Implements(StatusBarManager.class)
    public static class StatusBar extends ShadowStatusBarManager {
        static boolean expanded;

        @Implementation
        protected void expandNotificationsPanel() {
            expanded = true;
        }
    }

    /**
     * Picks ShortcutActivity's row for swipe down in the gesture settings' chooser (GesturePreFragment's
     * call), swipes down on the desktop and returns the shortcut intent that started.
     */
    static Intent swipeDownShortcut(Launcher launcher, int shortcutRow) throws Exception {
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
        // The package check lets a first open run.
        assertFalse(shortcuts.isFinishing());
        shortcuts.getListView().performItemClick(null, shortcutRow, shortcutRow);
        assertEquals(Activity.RESULT_OK, shadowOf(shortcuts).getResultCode());
        chooser.onActivityResult(request.requestCode, Activity.RESULT_OK, shadowOf(shortcuts).getResultIntent());
        HomeStart.settle();

        // A swipe down on the desktop starts the shortcut.
        View layer = launcher.dragLayer;
        swipeVertically(layer, layer.getHeight() * 0.15f, layer.getHeight() * 0.45f);
        Intent shortcut = shadowOf(launcher).getNextStartedActivity();
        assertNotNull(shortcut);
        assertEquals(Launcher.class.getName(), shortcut.getComponent().getClassName());
        return shortcut;
    }

    @Test
    public void aLauncherShortcutPickedForAGestureRunsItsAction() throws Exception {
        Launcher launcher = startHome();
        // The edit-mode row: the launcher gets the shortcut and enters edit mode.
        Intent shortcut = swipeDownShortcut(launcher, 2);
        assertFalse(launcher.workspace.isInOverviewMode());
        launcher.onNewIntent(shortcut);
        HomeStart.settle();
        assertTrue(launcher.workspace.isInOverviewMode());

        // The expand notification bar row: the status bar expands its panel.
        launcher.onBackPressed();
        HomeStart.settle();
        Intent expand = swipeDownShortcut(launcher, 4);
        launcher.onNewIntent(expand);
        HomeStart.settle();
        assertTrue(StatusBar.expanded);
    }
}
