/*
 * Moves a flung view as an animator ticks. Each update shifts the bounds by velocity times elapsed
 * time and applies the position as translation. It then fades alpha by the animated fraction and
 * slows the velocity by a fixed friction factor. lastTime links successive updates, so the first
 * step is measured from the time given at construction.
 */
package com.calleren.launcher;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;

public final class FlingAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final DecelerateInterpolator interpolator;
    public long lastTime;
    public final Rect bounds;
    public final PointF velocity;
    public final View view;
    public final float friction;

    public FlingAnimatorUpdater(final View view, final PointF velocity, final Rect bounds, final long lastTime, final float decay) {
        this.interpolator = new DecelerateInterpolator(0.75f);
        this.view = view;
        this.velocity = velocity;
        this.bounds = bounds;
        this.lastTime = lastTime;
        // Friction depends on density. For example, decay 0.02 at density 2 gives 0.96, so the
        // velocity loses 4% on every update regardless of frame length.
        this.friction = 1.0f - view.getResources().getDisplayMetrics().density * decay;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator valueAnimator) {
        final float floatValue = (float) valueAnimator.getAnimatedValue();
        final long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
        // Velocity is in pixels per second. For example, 1200 px/s over 16 ms adds 19.2 px, but
        // the compound assignment truncates it into the int Rect, so fractional pixels are lost on
        // each step.
        this.bounds.left += this.velocity.x * (currentAnimationTimeMillis - this.lastTime) / 1000.0f;
        this.bounds.top += this.velocity.y * (currentAnimationTimeMillis - this.lastTime) / 1000.0f;
        this.view.setTranslationX((float) this.bounds.left);
        this.view.setTranslationY((float) this.bounds.top);
        // Alpha falls from 1 to 0 as the animated value goes from 0 to 1. The decelerate curve
        // makes it fade fastest at the start.
        this.view.setAlpha(1.0f - this.interpolator.getInterpolation(floatValue));
        final PointF velocity = this.velocity;
        velocity.x *= this.friction;
        final PointF velocity2 = this.velocity;
        velocity2.y *= this.friction;
        this.lastTime = currentAnimationTimeMillis;
    }
}
