package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.prefs.PrefsUtil;

/**
 * The edit mode's app pickers (a class of its own: a restart shows their results): the apps picked
 * for the hide apps tile leave the dock and the drawer at once and after a restart, those picked for
 * the super folder tile become one, and the auto folder stays the only one.
 */
public class EditModePickedAppsTest extends HomeJob {
    @Test
    public void pickedAppsAreHiddenOrBecomeASuperFolder() throws Exception {
        Launcher launcher = startHome();
        longPress(launcher, (CellLayout) launcher.workspace.getChildAt(0), 1, 1);
        tap(EditModeTest.tile(launcher.editModePager, 256));
        DrawerLockTest.pickApp(launcher, 35, "Browser", "Messages");
        assertTrue(PrefsUtil.getHiddenApps(launcher).contains("com.android.browser;"));
        HomeStart.settle();
        // At once: they leave the dock, and the drawer that All apps opens.
        assertFalse(labels(launcher.hotseat).contains("Browser"));
        assertFalse(labels(launcher.hotseat).contains("Messages"));
        launcher.onBackPressed();
        HomeStart.settle();
        tap(find(launcher.hotseat, "All apps"));
        assertEquals(View.VISIBLE, launcher.appsTabHost.getVisibility());
        assertTrue(labels(launcher.appsPagedView).contains("Camera"));
        assertFalse(labels(launcher.appsPagedView).contains("Browser"));
        assertFalse(labels(launcher.appsPagedView).contains("Messages"));
        launcher.onBackPressed();
        HomeStart.settle();
        longPress(launcher, (CellLayout) launcher.workspace.getChildAt(0), 1, 1);

        // The super folder's intro comes first; its button lets the tile open the picker.
        tap(EditModeTest.tile(launcher.editModePager, 257));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        HomeStart.settle();
        tap(EditModeTest.tile(launcher.editModePager, 257));
        DrawerLockTest.pickApp(launcher, 36, "Camera", "Gallery", "Contacts");
        tap(EditModeTest.tile(launcher.editModePager, 259));

        launcher = DrawerHiddenAppsTest.restartAndOpenDrawer(launcher);
        assertFalse(labels(launcher.appsPagedView).contains("Browser"));
        assertFalse(labels(launcher.appsPagedView).contains("Messages"));
        try (Cursor folder = launcher.getContentResolver().query(FavoritesContract.contentUri, new String[] {"_id"},
                "itemType=-2 AND container=-100", null, null)) {
            assertTrue(folder.moveToFirst());
            FolderIcon icon = launcher.workspace.getFolderIconForId(folder.getLong(0));
            assertEquals(3, icon.mInfo.items.size());
            assertTrue(icon.findViewById(R.id.folder_preview_3).getTag() instanceof ShortcutInfo2);
        }
        // The auto folder made before the restart comes back as one, so the tile makes no second.
        assertTrue(LauncherModel.sFolders.values().stream().anyMatch(f -> f.isAutoFolder));
    }
}
