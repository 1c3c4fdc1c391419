/*
 * Moves Gallery beside Contacts on the workspace, restores the default layout from the More page,
 * and checks that Gallery's stored position, its cell on screen, the item count and the dock's
 * all-apps label match what they were before the move. The exit row must then finish both the
 * launcher and the settings screen.
 */
package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.calleren.launcher.setting.pref.SettingsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The More page: the home screen goes back to the default workspace, and the launcher exits. */
public class MoreSettingsTest extends HomeJob {

    @Test
    public void resetBringsBackTheDefaultWorkspaceAndExitFinishesTheLauncher() throws Exception {
        Launcher launcher = startHome();
        // items and before are the baseline the reset has to bring back.
        int items = rows();
        long[] before = position("Gallery");
        View contacts = find(launcher.workspace, "Contacts");
        // The drop point is one and a half Contacts widths right of Contacts' left edge, halfway
        // down, so Gallery lands in a different cell.
        drag(launcher, find(launcher.workspace, "Gallery"), contacts, contacts.getWidth() * 1.5f, contacts.getHeight() / 2f);
        assertFalse(Arrays.equals(before, position("Gallery")));

        SettingsActivity settings = SettingsTest.mainList(launcher);
        SettingsTest.tap(settings, "pref_screen_more");
        SettingsTest.tap(settings, "pref_more_restore_default");
        // The reset asks for confirmation first; nothing is restored until OK.
        DesktopSettingsTest.ok(ShadowDialog.getLatestDialog());
        assertEquals(Arrays.toString(before), Arrays.toString(position("Gallery")));
        View gallery = find(launcher.workspace, "Gallery");
        CellLayout.LayoutParams shown = (CellLayout.LayoutParams) gallery.getLayoutParams();
        // Index 1 and 2 of the stored position are checked against cellX and cellY, so the view's
        // layout and the stored row agree.
        assertEquals(before[1], shown.cellX);
        assertEquals(before[2], shown.cellY);
        // The dock's all apps button is back with the rest.
        assertEquals(items, rows());
        assertTrue(labels(launcher.hotseat).contains(launcher.getString(R.string.string_04c7)));

        SettingsTest.tap(settings, "pref_more_exit_launcher");
        assertTrue(launcher.isFinishing());
        assertTrue(settings.isFinishing());
    }
}
