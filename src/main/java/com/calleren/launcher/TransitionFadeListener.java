/*
 * Update listener that sets the transition alpha of two containers from the animator's current
 * float value on every frame. Mode 0 uses the value as is and casts the second view to
 * AppsCustomizeTabHost; any other mode uses one minus the value.
 */
package com.calleren.launcher;

import android.animation.ValueAnimator;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

public final class TransitionFadeListener implements ValueAnimator.AnimatorUpdateListener {
    public final Launcher launcher;
    public final View fromView;
    public final View toView;

    /**
     * 0 fades with the animation value; any other value uses its complement.
     */
    public final int mode;

    public TransitionFadeListener(Launcher launcher, ViewGroup viewGroup, ViewGroup viewGroup2, int i) {
        this.mode = i;
        this.launcher = launcher;
        this.fromView = viewGroup;
        this.toView = viewGroup2;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        View toView = this.toView;
        View fromView = this.fromView;
        Launcher launcher = this.launcher;
        switch (this.mode) {
            case 0: {
                if (valueAnimator == null) {
                    throw new RuntimeException("animation is null");
                }
                float alpha = (Float) valueAnimator.getAnimatedValue();
                BitmapDrawable defaultDrawable = Launcher.defaultIconDrawable;
                launcher.setTransitionAlpha(fromView, alpha);
                // In this mode, toView must be an AppsCustomizeTabHost or the cast throws.
                launcher.setTransitionAlpha((AppsCustomizeTabHost) toView, alpha);
                return;
            }
            default: {
                // Reverse direction: fade out as the animation progresses
                float alpha = 1.0f - (Float) valueAnimator.getAnimatedValue();
                BitmapDrawable defaultDrawable = Launcher.defaultIconDrawable;
                launcher.setTransitionAlpha(fromView, alpha);
                launcher.setTransitionAlpha(toView, alpha);
                return;
            }
        }
    }
}
