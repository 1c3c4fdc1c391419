package com.calleren.launcher;

import android.animation.Animator;

import com.gardera.launcher.util.LauncherAnimUtils;

/**
 * Keeps LauncherAnimUtils.animators holding exactly the animators that have started and not yet
 * ended or been cancelled. A repeat leaves membership unchanged.
 */
public final class ActiveAnimatorTracker implements Animator.AnimatorListener {
    @Override
    public final void onAnimationStart(Animator animator) {
        LauncherAnimUtils.animators.add(animator);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        LauncherAnimUtils.animators.remove(animator);
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        LauncherAnimUtils.animators.remove(animator);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
