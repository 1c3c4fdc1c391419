/*
 * Animator listener whose start and end callbacks only call the adapter's empty defaults, so
 * attaching it changes nothing about the animation.
 */
package com.calleren.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class PassThroughAnimatorListener extends AnimatorListenerAdapter {
    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
    }
}
