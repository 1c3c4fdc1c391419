package com.calleren.launcher;

import android.animation.ValueAnimator;

/**
 * Drives a folder's accept ring: mode 0 grows it (progress 0 to 1) while an item hovers over the
 * folder, mode 1 shrinks it back; the cell layout holding the ring is redrawn each frame.
 */
public final class RingAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final FolderRingAnimator ring;
    /** The ring's natural size in px. */
    public final int size;
    public final int mode;

    public RingAnimatorUpdateListener(FolderRingAnimator ring, int size, int mode) {
        this.ring = ring;
        this.size = size;
        this.mode = mode;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        ring.progress = mode == 0 ? value : 1f - value;
        if (ring.cellLayout != null) {
            ring.cellLayout.invalidate();
        }
    }
}
