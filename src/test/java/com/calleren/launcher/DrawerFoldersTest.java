package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calleren.launcher.setting.pref.SettingsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.prefs.PrefsUtil;

/**
 * The drawer settings' folder row and the drawer menu's, for a user who bought prime (a class of its
 * own: the launcher's preference helper keeps the purchase for the whole process): the apps picked
 * in each become a folder in the drawer, whose default paged grid shows it (also after a restart)
 * and opens it with its apps; the label colour chosen in the drawer settings shows on its icons.
 */
public class DrawerFoldersTest extends HomeJob {
    @Test
    public void appsPickedInTheDrawerSettingsOrMenuBecomeDrawerFoldersAndTheChosenLabelColourShows() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("is_purchased", true).commit();
        Launcher launcher = startHome();
        // The picker leaves out the apps on the home screen: two apps installed later are only in the drawer.
        for (String name : new String[] {"Notes", "Music", "Maps", "Clock"}) {
            String pkg = "com.example." + name.toLowerCase();
            DeviceApps.install(launcher, pkg, pkg + ".Main", name);
            launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        }
        HomeStart.settle();
        SettingsActivity settings = SettingsTest.drawerSettings(launcher);
        // The paged drawer's labels are the settings' default white; a colour chosen there (a tap on
        // the colour dialog's saturation bar, then OK) shows after a restart.
        assertEquals(Color.WHITE, ((TextView) find(launcher.appsPagedView, "Camera")).getCurrentTextColor());
        SettingsTest.tap(settings, "pref_drawer_icon_label_color");
        AlertDialog colour = (AlertDialog) ShadowDialog.getLatestDialog();
        tap(seekBars(colour.getWindow().getDecorView(), new ArrayList<>()).get(1));
        tap(colour.getButton(DialogInterface.BUTTON_POSITIVE));
        int chosen = PrefsUtil.getDrawerIconLabelColor(launcher);
        assertNotEquals(Color.WHITE, chosen);
        SettingsTest.tap(settings, "pref_drawer_folders");
        DrawerLockTest.pickApp(settings, 34, "Notes", "Music");
        HomeStart.settle();
        DrawerMenuTest.pick(launcher, R.string.apps_customize_hidden_apps);
        DrawerLockTest.pickApp(launcher, 34, "Maps", "Clock");
        HomeStart.settle();

        try (Cursor folder = launcher.getContentResolver().query(FavoritesContract.contentUri, new String[] {"_id"},
                "itemType=2 AND container=-200", null, null)) {
            assertEquals(2, folder.getCount());
            while (folder.moveToNext()) {
                try (Cursor apps = launcher.getContentResolver().query(FavoritesContract.contentUri, null,
                        "container=" + folder.getLong(0), null, null)) {
                    assertEquals(2, apps.getCount());
                }
            }
        }
        find(launcher.hotseat, "All apps").performClick();
        HomeStart.settle();
        assertNotNull(drawerFolder(launcher));
        launcher = DrawerHiddenAppsTest.restartAndOpenDrawer(launcher);
        assertEquals(chosen, ((TextView) find(launcher.appsPagedView, "Camera")).getCurrentTextColor());
        assertEquals(chosen, drawerFolder(launcher).mLabelView.getCurrentTextColor());
        drawerFolder(launcher).performClick();
        HomeStart.settle();
        assertTrue(labels(launcher.getOpenFolder()).containsAll(Arrays.asList("Notes", "Music")));
    }

    /** The seek bars under view, in child order. */
    static List<SeekBar> seekBars(View view, List<SeekBar> found) {
        if (view instanceof SeekBar) {
            found.add((SeekBar) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                seekBars(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    /** The folder icon on the paged drawer's first page, or null. */
    static FolderIcon drawerFolder(Launcher launcher) {
        ViewGroup icons = (ViewGroup) ((CellLayout) launcher.appsPagedView.getPageAt(0)).getChildAt(0);
        for (int i = 0; i < icons.getChildCount(); i++) {
            if (icons.getChildAt(i) instanceof FolderIcon) {
                return (FolderIcon) icons.getChildAt(i);
            }
        }
        return null;
    }
}
