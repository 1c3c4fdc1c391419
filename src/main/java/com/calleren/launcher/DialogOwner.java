/*
 * Handles long presses in three ways, chosen by kind: 0 passes a folder item's press on to the
 * launcher as a long press on the folder icon, 1 shows a cancelable alert dialog with
 * DesktopSearchDialogListener buttons, and any other kind toggles a wallpaper picker item and
 * manages its action mode.
 */
package com.calleren.launcher;

import android.view.ActionMode;
import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ironsource.sdk.mediation.R;

public final class DialogOwner implements View.OnLongClickListener {

    /**
     * The target is cast by kind: FolderItemAdapter for 0, Launcher for 1 and
     * WallpaperPickerActivity otherwise. A target of any other type throws ClassCastException on
     * long press.
     */
    public final Object target;
    public final int kind;

    @Override
    public final boolean onLongClick(View view) {
        // kind selects which long-press behaviour this listener handles
        switch (this.kind) {
            case 0: {
                FolderItemAdapter adapter = (FolderItemAdapter)this.target;
                FolderExpandLayout layout = adapter.folderLayout;
                // The press is passed on only when launcher is a Launcher; otherwise nothing
                // happens here.
                if (layout.launcher instanceof Launcher) {
                    layout.launcher.onLongClick(layout.folderIcon);
                }
                return false;
            }
            case 1: {
                MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder((Launcher)this.target, 2132017533).setTitle(2131952772).setMessage(2131952770).setCancelable(true).setPositiveButton(2131952771, new DesktopSearchDialogListener(this, 0));
                int negativeButtonTextId = R.string.cancel;
                // Both buttons get a listener built on this owner, told apart by 0 and 1.
                DesktopSearchDialogListener negativeListener = new DesktopSearchDialogListener(this, 1);
                materialAlertDialogBuilder.setNegativeButton(negativeButtonTextId, negativeListener).show();
                return false;
            }
            default: {
                // Toggle the item, then refresh the running action mode or start a new one
                ((CheckableFrameLayout)view).toggle();
                WallpaperPickerActivity wallpaperPickerActivity = (WallpaperPickerActivity)this.target;
                ActionMode actionMode = wallpaperPickerActivity.actionMode;
                if (actionMode != null) {
                    actionMode.invalidate();
                } else {
                    wallpaperPickerActivity.actionMode = wallpaperPickerActivity.startActionMode(wallpaperPickerActivity.actionModeCallback);
                    // The selected state of every child of itemContainer is cleared only when a
                    // new mode starts.
                    int childCount = wallpaperPickerActivity.itemContainer.getChildCount();
                    for (int index = 0; index < childCount; index++) {
                        wallpaperPickerActivity.itemContainer.getChildAt(index).setSelected(false);
                    }
                }
                // Only this kind consumes the press; kinds 0 and 1 return false.
                return true;
            }
        }
    }

    public DialogOwner(Object object, int n) {
        this.target = object;
        this.kind = n;
    }
}
