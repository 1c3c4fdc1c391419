package com.calleren.launcher;

import android.animation.Animator;

/**
 * Keeps AnimUtils.activeAnimators holding exactly the animators that have started and not yet
 * ended or been cancelled. A repeat leaves membership unchanged.
 */
public final class ActiveAnimatorTracker implements Animator.AnimatorListener {
    @Override
    public final void onAnimationStart(Animator animator) {
        AnimUtils.activeAnimators.add(animator);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        AnimUtils.activeAnimators.remove(animator);
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        AnimUtils.activeAnimators.remove(animator);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
