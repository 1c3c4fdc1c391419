/*
 * Moves a folder icon onto the workspace at a given cell, in two steps. A mode-0 task passes the
 * folder's screen id to snapToScreenId, together with a new mode-1 task that carries the same
 * data. The mode-1 task removes the icon from its CellLayout, adds it to the workspace at position
 * with the folder's spans, shows the expand layout, and saves the folder's place to the database.
 */
package com.calleren.launcher;

import com.gardera.launcher.model.data.ItemInfo;

public final class FolderIconTask implements Runnable {
    public final int mode;
    public final FolderIcon folderIcon;
    public final CellLayout cellLayout;
    public final Workspace workspace;
    public final FolderInfo2 info;
    public final int[] position;

    /**
     * The argument order alone decides the mode: this order gives mode 1.
     */
    public FolderIconTask(FolderIcon folderIcon, CellLayout cellLayout, Workspace workspace, FolderInfo2 info, int[] position) {
        this.mode = 1;
        this.folderIcon = folderIcon;
        this.cellLayout = cellLayout;
        this.workspace = workspace;
        this.info = info;
        this.position = position;
    }

    /**
     * This order gives mode 0.
     */
    public FolderIconTask(FolderIcon folderIcon, Workspace workspace, FolderInfo2 info, CellLayout cellLayout, int[] position) {
        this.mode = 0;
        this.folderIcon = folderIcon;
        this.workspace = workspace;
        this.info = info;
        this.cellLayout = cellLayout;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                FolderIcon icon = this.folderIcon;
                boolean needsRefresh = FolderIcon.sNeedsRefresh;
                icon.getClass();
                FolderInfo2 folderInfo = this.info;
                long j = folderInfo.screenId;
                CellLayout cellLayout = this.cellLayout;
                Workspace pagedWorkspace = this.workspace;
                pagedWorkspace.snapToScreenId(j, new FolderIconTask(icon, cellLayout, pagedWorkspace, folderInfo, this.position));
                return;
            default:
                FolderIcon mIconFrontLayer = this.folderIcon;
                boolean needsRefresh2 = FolderIcon.sNeedsRefresh;
                mIconFrontLayer.getClass();
                this.cellLayout.removeViewInLayout(mIconFrontLayer);
                ItemInfo folderInfo2 = this.info;
                // position[0] is used as the cell x and position[1] as the cell y; the container
                // passed is -100. The icon must have left cellLayout before it is added again.
                this.workspace.addInScreen(mIconFrontLayer, -100L, folderInfo2.screenId, this.position[0], this.position[1], folderInfo2.spanX, folderInfo2.spanY);
                mIconFrontLayer.showExpandLayout();
                mIconFrontLayer.requestLayout();
                mIconFrontLayer.hideForAnimation();
                // The move is written to the database only after the view is placed.
                LauncherModel.updateItemInDatabase(mIconFrontLayer.getContext(), folderInfo2);
                return;
        }
    }
}
