/*
 * Drives the launcher's drag layer with hand-built touch streams and checks what each desktop
 * gesture does. Preferences are committed before startHome, so the launcher starts with them. Each
 * gesture then changes launcher.stateCode, toggles the workspace's overview mode or starts an
 * activity, read back through started(). Any screen a gesture opens is left with onBackPressed and
 * settle before the next gesture. Later gestures begin on the plain workspace. ShadowSystemClock
 * is advanced between events so their event times move forward like a real finger's.
 */
package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import com.calleren.launcher.setting.pref.SettingsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.util.concurrent.TimeUnit;

/** Desktop gestures run the action the gesture settings hold. */
public class DesktopGesturesTest extends HomeJob {

    /** Two fingers moved from (a0, a1) to (b0, b1) (x, y pairs) over the drag layer, in five steps. */
    private static void twoFingers(View layer, float[] a, float[] b) {
        // One downTime shared by every event of the gesture; only the event time, read in send,
        // moves forward.
        long down = SystemClock.uptimeMillis();
        send(layer, down, MotionEvent.ACTION_DOWN, a, 1);
        // The second finger goes down as pointer index 1, shifted into the action's index bits,
        // and from here each event carries two pointers.
        send(layer, down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), a, 2);
        // A clone, so a keeps the start points while p holds the fingers' current positions.
        float[] p = a.clone();
        for (int step = 1; step <= 5; step++) {
            ShadowSystemClock.advanceBy(20, TimeUnit.MILLISECONDS);
            for (int i = 0; i < 4; i++) {
                // Straight-line steps: a y going from 450 to 150 is 450 + (-300) * 2 / 5 = 330 at
                // step 2.
                p[i] = a[i] + (b[i] - a[i]) * step / 5;
            }
            send(layer, down, MotionEvent.ACTION_MOVE, p, 2);
        }
        // Index 1 lifts first with POINTER_UP, then the last finger lifts with ACTION_UP, both at
        // the end points b.
        send(layer, down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), b, 2);
        send(layer, down, MotionEvent.ACTION_UP, b, 1);
        HomeStart.settle();
    }

    /**
     * Builds one event with the given number of fingers: finger i has id i and its position at
     * xy[2i], xy[2i + 1].
     */
    private static void send(View layer, long down, int action, float[] xy, int pointers) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, pointers, props, coords,
                0, 0, 1, 1, 0, 0, 0x1002, 0);
        layer.dispatchTouchEvent(event);
        // The event came from MotionEvent's pool and dispatch returns only when handling is done,
        // so it can go back to the pool here.
        event.recycle();
    }

    /**
     * A single finger down and up 50 ms apart at one point, with no moves in between.
     */
    private static void tap(View layer, float x, float y) {
        long down = SystemClock.uptimeMillis();
        touch(layer, down, MotionEvent.ACTION_DOWN, x, y);
        ShadowSystemClock.advanceBy(50, TimeUnit.MILLISECONDS);
        touch(layer, down, MotionEvent.ACTION_UP, x, y);
    }

    /**
     * Tries the launcher's queue first, then the application's, because the started activity may
     * be launched from either context; null if neither has one.
     */
    private static Intent started(Launcher launcher) {
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        return intent != null ? intent : shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void eachDesktopGestureRunsItsSetAction() throws Exception {
        // The two-fingers-up string holds package;activity, which the GalleryActivity assertion
        // below checks; swipe up and pinch are left unset, so their defaults are tested.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_guesture_swipe_down", "8")
                .putString("pref_guesture_desktop_double_tap", "3")
                .putString("pref_guesture_two_fingers_up", "6")
                .putString("pref_guesture_two_fingers_up_string", "com.android.gallery3d;com.android.gallery3d.app.GalleryActivity")
                .putString("pref_guesture_two_fingers_rotate_cw", "4")
                .commit();
        Launcher launcher = startHome();
        View layer = launcher.dragLayer;
        // Read after startHome has laid the layer out, so all the positions below are fractions of
        // the real size.
        float w = layer.getWidth();
        float h = layer.getHeight();

        // Swipe up: by default, the drawer.
        swipeVertically(layer, h * 0.45f, h * 0.15f);
        assertEquals(Launcher.STATE_APPS_CUSTOMIZE, launcher.stateCode);
        launcher.onBackPressed();
        HomeStart.settle();
        assertEquals(Launcher.STATE_WORKSPACE, launcher.stateCode);

        // Swipe down: the desktop's edit mode, as set.
        swipeVertically(layer, h * 0.15f, h * 0.45f);
        assertTrue(launcher.workspace.isInOverviewMode());
        launcher.onBackPressed();
        HomeStart.settle();
        assertFalse(launcher.workspace.isInOverviewMode());

        // Double tap: the settings.
        tap(layer, w / 2, h * 0.3f);
        // The second tap goes down 150 ms after the first one did: 50 ms of tap plus this 100 ms
        // gap.
        ShadowSystemClock.advanceBy(100, TimeUnit.MILLISECONDS);
        tap(layer, w / 2, h * 0.3f);
        HomeStart.settle();
        // The settings screen is checked by class and by the fragment_title extra it opens on.
        Intent settings = started(launcher);
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("SETTINGS_FRAGMENT", settings.getStringExtra("fragment_title"));

        // Two fingers up: the app chosen for it.
        twoFingers(layer, new float[] {w * 0.3f, h * 0.45f, w * 0.7f, h * 0.45f},
                new float[] {w * 0.3f, h * 0.15f, w * 0.7f, h * 0.15f});
        assertEquals("com.android.gallery3d.app.GalleryActivity", started(launcher).getComponent().getClassName());

        // Two fingers turned clockwise: the drawer.
        float cx = w / 2;
        float cy = h * 0.3f;
        float r = w * 0.25f;
        // The left finger moves up and the right one down around (cx, cy), clockwise on screen
        // where y grows downward. At 40 degrees the left finger goes to cx - 0.766r and 0.643r
        // higher. The fingers stay 2r apart, so it is a turn and not a pinch.
        double turn = Math.toRadians(40);
        twoFingers(layer, new float[] {cx - r, cy, cx + r, cy}, new float[] {
                (float) (cx - r * Math.cos(turn)), (float) (cy - r * Math.sin(turn)),
                (float) (cx + r * Math.cos(turn)), (float) (cy + r * Math.sin(turn))});
        assertEquals(Launcher.STATE_APPS_CUSTOMIZE, launcher.stateCode);
        // Back to the workspace, so the pinch below starts from the plain desktop.
        launcher.onBackPressed();
        HomeStart.settle();

        // Pinch in: by default, the desktop's edit mode.
        twoFingers(layer, new float[] {w * 0.05f, cy, w * 0.95f, cy}, new float[] {w * 0.4f, cy, w * 0.6f, cy});
        // The fingers go from 0.9w apart to 0.2w apart on the same line with no turn, a pure pinch
        // in.
        assertTrue(launcher.workspace.isInOverviewMode());
    }
}
