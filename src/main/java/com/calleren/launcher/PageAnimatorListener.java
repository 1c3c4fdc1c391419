package com.calleren.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Frees the page indicator's animator slot once the animation in it has ended.
 */
public final class PageAnimatorListener extends AnimatorListenerAdapter {
    public final PageIndicator indicator;
    public final int index;

    public PageAnimatorListener(PageIndicator indicator, int index) {
        this.indicator = indicator;
        this.index = index;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (indicator.animators[index] == animation) {
            indicator.animators[index] = null;
        }
    }
}
