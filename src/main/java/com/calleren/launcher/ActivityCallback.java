package com.calleren.launcher;

import android.animation.ObjectAnimator;

/**
 * A deferred step of a launcher view. Mode 21: the page indicator's scroll line fades out.
 */
public final class ActivityCallback implements Runnable {
    public final Object target;
    public final int mode;

    public ActivityCallback(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 21) {
            PageIndicator indicator = (PageIndicator) target;
            indicator.startAnimation(ObjectAnimator.ofInt(indicator, PageIndicator.paintAlphaProperty, 0), 0);
        }
    }
}
