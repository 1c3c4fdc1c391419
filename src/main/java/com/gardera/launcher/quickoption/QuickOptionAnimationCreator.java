package com.gardera.launcher.quickoption;

import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;

/**
 * Interpolators of the quick-option popup's animations.
 */
final class QuickOptionAnimationCreator {

    /** The popup grows slightly past its size and settles back while opening. */
    public static final Interpolator OPEN_INTERPOLATOR = new OvershootInterpolator(1.0f);

    private QuickOptionAnimationCreator() {
    }
}
