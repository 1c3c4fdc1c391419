package com.calleren.launcher;

/**
 * The state of a repeating reorder-hint animation on a cell of targetLayout: the offsets the cell's
 * view starts from and its start scale. Each repeat restarts from offset 0 at the layout's current
 * children scale (ClingHideListener kind 0).
 */
public class FolderScaleState {
    public final CellLayout targetLayout;
    public float offsetX;
    public float offsetY;
    public float startScale;

    public FolderScaleState(CellLayout targetLayout) {
        this.targetLayout = targetLayout;
        this.startScale = targetLayout.getChildrenScale();
    }
}
