/*
 * Fills one cell of the icon shape settings preview grid on the main thread; for kind 2 the owner
 * is cast to IconShapeLoadTask, and its activity's binding supplies the grid.
 */
package com.calleren.launcher;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solririo.iconshape.activity.IconShapeSettingActivity;

import app.model.folder.LauncherItem;
import iconshape.settings.IconShapeLoadTask;

/**
 * A step posted to the main thread. Kind 2: the icon shape settings preview shows the reshaped icon
 * of the item at position (the position-th cell of the preview grid).
 */
public final class IconShapePreviewCellTask implements Runnable {
    public final Object owner;
    public final LauncherItem item;
    public final int position;
    /**
     * Kinds other than 2 make run() do nothing.
     */
    public final int kind;

    public IconShapePreviewCellTask(Object owner, LauncherItem item, int position, int kind) {
        this.owner = owner;
        this.item = item;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            IconShapeSettingActivity activity = ((IconShapeLoadTask) owner).activity;
            // The binding may be gone or the grid shorter than position (e.g. position 5 with 4
            // children), so the result is dropped rather than reading a missing cell.
            if (activity.binding == null || position >= activity.binding.shapeGrid.getChildCount()) {
                return;
            }
            View cell = activity.binding.shapeGrid.getChildAt(position);
            if (cell instanceof ImageView) {
                ((ImageView) cell).setImageBitmap(item.icon);
            } else if (cell instanceof TextView) {
                TextView label = (TextView) cell;
                label.setText(item.title);
                // The icon goes in the top slot, so text cells show it above the title.
                label.setCompoundDrawablesWithIntrinsicBounds(null, new BitmapDrawable(activity.getResources(), item.icon), null, null);
            }
        }
    }
}
