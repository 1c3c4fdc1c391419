/*
 * One-shot layout listener that lets the crop view snap its offset to the grid after a layout
 * pass.
 */
package com.calleren.launcher;

import android.view.ViewTreeObserver;

public final class CropLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final CropView cropView;

    public CropLayoutListener(CropView cropView) {
        this.cropView = cropView;
    }

    @Override
    public final void onGlobalLayout() {
        CropView cropView = this.cropView;
        cropView.adjustOffsetToGrid();
        // Unregistering here stops the adjustment from rerunning on every later layout change.
        cropView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
