/*
 * Moves a view between two positions on each animation frame, writing the interpolated x and y
 * into its CellLayout params and then requesting layout.
 */
package com.calleren.launcher;

import android.animation.ValueAnimator;
import android.view.View;

public final class LayoutParamsAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final CellLayout.LayoutParams params;
    public final int startX;
    public final int deltaX;
    public final int startY;
    public final int deltaY;
    public final View view;

    public LayoutParamsAnimatorListener(CellLayout.LayoutParams params, int startX, int deltaX, int startY, int deltaY, View view) {
        this.params = params;
        this.startX = startX;
        this.deltaX = deltaX;
        this.startY = startY;
        this.deltaY = deltaY;
        this.view = view;
    }

    public final void onAnimationUpdate(ValueAnimator animation) {
        float progress = (Float)animation.getAnimatedValue();
        float inverse = 1.0F - progress;
        CellLayout.LayoutParams params = this.params;
        // deltaX and deltaY are used as end positions here, giving start*(1-p) + delta*p. With
        // startX 100, deltaX 300 and p 0.25, x = 75 + 75 = 150. The int cast then truncates the
        // result.
        float weightedStart = inverse * this.startX;
        params.setX((int)(weightedStart + this.deltaX * progress));
        weightedStart = inverse * this.startY;
        params.setY((int)(weightedStart + this.deltaY * progress));
        this.view.requestLayout();
    }
}
