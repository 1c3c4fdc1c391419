package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calleren.launcher.locker.ChooseLockPattern;
import com.gardera.launcher.quickoption.RemoveFromHome;
import com.calleren.launcher.locker.LockPatternView;
import com.calleren.launcher.locker.UnlockPatternActivity;
import com.calleren.launcher.setting.pref.SettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The drawer's hidden apps and the private folder behind the app lock: only the pattern set in ChooseLockPattern opens them. */
public class DrawerLockTest extends HomeJob {

    /** Picks the drawer menu's hide row, which asks for the pattern, and draws the tries on the lock. */
    static UnlockPatternActivity unlock(Launcher launcher, int[]... tries) {
        DrawerMenuTest.pick(launcher, R.string.apps_customize_hide);
        return unlockFor(launcher, 1101, tries);
    }

    /**
     * Draws each try on the lock the launcher asked for with that request: a wrong one leaves the
     * lock open for the next, the right one closes it. Then hands its result back.
     */
    static UnlockPatternActivity unlockFor(Launcher launcher, int requestCode, int[]... tries) {
        ShadowActivity.IntentForResult request = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(requestCode, request.requestCode);
        shadowOf(launcher).getNextStartedActivity();
        UnlockPatternActivity lock = Robolectric.buildActivity(UnlockPatternActivity.class, request.intent).setup().get();
        // No fingerprint on this device: the pattern is asked for although fingerprint unlock is on.
        assertTrue(!lock.fingerprintLocker.hardwareDetected && lock.patternView.isShown());
        for (int i = 0; i < tries.length; i++) {
            SettingsSecurityTest.draw(lock.patternView, tries[i]);
            assertEquals(i == tries.length - 1, lock.isFinishing());
        }
        shadowOf(launcher).receiveResult(request.intent, shadowOf(lock).getResultCode(), null);
        HomeStart.settle();
        return lock;
    }

    /** Ticks the apps with those labels in the app list that from asked for with that request, and hands the choice back. */
    static void pickApp(Activity from, int requestCode, String... labels) {
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(requestCode, request.requestCode);
        shadowOf(from).getNextStartedActivity();
        ChoseAppsActivity picker = Robolectric.buildActivity(ChoseAppsActivity.class, request.intent).setup().get();
        HomeStart.settle();
        ListView list = picker.findViewById(R.id.my_list_data);
        for (int i = 0; i < list.getChildCount(); i++) {
            for (String label : labels) {
                if (DrawerSortTest.shows(list.getChildAt(i), label)) {
                    tap(list.getChildAt(i));
                }
            }
        }
        tap(picker.findViewById(R.id.btn_ok));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(from).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    @Test
    public void hiddenAppsOpenOnlyAfterTheRightPattern() throws Exception {
        DeviceApps.install(RuntimeEnvironment.getApplication(), "com.example.notes", "com.example.notes.Notes", "Notes");
        Launcher launcher = startHome();
        SettingsActivity settings = SettingsTest.mainList(launcher);
        SettingsTest.tap(settings, "pref_screen_security");
        SettingsTest.tap(settings, "pref_common_lock_hidden_app");
        SettingsTest.tap(settings, "pref_common_unlock_by_fingerprint");
        SettingsTest.tap(settings, "pref_common_change_unlock_pattern");
        ChooseLockPattern choose = SettingsTest.started(settings, ChooseLockPattern.class);
        LockPatternView pad = choose.findViewById(R.id.lockPattern);
        SettingsSecurityTest.draw(pad, 0, 3);
        assertEquals("Connect at least 4 dots. Try again.", ((TextView) choose.findViewById(R.id.headerText)).getText().toString());
        for (int i = 0; i < 2; i++) {
            SettingsSecurityTest.draw(pad, 0, 3, 6, 7);
            tap(choose.findViewById(R.id.rightButton));
        }

        int[] wrong = {0, 1, 2, 5};
        int[] right = {0, 3, 6, 7};
        UnlockPatternActivity lock = unlock(launcher, wrong, right);
        assertEquals(launcher.getString(2131952976), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
        assertEquals(1001, DrawerMenuTest.next(launcher, HideAppsShowActivity.class).requestCode);

        // The private folder: the edit mode's tile picks its apps and places it; it opens only
        // after the right pattern, also after a restart.
        SettingsTest.tap(settings, "pref_common_enable_private_folder");
        launcher.onBackPressed();
        HomeStart.settle();
        longPress(launcher, (CellLayout) launcher.workspace.getChildAt(0), 1, 1);
        tap(EditModeTest.tile(launcher.editModePager, 258));
        pickApp(launcher, 69, "Notes");
        launcher.onBackPressed();
        HomeStart.settle();
        assertEquals(-100, position(launcher.getString(2131951967))[0]);
        launcher = DrawerHiddenAppsTest.restartAndOpenDrawer(launcher);
        assertFalse(labels(launcher.appsPagedView).contains("Notes"));
        launcher.onBackPressed();
        HomeStart.settle();
        // Remove from home keeps the private folder while it holds apps, and says so.
        int rows = rows();
        QuickOptionTest.option(QuickOptionTest.longPress(launcher, privateFolder(launcher)), RemoveFromHome.class).performClick();
        HomeStart.settle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(rows, rows());

        privateFolder(launcher).performClick();
        unlockFor(launcher, 1104, wrong, right);
        HideAppsShowActivity folder = DrawerMenuTest.next(launcher, HideAppsShowActivity.class);
        assertEquals(1002, folder.requestCode);
        assertEquals("Notes", ((AppInfo) folder.uninstallAppsView.apps.get(0)).title.toString());
    }

    static View privateFolder(Launcher launcher) {
        ViewGroup page = ((CellLayout) launcher.workspace.getChildAt(0)).getShortcutsAndWidgets();
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i) instanceof FolderIcon && ((FolderIcon) page.getChildAt(i)).mInfo.itemType == -4) {
                return page.getChildAt(i);
            }
        }
        throw new AssertionError("no private folder");
    }
}
