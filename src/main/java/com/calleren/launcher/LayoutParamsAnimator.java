/*
 * Slides a view inside a CellLayout by writing interpolated x and y into its layout params on
 * every animator update and then requesting a layout. The animator must supply a float fraction as
 * its animated value.
 */
package com.calleren.launcher;

import android.animation.ValueAnimator;
import android.view.View;

public final class LayoutParamsAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final int endTop;
    public final int startTop;
    public final CellLayout.LayoutParams params;
    public final int startLeft;
    public final View view;
    public final int endLeft;

    public LayoutParamsAnimator(final CellLayout.LayoutParams params, final int startLeft, final int endLeft, final int startTop, final int endTop, final View view) {
        this.params = params;
        this.startLeft = startLeft;
        this.endLeft = endLeft;
        this.startTop = startTop;
        this.endTop = endTop;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator valueAnimator) {
        final float floatValue = (float) valueAnimator.getAnimatedValue();
        // This is a linear blend. With start 100, end 300 and fraction 0.25, x is 150. Fractions
        // outside 0 to 1 extrapolate past either end.
        this.params.x = (int)((1.0f - floatValue) * this.startLeft + this.endLeft * floatValue);
        this.params.y = (int)((1.0f - floatValue) * this.startTop + floatValue * this.endTop);
        this.view.requestLayout();
    }
}
