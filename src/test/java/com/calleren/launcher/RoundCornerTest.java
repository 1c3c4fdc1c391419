package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSettings;

import rounded.corners.roundcorner.MainActivity;

/**
 * The tools folder's rounded-corners shortcut opens the corner screen; with the draw-over-apps
 * permission its switch puts the corner overlay over the screen and keeps the choice, and the
 * ".action_enable_corner" broadcast sets the switch from that choice.
 */
public class RoundCornerTest extends HomeJob {
    @Test
    public void cornerSwitchShowsTheOverlay() throws Exception {
        Launcher launcher = startHome();
        ClassifyFoldersTest.toolsShortcut(launcher, "round_corner");
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity corners = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowSettings.setCanDrawOverlays(true);
        corners.cornerSwitch.performClick();
        HomeStart.settle();
        assertTrue(corners.cornerOverlay.active);
        assertNotNull(corners.cornerOverlay.overlayView.getParent());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(corners).getBoolean("pref_enable_corner", false));

        corners.cornerSwitch.performClick();
        assertFalse(corners.cornerOverlay.active);
        // The broadcast re-reads the stored choice into the switch.
        PreferenceManager.getDefaultSharedPreferences(corners).edit().putBoolean("pref_enable_corner", true).commit();
        corners.sendBroadcast(new Intent(corners.getPackageName() + ".action_enable_corner").setPackage(corners.getPackageName()));
        HomeStart.settle();
        assertTrue(corners.cornerSwitch.isChecked());
        assertTrue(corners.cornerOverlay.active);
    }
}
