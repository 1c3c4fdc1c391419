/*
 * Starts a page scroll partway through when its first measured frame comes late. The first call
 * only advances frameCount from -1 to 0. The second call sets progress to the elapsed time divided
 * by the paged view's animation duration, capped at 0.5. Every call returns input plus progress,
 * capped at 1. With a duration of 300 ms and 60 ms elapsed, progress is 0.2, so an input of 0.5
 * returns 0.7.
 */
package com.calleren.launcher;

import android.animation.TimeInterpolator;
import android.view.animation.AnimationUtils;

public final class PageScrollInterpolator implements TimeInterpolator {
    public final PagedView pagedView;
    public float progress;
    public int frameCount;
    public final long startTime;

    public PageScrollInterpolator(PagedView pagedView, long animationStartTime) {
        this.pagedView = pagedView;
        this.frameCount = -1;
        this.startTime = animationStartTime;
    }

    @Override
    public final float getInterpolation(float input) {
        float f;
        int i = this.frameCount;
        if (i < 0) {
            this.frameCount = i + 1;
        } else if (i == 0) {
            long currentTime = AnimationUtils.currentAnimationTimeMillis();
            long timeDiff = currentTime - this.startTime;
            float scale = PagedView.getAnimationDuration(this.pagedView);
            this.progress = Math.min(0.5f, timeDiff / scale);
            i = this.frameCount + 1;
            this.frameCount = i;
        }
        f = Math.min(1.0f, this.progress + input);
        return f;
    }
}
