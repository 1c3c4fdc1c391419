package com.gardera.launcher.quickoption;

import android.view.View;
import android.view.ViewGroup;

import com.calleren.da.billing.UpgradePrimeDialogActivity;
import com.calleren.launcher.CellLayout;
import com.calleren.launcher.FolderIcon;
import com.calleren.launcher.FolderInfo2;
import com.calleren.launcher.LauncherModel;
import com.calleren.launcher.Workspace;
import com.gardera.launcher.LauncherLib;
import com.gardera.launcher.model.data.ItemInfo;

import app.util.AppUtils;

/**
 * The launcher-side work of the folder and gesture quick options. An expanded folder shows its
 * items in place on the home screen: state 0 over 2x2 cells, state 1 over 4x1 cells; state -1 is
 * the plain 1x1 folder icon. The state is kept in FolderInfo2.isEditable/pageCount and the span
 * is saved with the item.
 */
public class QuickOptionCallbacks {

    public final LauncherLib launcher;

    public QuickOptionCallbacks(LauncherLib launcher) {
        this.launcher = launcher;
    }

    /**
     * Whether the folder is in the given expand state (-1 collapsed, 0 2x2, 1 4x1).
     */
    public boolean isSameExpandFolder(ItemInfo info, int state) {
        if (!(info instanceof FolderInfo2)) {
            return false;
        }
        FolderInfo2 folder = (FolderInfo2) info;
        if (state == -1) {
            return !folder.isEditable;
        }
        return folder.isEditable && folder.pageCount == state;
    }

    /**
     * Prime-only options carry the prime badge while the user has no prime.
     */
    public boolean showPrimeTips(GlobalOption option) {
        return !AppUtils.shouldShowAds(launcher);
    }

    /**
     * Expands a home-screen folder to 2x2 (state 0) or 4x1 (state 1) cells when the cells are
     * free. Expanding is a prime feature: without prime the prime screen opens instead.
     */
    public void expandFolder(ItemInfo info, int state) {
        if (!(info instanceof FolderInfo2)) {
            return;
        }
        if (!AppUtils.shouldShowAds(launcher)) {
            UpgradePrimeDialogActivity.start(launcher);
            return;
        }
        FolderInfo2 folder = (FolderInfo2) info;
        Workspace workspace = launcher.getWorkspace();
        FolderIcon icon = workspace != null ? workspace.getFolderIconForId(folder.id) : null;
        CellLayout layout = icon != null ? workspace.getParentCellLayoutForView(icon) : null;
        if (layout == null) {
            return;
        }
        int spanX = state == 1 ? 4 : 2;
        int spanY = state == 1 ? 1 : 2;
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) icon.getLayoutParams();
        // The folder's own cells count as free.
        layout.markCellsAsUnoccupiedForView(icon);
        if (!layout.isRegionVacant(lp.cellX, lp.cellY, spanX, spanY)) {
            layout.markCellsAsOccupiedForView(icon);
            workspace.mLauncher.showOutOfSpaceMessage(false);
            return;
        }
        lp.cellHSpan = spanX;
        lp.cellVSpan = spanY;
        layout.markCellsAsOccupiedForView(icon);
        folder.spanX = spanX;
        folder.spanY = spanY;
        folder.isEditable = true;
        folder.pageCount = state;
        icon.showExpandLayout();
        icon.setTextVisibility(state != 2);
        icon.requestLayout();
        LauncherModel.updateItemInDatabase(launcher, folder);
    }

    /**
     * Shows an expanded folder as a 1x1 folder icon again.
     */
    public void collapseFolder(ItemInfo info) {
        if (!(info instanceof FolderInfo2)) {
            return;
        }
        FolderInfo2 folder = (FolderInfo2) info;
        Workspace workspace = launcher.getWorkspace();
        FolderIcon icon = workspace != null ? workspace.getFolderIconForId(folder.id) : null;
        CellLayout layout = icon != null ? workspace.getParentCellLayoutForView(icon) : null;
        if (layout == null) {
            return;
        }
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) icon.getLayoutParams();
        layout.markCellsAsUnoccupiedForView(icon);
        lp.cellHSpan = 1;
        lp.cellVSpan = 1;
        layout.markCellsAsOccupiedForView(icon);
        folder.spanX = 1;
        folder.spanY = 1;
        folder.isEditable = false;
        View expandLayout = icon.mExpandLayout;
        if (expandLayout != null && expandLayout.getParent() == icon) {
            ((ViewGroup) icon).removeView(expandLayout);
        }
        if (icon.mPreviewView != null) {
            icon.mPreviewView.setVisibility(View.VISIBLE);
        }
        icon.setTextVisibility(true);
        icon.requestLayout();
        LauncherModel.updateItemInDatabase(launcher, folder);
    }

    /**
     * Swipe actions can be set for the items of the dock.
     */
    public boolean supportWorkspaceGesture(ItemInfo info) {
        return info != null && info.container == -101L;
    }

    /**
     * Opens the editor of the item's swipe actions.
     */
    public void showWorkspaceItemGestureSetting(ItemInfo info) {
        Workspace workspace = launcher.getWorkspace();
        if (workspace != null) {
            workspace.showWorkspaceItemGestureSetting(info);
        }
    }
}
