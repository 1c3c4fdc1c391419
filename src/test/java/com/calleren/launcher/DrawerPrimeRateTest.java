package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The drawer's rate and prime dialog on its schedule (a class of its own: the launcher's preference
 * helper keeps its files for the whole process).
 */
public class DrawerPrimeRateTest extends HomeJob {
    /** Opens the drawer from the dock and goes back to the home screen. */
    static void openAndClose(Launcher launcher) {
        find(launcher.hotseat, "All apps").performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        launcher.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** The wall clock the dialog's schedule reads can't be moved: the time it kept moves back instead. */
    static void hoursPass(Launcher launcher, double hours) {
        android.content.SharedPreferences prefs = launcher.getSharedPreferences("com.calleren.launcher.prefs", 0);
        prefs.edit().putLong("show_popup_ad_times", prefs.getLong("show_popup_ad_times", 0) - (long) (hours * 3600000)).commit();
    }

    @Test
    public void rateAndPrimeDialogComesHourlyThenEvery48Hours() throws Exception {
        Launcher launcher = startHome();
        openAndClose(launcher);
        assertEquals(null, ShadowDialog.getLatestDialog());
        hoursPass(launcher, 1.02);
        openAndClose(launcher);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.id_0509).performClick();
        assertEquals("market://details?id=" + launcher.getPackageName(), shadowOf(launcher).getNextStartedActivity().getDataString());
        dialog.findViewById(R.id.id_036d).performClick();
        DrawerMenuTest.started(launcher, com.calleren.da.billing.UpgradePrimeDialogActivity.class);
        assertFalse(dialog.isShowing());
        assertFalse(app.util.AppUtils.shouldShowAds(launcher));
        // From now on the dialog waits 48 hours.
        hoursPass(launcher, 2);
        openAndClose(launcher);
        assertTrue(dialog == ShadowDialog.getLatestDialog());
        hoursPass(launcher, 47);
        openAndClose(launcher);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
