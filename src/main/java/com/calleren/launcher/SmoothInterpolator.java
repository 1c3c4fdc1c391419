/*
 * Time interpolator that passes the input through a ReverseInterpolator wrapping
 * ExponentialInterpolator(0.35) and then eases the result with DecelerateInterpolator(3).
 */
package com.calleren.launcher;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;

public final class SmoothInterpolator implements TimeInterpolator {
    public final ReverseInterpolator baseInterpolator;
    public final DecelerateInterpolator decelerate;

    public SmoothInterpolator() {
        ReverseInterpolator reverseInterpolator = new ReverseInterpolator();
        reverseInterpolator.delegate = new ExponentialInterpolator(0.35f);
        baseInterpolator = reverseInterpolator;
        decelerate = new DecelerateInterpolator(3.0f);
    }

    @Override
    public float getInterpolation(float input) {
        // A decelerate factor of 3 computes 1 - (1 - t)^6, so an inner result of 0.5 becomes about
        // 0.984.
        return decelerate.getInterpolation(baseInterpolator.getInterpolation(input));
    }
}
