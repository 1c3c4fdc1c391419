/*
 * Completion callback that finds the cell nearest the drag view's visual centre when it fires. It
 * then asks the target layout to make room there for the item's span, and draws the drop outline
 * at the resulting cell and span. It writes the chosen cell into the workspace's shared
 * mTargetCell and drag-over cell, so it relies on the drag target layout and visual centre still
 * belonging to the current drag.
 */
package com.calleren.launcher;

import android.view.View;

import com.gardera.launcher.grahpics.DragPreviewProvider;

public final class WorkspaceDropTask implements CompletionCallback {
    public final int cellX;
    public final int cellY;
    public final DragLocation dragLocation;
    public final int spanX;
    public final int spanY;
    public final View view;
    public final Workspace workspace;

    public WorkspaceDropTask(Workspace workspace, int i, int i2, int i3, int i4, DragLocation dragLocation, View view) {
        this.workspace = workspace;
        this.cellX = i;
        this.cellY = i2;
        this.spanX = i3;
        this.spanY = i4;
        this.view = view;
        this.dragLocation = dragLocation;
    }

    @Override
    public final void onComplete() {
        int[] resultSpan = new int[2];
        // The nearest area is found for the cell passed in before createArea runs, and that result
        // is also stored as the drag-over cell.
        this.workspace.mTargetCell = Workspace.findNearestArea(this.workspace, (int) Workspace.getDragViewVisualCenter(this.workspace)[0], (int) Workspace.getDragViewVisualCenter(this.workspace)[1], this.cellX, this.cellY, Workspace.getDragTargetLayout(this.workspace), this.workspace.mTargetCell);
        Workspace.setDragOverCellX(this.workspace, this.workspace.mTargetCell[0]);
        Workspace.setDragOverCellY(this.workspace, this.workspace.mTargetCell[1]);
        // createArea returns the cell it settled on and writes the resulting span into resultSpan.
        int[] createArea = Workspace.getDragTargetLayout(this.workspace).createArea((int) Workspace.getDragViewVisualCenter(this.workspace)[0], (int) Workspace.getDragViewVisualCenter(this.workspace)[1], this.cellX, this.cellY, this.spanX, this.spanY, this.view, this.workspace.mTargetCell, resultSpan, 0);
        this.workspace.mTargetCell = createArea;
        // A negative coordinate means no area was found, so the layout's temporary state is
        // reverted; otherwise drag mode 3 is set.
        if (createArea[0] < 0 || this.workspace.mTargetCell[1] < 0) {
            Workspace.getDragTargetLayout(this.workspace).revertTempState();
        } else {
            this.workspace.setDragMode(3);
        }
        // resized is true when the returned span differs from the requested one, for example 2 by
        // 2 requested and 2 by 1 returned.
        boolean resized = resultSpan[0] != this.spanX || resultSpan[1] != this.spanY;
        CellLayout targetLayout = Workspace.getDragTargetLayout(this.workspace);
        DragPreviewProvider outlineProvider = Workspace.getDragOutlineProvider(this.workspace);
        int intValue = (int) Workspace.getDragViewVisualCenter(this.workspace)[0];
        int intValue2 = (int) Workspace.getDragViewVisualCenter(this.workspace)[1];
        int i = this.workspace.mTargetCell[0];
        int i2 = this.workspace.mTargetCell[1];
        int i3 = resultSpan[0];
        int i4 = resultSpan[1];
        DragLocation dragLocation = this.dragLocation;
        // The outline is drawn with the resulting span rather than the requested one, together
        // with the drag's offset point and bounds.
        targetLayout.visualizeDropLocation(this.view, outlineProvider, intValue, intValue2, i, i2, i3, i4, resized, dragLocation.offsetPoint, dragLocation.bounds);
    }
}
