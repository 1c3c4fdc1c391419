package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.calleren.customwidget.clock.ClockView;
import com.calleren.customwidget.clock.ClockWidget;
import com.gardera.launcher.AbstractFloatingView;

import org.junit.Test;

import java.time.Duration;

/**
 * The edit mode's widgets tile (260) opens the list of the launcher's own widgets; a tapped one
 * is placed on the page, kept in launcher.db as item type 5 and shown again after a restart.
 */
public class OwnWidgetListTest extends HomeJob {

    static int count(ViewGroup group, Class<?> type) {
        int n = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) {
                n++;
            } else if (child instanceof ViewGroup) {
                n += count((ViewGroup) child, type);
            }
        }
        return n;
    }

    @Test
    public void clockPickedInTheWidgetListHoldsAfterARestart() throws Exception {
        Launcher launcher = startHome();
        assertEquals(1, count(launcher.workspace, ClockView.class));
        CellLayout page = (CellLayout) launcher.workspace.getChildAt(launcher.workspace.getCurrentPage());
        int[] cell = new int[2];
        page.cellToCenterPoint(0, 2, cell);
        float[] at = inLayer(launcher.dragLayer, page, cell[0], cell[1]);
        long down = SystemClock.uptimeMillis();
        touch(launcher.dragLayer, down, MotionEvent.ACTION_DOWN, at[0], at[1]);
        page.performLongClick();
        touch(launcher.dragLayer, down, MotionEvent.ACTION_UP, at[0], at[1]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        HomeStart.settle();

        EditModeTest.tile(launcher.editModePager, 260).performClick();
        HomeStart.settle();
        ViewGroup sheet = (ViewGroup) AbstractFloatingView.getOpenView(launcher, AbstractFloatingView.TYPE_WIDGETS_BOTTOM_SHEET);
        assertNotNull(sheet);
        QuickOptionTest.option(sheet, ClockWidget.class).performClick();
        HomeStart.settle();
        assertEquals(2, count(launcher.workspace, ClockView.class));
        try (Cursor c = launcher.getContentResolver().query(FavoritesContract.contentUri, null,
                "itemType=5 AND appWidgetId=8090", null, null)) {
            assertEquals(2, c.getCount());
        }

        Launcher again = (Launcher) HomeStart.resumeHome(launcher);
        assertEquals(2, count(again.workspace, ClockView.class));
    }
}
