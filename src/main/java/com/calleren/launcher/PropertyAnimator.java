package com.calleren.launcher;

import android.animation.ValueAnimator;
import android.view.View;

/** Animates a view's alpha from its current value to the one given to alpha(). */
public final class PropertyAnimator extends ValueAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final View view;

    public PropertyAnimator(View view) {
        this.view = view;
        addUpdateListener(this);
    }

    public void alpha(float value) {
        setFloatValues(view.getAlpha(), value);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.setAlpha((Float) animation.getAnimatedValue());
    }
}
