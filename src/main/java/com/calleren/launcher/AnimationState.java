/*
 * Retargets one float ValueAnimator toward endValue when direction is 1 and toward startValue for
 * any other value. It resumes from the current animated value, or from startValue when isStarted
 * is set.
 */
package com.calleren.launcher;

import android.animation.ValueAnimator;

public final class AnimationState {
    public Object target;
    public float startValue;
    public float endValue;
    public ValueAnimator animator;
    public long duration;
    public boolean isStarted;

    /**
     * 动画过渡
     *
     * @param direction 1从startValue到endValue, 0相反
     */
    public final void animateTo(int direction) {
        float toValue;
        ValueAnimator animator = this.animator;
        long currentPlayTime = animator.getCurrentPlayTime();
        if (direction == 1) {
            toValue = this.endValue;
        } else {
            toValue = this.startValue;
        }
        float fromValue = !this.isStarted ? (float) animator.getAnimatedValue() : this.startValue;
        animator.cancel();
        // Remaining time is duration minus elapsed play time, clamped to [0, duration]. With
        // duration 300, 100 ms played gives 200, and 400 ms played gives 0.
        animator.setDuration(Math.max(0, Math.min(this.duration - currentPlayTime, this.duration)));
        animator.setFloatValues(fromValue, toValue);
        animator.start();
        this.isStarted = false;
    }
}
