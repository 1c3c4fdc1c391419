package com.gardera.launcher;

import android.graphics.Rect;

/**
 * A view that can take drops. Drag-over callbacks receive the current drag state.
 */
public interface DropTargetLib {
    /**
     * The state of the drag being tracked, as seen by drop targets and drag sources.
     */
    interface DragObjectLib {
    }

    /**
     * Disabled targets are skipped when the drag looks for the target under the touch point.
     */
    boolean isDropEnabled();

    void onDragOver(DragObjectLib dragObject);

    void onDragExit(DragObjectLib dragObject);

    /**
     * The target's hit area in drag layer coordinates.
     */
    void getHitRectRelativeToDragLayer(Rect outRect);
}
