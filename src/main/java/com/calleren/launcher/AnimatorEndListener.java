/*
 * Clears the target of an AnimationState when a float ValueAnimator ends at 0, which happens only
 * in mode 0. In any other mode, ending does nothing beyond reading the owner's class.
 */
package com.calleren.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final int mode;
    public final AnimationState owner;

    public AnimatorEndListener(AnimationState animationState, int i) {
        this.mode = i;
        this.owner = animationState;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.mode) {
            case 0:
                // The casts require a ValueAnimator whose animated value is a Float. A run that
                // ends at any other value leaves target set.
                if (((Float) ((ValueAnimator) animator).getAnimatedValue()).floatValue() == 0.0f) {
                    this.owner.target = null;
                    break;
                }
                break;
            default:
                this.owner.getClass();
                break;
        }
    }
}
