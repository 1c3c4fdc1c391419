/*
 * Drives the show and hide animations of a folder ring, drawn over a folder icon or over an empty
 * cell. The ring's size, color and drawable are static and shared by every instance. A constructor
 * reloads them from resources only when FolderIcon.sNeedsRefresh is set, and then clears that
 * flag. animateShow and animateHide each cancel the other's animator. Each then starts a 100 ms
 * animator running from 0 to 1, whose update and end listeners get mode 0 for show and mode 1 for
 * hide.
 */
package com.calleren.launcher;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Looper;

public final class FolderRingAnimator {
    /**
     * Both statics stay -1 until a constructor first loads them.
     */
    public static int ringSize = -1;
    public static int ringColor = -1;
    public static Drawable ringDrawable;
    public final FolderIcon folderIcon;
    public CellLayout cellLayout;
    /** The cell the ring is drawn over when it has no folder icon (a folder about to be made); -1 unset. */
    public int cellX = -1;
    public int cellY = -1;
    public ValueAnimator hideAnimator;
    public ValueAnimator showAnimator;
    public float progress;
    public int startColor;
    public int endColor;

    public FolderRingAnimator(Launcher launcher, FolderIcon folderIcon) {
        this.folderIcon = folderIcon;
        Resources r = launcher.getResources();
        if (FolderIcon.sNeedsRefresh) {
            // The reload must run on the main thread. On any other thread a RuntimeException is
            // thrown before any static changes.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw new RuntimeException("FolderRingAnimator loading drawables on non-UI thread " + Thread.currentThread());
            }

            ringColor = ((DeviceProfile)AppContextHolder.getInstance(launcher).profileHolder.profile).folderRingColor;
            ringSize = r.getDimensionPixelSize(2131166016);
            ringDrawable = r.getDrawable(2131231976);
            // The flag is cleared only after all three values load, so a throw from a resource
            // lookup leaves it set for the next constructor.
            FolderIcon.sNeedsRefresh = false;
        }

    }

    public final void animateShow() {
        // Cancelling the opposite animator first keeps two animators from driving the same ring at
        // once.
        ValueAnimator animate = this.hideAnimator;
        if (animate != null) {
            animate.cancel();
        }

        this.showAnimator = com.gardera.launcher.util.LauncherAnimUtils.ofFloat(0.0f, 1.0f);
        animate = this.showAnimator;
        animate.setDuration(100L);
        int color = FolderRingAnimator.ringColor;
        // The ring color is captured when the animation starts, so a later refresh does not change
        // an animation already running.
        animate.addUpdateListener(new RingAnimatorUpdateListener(this, color, 0));
        animate.addListener(new FolderAnimatorListener(this, 0));
        animate.start();
    }

    public final void animateHide() {
        ValueAnimator animate = this.showAnimator;
        if (animate != null) {
            animate.cancel();
        }

        this.hideAnimator = com.gardera.launcher.util.LauncherAnimUtils.ofFloat(0.0f, 1.0f);
        animate = this.hideAnimator;
        animate.setDuration(100L);
        int color = FolderRingAnimator.ringColor;
        animate.addUpdateListener(new RingAnimatorUpdateListener(this, color, 1));
        animate.addListener(new FolderAnimatorListener(this, 1));
        animate.start();
    }

}
