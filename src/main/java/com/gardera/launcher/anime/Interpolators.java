/*
 * Keeps single shared instances of the platform's linear, decelerating and accelerating curves as
 * static constants, so animations reuse them instead of building their own.
 */
package com.gardera.launcher.anime;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * Shared interpolators of the launcher animations.
 */
public final class Interpolators {
    public static final Interpolator LINEAR = new LinearInterpolator();
    public static final Interpolator DEACCEL = new DecelerateInterpolator();
    /**
     * A factor of 2 slows the end more sharply than DEACCEL, whose no-argument constructor uses a
     * factor of 1.
     */
    public static final Interpolator DEACCEL_2 = new DecelerateInterpolator(2f);
    public static final Interpolator ACCEL = new AccelerateInterpolator();
    /**
     * Eases out quickly, for closing popups.
     */
    public static final Interpolator CLOSE_INTERPOLATOR = new DecelerateInterpolator(1.5f);

    private Interpolators() {
    }
}
