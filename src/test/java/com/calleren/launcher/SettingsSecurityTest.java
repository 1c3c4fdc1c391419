/*
 * Sets an unlock pattern through the settings, then checks that the same pattern unlocks both the
 * settings' lock row and an app locked from the security screen. The draw helper turns cell
 * numbers into one finger stroke on a LockPatternView, and each step settles the main looper
 * before it is checked. The steps must run in this order: the pattern saved first is the one every
 * later pad must match, and the gallery is locked only once the security screen is open.
 */
package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.calleren.launcher.locker.ChooseLockPattern;
import com.calleren.launcher.locker.LockPatternView;
import com.calleren.launcher.locker.UnlockPatternActivity;
import com.calleren.launcher.setting.pref.CommonSecurityAndPrivacyPrefActivity;
import com.calleren.launcher.setting.pref.SettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import app.prefs.PrefsUtil;

/**
 * Security and privacy: the unlock pattern changes as ChooseLockPattern does it, opens the security
 * screen, and locks the apps picked there.
 */
public class SettingsSecurityTest extends HomeJob {

    /** Draws the pattern through the cells given as row * 3 + column, as a finger does. */
    static void draw(LockPatternView view, int... cells) {
        // Every event of one stroke carries this same down time, as MotionEvent expects of a
        // gesture.
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            // Each cell maps to the centre of a 3x3 grid square; cell 5, for example, is column 2
            // and row 1, so x is 5/6 of the width and y is 3/6 of the height.
            float x = view.getWidth() * (cells[i] % 3 * 2 + 1) / 6f;
            float y = view.getHeight() * (cells[i] / 3 * 2 + 1) / 6f;
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                    i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0);
            view.dispatchTouchEvent(event);
            // The last cell's event is sent again as an up, which ends the stroke.
            if (i == cells.length - 1) {
                event.setAction(MotionEvent.ACTION_UP);
                view.dispatchTouchEvent(event);
            }
            // Events from obtain come from a shared pool and go back to it after their last
            // dispatch.
            event.recycle();
        }
        HomeStart.settle();
    }

    @Test
    public void unlockPatternChangesAndATooShortOneShowsItsMessage() throws Exception {
        Launcher launcher = startHome();
        SettingsActivity settings = SettingsTest.mainList(launcher);
        SettingsTest.tap(settings, "pref_screen_security");
        SettingsTest.tap(settings, "pref_common_change_unlock_pattern");
        ChooseLockPattern choose = SettingsTest.started(settings, ChooseLockPattern.class);
        LockPatternView pad = choose.findViewById(R.id.lockPattern);
        TextView header = choose.findViewById(R.id.headerText);

        // Two dots are fewer than the four that the header asks for.
        draw(pad, 0, 1);
        assertEquals("Connect at least 4 dots. Try again.", header.getText().toString());
        // The pattern is drawn twice, and the right button follows each drawing; the second
        // drawing confirms the first.
        draw(pad, 0, 1, 2, 5);
        tap(choose.findViewById(R.id.rightButton));
        draw(pad, 0, 1, 2, 5);
        tap(choose.findViewById(R.id.rightButton));
        HomeStart.settle();
        // The stored form counts cells from 1, so cells 0, 1, 2 and 5 give "1236".
        assertEquals("1236", PrefsUtil.getUnlockPattern(settings));

        // The main list's lock row asks for that pattern, then opens the security screen.
        settings.onBackPressed();
        HomeStart.settle();
        SettingsTest.tap(settings, "pref_desktop_unlock_desktop");
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(1102, request.requestCode);
        // Drops one recorded start, so that the started() call below reads the start that follows
        // the result.
        shadowOf(settings).getNextStartedActivity();
        UnlockPatternActivity unlock = Robolectric.buildActivity(UnlockPatternActivity.class, request.intent).setup().get();
        draw(unlock.patternView, 0, 1, 2, 5);
        // Settings gets the pad's own result code, which is what lets the security screen open.
        shadowOf(settings).receiveResult(request.intent, shadowOf(unlock).getResultCode(), null);
        CommonSecurityAndPrivacyPrefActivity security = SettingsTest.started(settings, CommonSecurityAndPrivacyPrefActivity.class);

        // There the app lock goes on for the gallery, picked in the app list.
        SettingsTest.tap(security.settingsFragment, "pref_common_enable_app_lock");
        // These rows sit on the security screen's own fragment, so the fragment overload of tap is
        // used.
        SettingsTest.tap(security.settingsFragment, "pref_common_select_application");
        DrawerLockTest.pickApp(security, 68, "Gallery");

        // A tap on the gallery's icon asks for the pattern first; the right one opens the app.
        shadowOf(launcher).clearNextStartedActivities();
        // Earlier starts were cleared, so the next start read is the one this tap makes.
        find(launcher.workspace, "Gallery").performClick();
        Intent asked = shadowOf(launcher).getNextStartedActivity();
        assertEquals(UnlockPatternActivity.class.getName(), asked.getComponent().getClassName());
        UnlockPatternActivity lock = Robolectric.buildActivity(UnlockPatternActivity.class, asked).setup().get();
        draw(lock.patternView, 0, 1, 2, 5);
        // The pad, not the launcher, starts the gallery once the right pattern is drawn.
        assertEquals("com.android.gallery3d.app.GalleryActivity", shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
    }
}
