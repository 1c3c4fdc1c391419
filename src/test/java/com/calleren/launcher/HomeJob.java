package com.calleren.launcher;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The home-screen jobs' common ground: each job's test class starts the launcher as the start
 * (HomeStart) does, in a JVM of its own (surefire forks one per class), as each start of a
 * device's launcher is a process of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi",
        shadows = {TabHostShadow.class, LauncherAppsShadow.class, LauncherAppsShadow.Label.class})
public abstract class HomeJob {

    static Launcher startHome() throws Exception {
        Launcher launcher = (Launcher) HomeStart.startHome();
        // A first start shows the tour over the home screen; the jobs begin after Back closed it.
        launcher.onBackPressed();
        HomeStart.settle();
        return launcher;
    }

    static int rows() {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(FavoritesContract.contentUri, null, null, null, null)) {
            return c.getCount();
        }
    }

    /** The container, cellX and cellY launcher.db holds for the item with that title. */
    static long[] position(String title) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(FavoritesContract.contentUri,
                null, "title=?", new String[] {title}, null)) {
            assertTrue(title, c.moveToFirst());
            return new long[] {c.getLong(c.getColumnIndexOrThrow("container")),
                    c.getLong(c.getColumnIndexOrThrow("cellX")), c.getLong(c.getColumnIndexOrThrow("cellY"))};
        }
    }

    /** The labels of the icons under group, in child order. */
    static List<String> labels(ViewGroup group) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && child.getTag() != null) {
                out.add(((TextView) child).getText().toString());
            } else if (child instanceof ViewGroup) {
                out.addAll(labels((ViewGroup) child));
            }
        }
        return out;
    }

    static View find(ViewGroup group, String label) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && child.getTag() != null && label.contentEquals(((TextView) child).getText())) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = find((ViewGroup) child, label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger's fling across the drag layer from fromX to toX, halfway down. */
    static void swipe(View layer, float fromX, float toX) {
        float y = layer.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(layer, down, MotionEvent.ACTION_DOWN, fromX, y);
        for (int i = 1; i <= 5; i++) {
            ShadowSystemClock.advanceBy(10, TimeUnit.MILLISECONDS);
            touch(layer, down, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 5, y);
        }
        touch(layer, down, MotionEvent.ACTION_UP, toX, y);
        HomeStart.settle();
    }

    /** A finger's fling down or up the drag layer from fromY to toY, halfway across. */
    static void swipeVertically(View layer, float fromY, float toY) {
        float x = layer.getWidth() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(layer, down, MotionEvent.ACTION_DOWN, x, fromY);
        for (int i = 1; i <= 5; i++) {
            ShadowSystemClock.advanceBy(10, TimeUnit.MILLISECONDS);
            touch(layer, down, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 5);
        }
        touch(layer, down, MotionEvent.ACTION_UP, x, toY);
        HomeStart.settle();
    }

    /** Long-presses icon and drags it to (x, y) of target, over the launcher's drag layer. */
    static void drag(Launcher launcher, View icon, View target, float x, float y) {
        View layer = launcher.dragLayer;
        float[] from = inLayer(layer, icon, icon.getWidth() / 2f, icon.getHeight() / 2f);
        float[] to = inLayer(layer, target, x, y);
        long down = SystemClock.uptimeMillis();
        touch(layer, down, MotionEvent.ACTION_DOWN, from[0], from[1]);
        icon.performLongClick();
        for (int i = 1; i <= 10; i++) {
            ShadowSystemClock.advanceBy(20, TimeUnit.MILLISECONDS);
            touch(layer, down, MotionEvent.ACTION_MOVE, from[0] + (to[0] - from[0]) * i / 10, from[1] + (to[1] - from[1]) * i / 10);
        }
        // a finger rests there past the layout's and the folder's alarms before it lifts
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        touch(layer, down, MotionEvent.ACTION_MOVE, to[0], to[1]);
        touch(layer, down, MotionEvent.ACTION_UP, to[0], to[1]);
        HomeStart.settle();
    }

    /** A long-press on the page's cell, as a finger holds it: on free space it opens the edit mode. */
    static void longPress(Launcher launcher, CellLayout page, int cellX, int cellY) {
        int[] cell = new int[2];
        page.cellToCenterPoint(cellX, cellY, cell);
        float[] at = inLayer(launcher.dragLayer, page, cell[0], cell[1]);
        long down = SystemClock.uptimeMillis();
        touch(launcher.dragLayer, down, MotionEvent.ACTION_DOWN, at[0], at[1]);
        page.performLongClick();
        touch(launcher.dragLayer, down, MotionEvent.ACTION_UP, at[0], at[1]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        HomeStart.settle();
    }

    static float[] inLayer(View layer, View view, float x, float y) {
        int[] a = new int[2];
        int[] b = new int[2];
        layer.getLocationInWindow(a);
        view.getLocationInWindow(b);
        return new float[] {b[0] - a[0] + x, b[1] - a[1] + y};
    }

    /**
     * A finger's tap at the middle of view, sent through the decor view of the window it shows in:
     * it reaches whatever a finger would hit there.
     */
    static void tap(View view) {
        assertTrue("shown: " + view, view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        View root = view.getRootView();
        float[] at = inLayer(root, view, view.getWidth() / 2f, view.getHeight() / 2f);
        long down = SystemClock.uptimeMillis();
        touch(root, down, MotionEvent.ACTION_DOWN, at[0], at[1]);
        ShadowSystemClock.advanceBy(50, TimeUnit.MILLISECONDS);
        touch(root, down, MotionEvent.ACTION_UP, at[0], at[1]);
        HomeStart.settle();
    }

    static void touch(View layer, long down, int action, float x, float y) {
        if (action == MotionEvent.ACTION_DOWN && !layer.isInTouchMode()) {
            // A touch puts a device's window in touch mode; events sent to a view directly don't.
            layer.getViewRootImpl().touchModeChanged(true);
            shadowOf(Looper.getMainLooper()).idle();
        }
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        layer.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Lets the loopers run while the app's own threads work, until done holds. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            HomeStart.settle();
        }
        assertTrue(done.getAsBoolean());
    }
}
