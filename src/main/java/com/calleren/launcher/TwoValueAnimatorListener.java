/*
 * Base update listener that splits the animator's float value v into the pair (1 - v, v) for
 * onProgress; for example, 0.3 gives (0.7, 0.3).
 */
package com.calleren.launcher;

import android.animation.ValueAnimator;

public abstract class TwoValueAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public abstract void onProgress(float f, float f2);

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float anim = (Float) valueAnimator.getAnimatedValue();
        onProgress(1.0f - anim, anim);
    }
}
