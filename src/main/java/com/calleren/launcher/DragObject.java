/*
 * Mutable state of one drag-and-drop operation, shared by the drag source, the controller and the
 * drop targets. computeDragPosition turns the start point, the touch offset and the dragged bounds
 * into the centre of the dragged view.
 */
package com.calleren.launcher;

import com.gardera.launcher.DragSourceLib;
import com.gardera.launcher.DropTargetLib;
import com.gardera.launcher.dragndrop.DraggableView;
import com.gardera.launcher.model.data.ItemInfo;

public final class DragObject implements DropTargetLib.DragObjectLib {
    public boolean accepted;
    public LauncherContext dragController;
    public int dragOffsetX;
    public int dragOffsetY;
    public DragLocation dragInfo;
    public ItemInfo dragItem;
    public DragSourceLib dragSource;
    public int dragStartX;
    public int dragStartY;
    public DraggableView draggedView;
    public boolean isDragging;
    public boolean isDropping;
    public boolean isDropAllowed;
    /**
     * While set, the drag view is left in place after the drop for the target's drop animation to
     * take away.
     */
    public boolean deferCleanup = true;

    public DragObject() {
        // -1 marks the start point and the touch offset as not yet set.
        this.dragStartX = -1;
        this.dragStartY = -1;
        this.dragOffsetX = -1;
        this.dragOffsetY = -1;
        this.isDragging = false;
        this.dragInfo = null;
        this.dragItem = null;
        this.dragSource = null;
        this.dragController = null;
        this.isDropping = false;
        this.isDropAllowed = true;
    }

    /**
     * Reuses fArr when one is given, which avoids an allocation. dragInfo must be set before
     * calling, because its bounds are read.
     */
    public final float[] computeDragPosition(float[] fArr) {
        if (fArr == null) {
            fArr = new float[2];
        }
        int i = this.dragStartX - this.dragOffsetX;
        int i2 = this.dragStartY - this.dragOffsetY;
        // Example: start (300, 500), offset (40, 60) and bounds of 120 by 80 give a top-left of
        // (260, 440) and a centre of (320, 480). Each half-size is truncated to an int first.
        fArr[0] = (float) (((int) this.dragInfo.bounds.width()) / 2) + ((float) i);
        fArr[1] = (float) (((int) this.dragInfo.bounds.height()) / 2) + ((float) i2);
        return fArr;
    }
}
