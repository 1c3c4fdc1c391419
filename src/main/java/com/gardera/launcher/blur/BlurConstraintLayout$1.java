/*
 * Scroll listener that moves the owning layout's blur drawable vertically to match the layout's
 * current screen y, redrawing only when that changes.
 */
package com.gardera.launcher.blur;

import android.view.ViewTreeObserver;

class BlurConstraintLayout$1
        implements ViewTreeObserver.OnScrollChangedListener {

    public final BlurConstraintLayout layout;

    @Override
    public final void onScrollChanged() {
        BlurConstraintLayout layout = this.layout;
        if (layout.blurDrawable != null) {
            layout.getLocationOnScreen(layout.locationOnScreen);
            int y = layout.locationOnScreen[1];
            // lastY starts at -1, so the first scroll with a real position normally updates; an
            // unchanged position skips the redraw.
            if (y != layout.lastY) {
                layout.lastY = y;
                BlurDrawable drawable = layout.blurDrawable;
                drawable.offsetY = (float) y;
                drawable.invalidateSelf();
            }
        }
    }

    public BlurConstraintLayout$1(BlurConstraintLayout layout) {
        this.layout = layout;
    }
}
