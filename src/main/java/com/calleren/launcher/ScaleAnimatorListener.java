/*
 * Scales a DragLocation uniformly on each frame, moving from startScale to endScale by the
 * animated value.
 */
package com.calleren.launcher;

import android.animation.ValueAnimator;

public final class ScaleAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final DragLocation target;
    public final float startScale;
    public final float endScale;

    public ScaleAnimatorListener(DragLocation target, float startScale, float endScale) {
        this.target = target;
        this.startScale = startScale;
        this.endScale = endScale;
    }

    public final void onAnimationUpdate(ValueAnimator animation) {
        DragLocation target = this.target;
        float startScale = this.startScale;
        float endScale = this.endScale;
        float progress = (Float)animation.getAnimatedValue();
        // With start 1, end 0.8 and progress 0.5, the scale is 1 + (-0.2)(0.5) = 0.9. The result
        // is not clamped, so an interpolator that overshoots carries it past endScale.
        float scale = startScale + (endScale - startScale) * progress;
        target.setScaleX(scale);
        target.setScaleY(scale);
        // Stop animating once the view is no longer attached
        if (Utilities2.FEATURE_FLAG_M && !target.isAttachedToWindow()) {
            animation.cancel();
        }
    }
}
