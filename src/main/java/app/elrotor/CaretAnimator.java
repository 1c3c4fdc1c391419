/*
 * Animates the "caretProgress" property of a CaretDrawable with one reusable ObjectAnimator, using
 * the configured duration and a decelerate interpolator. getTargetCaretProgress picks the value:
 * 0.5 on a vertical bar layout, otherwise 0.015 while mCaretVisible is set and 0 when it is not.
 * animateProgress restarts the animator toward a new target, and because only an end value is
 * given, each run starts from the drawable's current value.
 */
package app.elrotor;

import android.animation.ObjectAnimator;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.calleren.launcher.Launcher;
import com.calleren.launcher.R;
import com.calleren.launcher.allapps.CaretDrawable;

public final class CaretAnimator {
    public final CaretDrawable mCaret;
    public boolean mCaretVisible;
    /**
     * Holds the last requested target, not the drawable's live value, which may still be moving.
     */
    public float mCurrentCaretProgress;
    public final Launcher mLauncher;
    public final ObjectAnimator mProgressAnimator;

    public CaretAnimator(CaretDrawable caret, Launcher launcher) {
        this.mLauncher = launcher;
        this.mCaret = caret;
        long caretAnimationDuration = launcher.getResources()
                .getInteger(R.integer.config_caretAnimationDuration);
        Interpolator decelerationInterpolator =
                AnimationUtils.loadInterpolator(launcher, android.R.anim.decelerate_interpolator);
        this.mProgressAnimator = ObjectAnimator.ofFloat(this.mCaret, "caretProgress", 0.0f);
        this.mProgressAnimator.setDuration(caretAnimationDuration);
        this.mProgressAnimator.setInterpolator(decelerationInterpolator);
    }

    public final float getTargetCaretProgress() {
        if (this.mLauncher.getDeviceProfile().isVerticalBarLayout()) {
            return 0.5f;
        }
        return this.mCaretVisible ? 0.015f : 0.0f;
    }

    public final void animateProgress(float progress) {
        // Exact equality skips repeated requests, so a running animation toward the same target is
        // not restarted.
        if (Float.compare(this.mCurrentCaretProgress, progress) != 0) {
            if (this.mProgressAnimator.isRunning()) {
                // Cancelling first leaves the property where it is, so the new run continues from
                // that point.
                this.mProgressAnimator.cancel();
            }
            this.mCurrentCaretProgress = progress;
            this.mProgressAnimator.setFloatValues(progress);
            this.mProgressAnimator.start();
        }
    }
}
