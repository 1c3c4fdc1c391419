/*
 * Ease-out quintic curve (t − 1)^5 + 1: 0 maps to 0, 0.5 to 0.96875 and 1 to 1. Every type value,
 * including unknown ones, gives this same curve.
 */
package com.calleren.draggablegridviewpager;

import android.view.animation.Interpolator;

public final class EaseOutQuintInterpolator implements Interpolator {
    public final int type;

    public EaseOutQuintInterpolator(int type) {
        this.type = type;
    }

    @Override
    public final float getInterpolation(float t) {
        switch (type) {
            default:
            case 0:
                return (t - 1.0F) * (t - 1.0F) * (t - 1.0F) * (t - 1.0F) * (t - 1.0F) + 1.0F;

            case 1:
                return (t - 1.0F) * (t - 1.0F) * (t - 1.0F) * (t - 1.0F) * (t - 1.0F) + 1.0F;

            case 2:
                return (t - 1.0F) * (t - 1.0F) * (t - 1.0F) * (t - 1.0F) * (t - 1.0F) + 1.0F;
        }
    }
}
