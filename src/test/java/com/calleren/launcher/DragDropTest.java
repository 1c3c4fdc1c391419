package com.calleren.launcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;

/**
 * Long-press and drag moves an icon to another cell or into the dock, and launcher.db keeps the new
 * place; dropping an icon on the remove target removes it.
 */
public class DragDropTest extends HomeJob {
    @Test
    public void dragMovesAnIconAndTheRemoveTargetRemovesIt() throws Exception {
        Launcher launcher = startHome();
        CellLayout page = (CellLayout) launcher.workspace.getChildAt(0);
        int[] cell = new int[2];
        page.cellToCenterPoint(1, 1, cell);
        drag(launcher, find(launcher.workspace, "Gallery"), page, cell[0], cell[1]);
        assertArrayEquals(new long[] {-100, 1, 1}, position("Gallery"));
        // the drag ends once the icon has landed: the remove bar leaves again
        assertEquals(0f, launcher.searchDropTargetBar.searchBarView.getAlpha(), 0f);

        // Browser leaves the dock for a free cell, and Contacts takes its dock slot.
        page.cellToCenterPoint(2, 1, cell);
        drag(launcher, find(launcher.hotseat, "Browser"), page, cell[0], cell[1]);
        assertArrayEquals(new long[] {-100, 2, 1}, position("Browser"));
        CellLayout dock = launcher.hotseat.getCurrentLayout();
        dock.cellToCenterPoint(3, 0, cell);
        drag(launcher, find(launcher.workspace, "Contacts"), dock, cell[0], cell[1]);
        assertEquals(-101, position("Contacts")[0]);
        assertTrue(labels(launcher.hotseat).contains("Contacts"));

        ButtonDropTarget remove = launcher.searchDropTargetBar.middleDropTarget;
        drag(launcher, find(launcher.workspace, "Calendar"), remove, remove.getWidth() / 2, remove.getHeight() / 2);
        assertEquals(new HashSet<>(Arrays.asList("Gallery", "Browser", "Settings")), new HashSet<>(labels(launcher.workspace)));
        assertEquals(10, rows());
    }

    /**
     * A drag lasts while the finger that began it is down, whatever the app's other threads do, and
     * ends at its lift; one begun with no finger down (a long click from a keyboard) is cancelled.
     */
    @Test
    public void aDragLastsWhileItsFingerIsDown() throws Exception {
        Launcher launcher = startHome();
        DragController controller = launcher.dragController2;
        View icon = find(launcher.workspace, "Gallery");
        float[] at = inLayer(launcher.dragLayer, icon, icon.getWidth() / 2f, icon.getHeight() / 2f);
        long down = SystemClock.uptimeMillis();
        touch(launcher.dragLayer, down, MotionEvent.ACTION_DOWN, at[0], at[1]);
        icon.performLongClick();
        Thread.sleep(300);
        HomeStart.settle();
        assertTrue(controller.hasDragSession());
        touch(launcher.dragLayer, down, MotionEvent.ACTION_UP, at[0], at[1]);
        HomeStart.settle();
        assertFalse(controller.hasDragSession());

        icon.performLongClick();
        Thread.sleep(300);
        HomeStart.settle();
        assertFalse(controller.hasDragSession());
        assertTrue(find(launcher.workspace, "Gallery").isShown());
    }
}
