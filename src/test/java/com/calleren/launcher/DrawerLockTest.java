package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.calleren.launcher.locker.ChooseLockPattern;
import com.calleren.launcher.locker.LockPatternView;
import com.calleren.launcher.locker.UnlockPatternActivity;
import com.calleren.launcher.setting.pref.SettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The drawer's hidden apps behind the app lock: only the pattern set in ChooseLockPattern opens them. */
public class DrawerLockTest extends HomeJob {

    /** Picks the drawer menu's hide row, which asks for the pattern, and draws cells on the lock. */
    static UnlockPatternActivity unlock(Launcher launcher, int... cells) {
        DrawerMenuTest.pick(launcher, R.string.apps_customize_hide);
        ShadowActivity.IntentForResult request = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(1101, request.requestCode);
        shadowOf(launcher).getNextStartedActivity();
        UnlockPatternActivity lock = Robolectric.buildActivity(UnlockPatternActivity.class, request.intent).setup().get();
        // No fingerprint on this device: the pattern is asked for although fingerprint unlock is on.
        assertTrue(!lock.fingerprintLocker.hardwareDetected && lock.patternView.isShown());
        SettingsSecurityTest.draw(lock.patternView, cells);
        assertTrue(lock.isFinishing());
        shadowOf(launcher).receiveResult(request.intent, shadowOf(lock).getResultCode(), null);
        HomeStart.settle();
        return lock;
    }

    @Test
    public void hiddenAppsOpenOnlyAfterTheRightPattern() throws Exception {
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
            choose.findViewById(R.id.rightButton).performClick();
        }

        UnlockPatternActivity wrong = unlock(launcher, 0, 1, 2, 5);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(wrong).getResultCode());
        assertEquals(launcher.getString(2131952976), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(launcher).getNextStartedActivity());

        UnlockPatternActivity right = unlock(launcher, 0, 3, 6, 7);
        assertEquals(Activity.RESULT_OK, shadowOf(right).getResultCode());
        assertEquals(1001, DrawerMenuTest.next(launcher, HideAppsShowActivity.class).requestCode);
    }
}
