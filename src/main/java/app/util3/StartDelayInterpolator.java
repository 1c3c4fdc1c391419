/*
 * Time interpolator that shifts its input forward by the share of the duration already elapsed
 * since a start timestamp, measured once and capped at half. The first call passes the input
 * through. The second call measures the lateness, and every call adds it and clamps the result to
 * 1.
 */
package app.util3;

import android.animation.TimeInterpolator;
import android.view.animation.AnimationUtils;

public final class StartDelayInterpolator implements TimeInterpolator {
    public final int duration;
    public int frame;
    public float offset;
    public final long startTime;

    public StartDelayInterpolator(long j, int i) {
        this.startTime = j;
        this.duration = i;
        this.frame = -1;
        this.offset = 0.0f;
    }

    @Override // android.animation.TimeInterpolator
    public float getInterpolation(float f) {
        int i = this.frame;
        if (i >= 0) {
            if (i == 0) {
                // For example, 90 ms after the start with a duration of 900, the offset is 0.1, so
                // an input of 0.5 returns 0.6.
                this.offset = Math.min(0.5f, ((float) (AnimationUtils.currentAnimationTimeMillis() - this.startTime)) / ((float) this.duration));
                this.frame++;
            }
        } else {
            this.frame++;
        }
        return Math.min(1.0f, this.offset + f);
    }
}
