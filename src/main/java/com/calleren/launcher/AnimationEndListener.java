package com.calleren.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Runs one step when an animation starts and another when it ends (either may be null).
 */
public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final Runnable onStart;
    public final Runnable onEnd;

    public AnimationEndListener(Runnable onStart, Runnable onEnd) {
        this.onStart = onStart;
        this.onEnd = onEnd;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (onStart != null) {
            onStart.run();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (onEnd != null) {
            onEnd.run();
        }
    }
}
