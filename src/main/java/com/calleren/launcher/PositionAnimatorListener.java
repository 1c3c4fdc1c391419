/*
 * On each frame, blends a FolderIconRing's scale and bgMultiplier between their start and end
 * values by the animated fraction, then has the ring rebuild its clip path.
 */
package com.calleren.launcher;

import android.animation.ValueAnimator;

public final class PositionAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final FolderIconRing target;
    public final float endX;
    public final float startX;
    public final float endY;
    public final float startY;

    public PositionAnimatorListener(FolderIconRing target, float endX, float startX, float endY, float startY) {
        this.target = target;
        this.endX = endX;
        this.startX = startX;
        this.endY = endY;
        this.startY = startY;
    }

    /**
     * The constructor takes each end value before its start. For example, startX 1, endX 0.5 and
     * progress 0.2 give scale 0.5 * 0.2 + 1 * 0.8 = 0.9.
     */
    public final void onAnimationUpdate(ValueAnimator animation) {
        float progress = animation.getAnimatedFraction();
        FolderIconRing target = this.target;
        float end = this.endX;
        float start = this.startX;
        float remaining = 1.0F - progress;
        target.scale = end * progress + start * remaining;
        end = this.endY;
        start = this.startY;
        // bgMultiplier uses the Y pair the same way: with startY 0, endY 1 and progress 0.5 it
        // becomes 0.5.
        target.bgMultiplier = end * progress + start * remaining;
        // The clip path is rebuilt only after both fields are set, so it uses values from the same
        // frame.
        target.updateClipPath();
    }
}
