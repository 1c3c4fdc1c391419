/*
 * Runs onSuccess when an animation ends, unless onAnimationCancel fired first; Android calls
 * cancel before end.
 */
package com.gardera.launcher.anime;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public abstract class AnimationSuccessListener extends AnimatorListenerAdapter {
    /**
     * Never reset, so after one cancel this listener skips onSuccess on every later end.
     */
    public boolean cancelled = false;

    public abstract void onSuccess();

    @Override
    public final void onAnimationCancel(Animator animator) {
        cancelled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (!cancelled) {
            onSuccess();
        }
    }
}
