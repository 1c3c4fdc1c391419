/*
 * Animates one slot of a cell layout's per-cell height array, and on each frame redraws only that
 * cell's dirty rectangle.
 */
package com.calleren.launcher;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;

public final class CellHeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int index;
    public final CellLayout layout;
    public final AnimationState state;

    public CellHeightAnimatorListener(CellLayout cellLayout, AnimationState animationState, int index) {
        this.layout = cellLayout;
        this.state = animationState;
        this.index = index;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Once the shared state's target bitmap has been cleared, the animation cancels itself and
        // writes no more heights.
        if ((Bitmap) this.state.target == null) {
            valueAnimator.cancel();
            return;
        }
        // The same index picks the slot in both the height array and the dirty-rect array, so the
        // two arrays must line up.
        CellLayout.getCellHeights(this.layout)[this.index] = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        this.layout.invalidate(CellLayout.getDirtyRects(this.layout)[this.index]);
    }
}
