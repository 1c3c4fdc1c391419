/*
 * Holds an animation at its start until the UI has advanced the static sFrameTime value, so the
 * first visible frame is not skipped. On its first update it records sFrameTime and the wall time.
 * While sFrameTime has not moved, play time is pinned to 0 and the root view is invalidated, for
 * at most one second. After a step of one it jumps once to 16 ms; after more than one it posts a
 * deferred action with code 4. sSyncEnabled gates all of this.
 */
package com.calleren.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

public final class AnimatorFrameSync extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
    public long startTime;
    public View target;
    public boolean adjusted;
    public long firstUpdateTime;
    public boolean updating;
    public static long sFrameTime;
    public static DrawCounterListener sSyncController;
    public static boolean sSyncEnabled;

    public AnimatorFrameSync(final ObjectAnimator objectAnimator, final View target) {
        // The value -1 marks that no update has been seen yet. The no-argument constructor leaves
        // it at 0, so the first-update branch never runs for such instances.
        this.firstUpdateTime = -1L;
        this.target = target;
        objectAnimator.addUpdateListener((ValueAnimator.AnimatorUpdateListener) this);
    }

    public AnimatorFrameSync() {
    }

    @Override
    public void onAnimationStart(final Animator animator) {
        final ValueAnimator valueAnimator = (ValueAnimator)animator;
        // Adding the listener on start and calling update at once lets the hold apply from the
        // very first frame.
        valueAnimator.addUpdateListener((ValueAnimator.AnimatorUpdateListener) this);
        this.onAnimationUpdate(valueAnimator);
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator valueAnimator) {
        final long currentTimeMillis = System.currentTimeMillis();
        final long timeoutMillis = 1000L;
        if (this.firstUpdateTime == -1L) {
            this.startTime = AnimatorFrameSync.sFrameTime;
            this.firstUpdateTime = currentTimeMillis;
        }
        // The updating flag blocks re-entry, because setCurrentPlayTime below fires this listener
        // again. Updates at or past the duration are left alone.
        if (!this.updating && AnimatorFrameSync.sSyncEnabled && valueAnimator.getCurrentPlayTime() < valueAnimator.getDuration()) {
            this.updating = true;
            final long framesElapsed = AnimatorFrameSync.sFrameTime - this.startTime;
            // hold the animation at its start until frames are being drawn
            if (framesElapsed == 0L && currentTimeMillis < this.firstUpdateTime + timeoutMillis) {
                this.target.getRootView().invalidate();
                valueAnimator.setCurrentPlayTime(0L);
            }
            else if (framesElapsed == 1L && currentTimeMillis < timeoutMillis + this.firstUpdateTime && !this.adjusted && currentTimeMillis > this.firstUpdateTime + 16L) {
                valueAnimator.setCurrentPlayTime(16L);
                this.adjusted = true;
            }
            else if (framesElapsed > 1L) {
                this.target.post((Runnable)new DeferredActionRunnable(4, this, valueAnimator));
            }
            this.updating = false;
        }
    }
}
