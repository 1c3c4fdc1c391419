/*
 * Flings a dropped view onto a button drop target along a fitted ballistic path, then fades it
 * out. run() must come first: it measures the dragged view's rect and the target's drop rect and
 * solves for the path time d and both accelerations. It then calls onDrop and starts a DragLayer
 * animation that feeds onAnimationUpdate. Each update reads the fields run() set, maps the
 * animation fraction to path time, and positions and fades the layer's drop view.
 */
package app.util3;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;

import com.gardera.launcher.DragOptions;
import com.calleren.launcher.ButtonDropTarget;
import com.calleren.launcher.DragLayer;
import com.calleren.launcher.DragObject;
import com.calleren.launcher.Launcher;

import app.dispatch.DispatchRunnable;

public final class DragFlingAnimator implements Runnable, ValueAnimator.AnimatorUpdateListener {
    public float accelX;
    public float accelY;
    public Rect dstBounds;
    public final DragLayer dragLayer;
    public final DragOptions dragOptions;
    public final ButtonDropTarget dropTarget;
    public float durationRatio;
    public final DragObject dragView;
    public final Launcher launcher;
    public Rect srcBounds;
    public int totalFrames;
    public final float velocityX;
    public final float velocityY;
    /**
     * Drives the fade. Its factor 0.75 makes alpha fall faster at the start.
     */
    public final DecelerateInterpolator interpolator = new DecelerateInterpolator(0.75f);

    public DragFlingAnimator(DragObject dragState, PointF velocity,
                             ButtonDropTarget target, Launcher launcher, DragOptions dragOptions) {
        this.dropTarget = target;
        this.launcher = launcher;
        this.dragView = dragState;
        // Velocities are scaled down by 1000 to match the duration units passed to animateView
        // below.
        this.velocityX = velocity.x / 1000.0f;
        this.velocityY = velocity.y / 1000.0f;
        this.dragLayer = launcher.dragLayer;
        this.dragOptions = dragOptions;
    }

    @Override // java.lang.Runnable
    public void run() {
        float discriminant = 0.0f;
        this.srcBounds = this.dropTarget.getDropRect(this.dragView);
        this.dstBounds = new Rect();
        this.dragLayer.getViewRectRelativeToSelf(this.dragView.dragInfo, this.dstBounds);
        // The rect is shrunk by half the extra size on each side to undo the drag scale. For
        // example, scale 1.2 on a 100-px wide view gives insetX = 100 × 0.2 / 2 = 10.
        float scale = this.dragView.dragInfo.getScaleX() - 1.0f;
        float insetX = this.dragView.dragInfo.getMeasuredWidth() * scale / 2.0f;
        float insetY = scale * this.dragView.dragInfo.getMeasuredHeight() / 2.0f;
        Rect rect = this.dstBounds;
        rect.left = (int) (rect.left + insetX);
        rect.right = (int) (rect.right - insetX);
        rect.top = (int) (rect.top + insetY);
        rect.bottom = (int) (rect.bottom - insetY);
        double d;
        // Solves the fling path along the faster axis, then fits the other axis to reach the target
        if (Math.abs(this.velocityY) > Math.abs(this.velocityX)) {
            float negativeBottom = -this.dstBounds.bottom;
            float speedSquaredY = this.velocityY * this.velocityY;
            // This is v² − 2·a·bottom with a = 0.5. When it is negative, a is chosen as v² /
            // (2·bottom), which makes the discriminant exactly zero so the square root stays real.
            float verticalDiscriminant = (negativeBottom * 2.0f * 0.5f) + speedSquaredY;
            if (verticalDiscriminant >= 0.0f) {
                this.accelY = 0.5f;
                discriminant = verticalDiscriminant;
            } else {
                this.accelY = speedSquaredY / (-negativeBottom * 2.0f);
            }
            // For example, velocityY −2 and bottom 600 give a negative discriminant, so accelY = 4
            // / 1200 ≈ 0.00333 and d = 2 / 0.00333 = 600.
            d = ((-this.velocityY) - Math.sqrt(discriminant)) / this.accelY;
            float negativeCenterX = -this.dstBounds.exactCenterX();
            // Acceleration that brings the view's centre to the drop rect's centre at time d: a =
            // 2(Δ − v·d) / d².
            this.accelX = (float) ((this.srcBounds.exactCenterX() + negativeCenterX - this.velocityX * d) * 2.0d / (d * d));
        } else {
            float negativeRight = -this.dstBounds.right;
            float speedSquaredX = this.velocityX * this.velocityX;
            float horizontalDiscriminant = (negativeRight * 2.0f * 0.5f) + speedSquaredX;
            if (horizontalDiscriminant >= 0.0f) {
                this.accelX = 0.5f;
                discriminant = horizontalDiscriminant;
            } else {
                this.accelX = speedSquaredX / (-negativeRight * 2.0f);
            }
            d = ((-this.velocityX) - Math.sqrt(discriminant)) / this.accelX;
            float negativeCenterY = -this.dstBounds.exactCenterY();
            this.accelY = (float) ((this.srcBounds.exactCenterY() + negativeCenterY - this.velocityY * d) * 2.0d / (d * d));
        }
        this.totalFrames = (int) Math.round(d);
        int frames = this.totalFrames;
        // Adds 300 after the path. With d = 600, the duration is 900 and durationRatio is 600 /
        // 900 ≈ 0.667.
        int duration = frames + 300;
        this.durationRatio = (float) frames / duration;
        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
        StartDelayInterpolator startDelayInterpolator = new StartDelayInterpolator(currentAnimationTimeMillis, duration);
        DispatchRunnable dispatchRunnable = new DispatchRunnable(this, 7);
        // The target handles the drop before the flight animation starts.
        this.dropTarget.onDrop(this.dragView, this.dragOptions);
        this.dragLayer.animateView(this.dragView.dragInfo, this, duration,
                startDelayInterpolator, dispatchRunnable, 0, null);
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float animatedFraction = valueAnimator.getAnimatedFraction();
        // Fractions past durationRatio clamp to 1, so the view holds its end state for the extra
        // 300. Earlier fractions are stretched to 0–1: with ratio 0.667, a fraction of 0.333 gives
        // 0.5, or time 300.
        if (animatedFraction > this.durationRatio) {
            animatedFraction = 1.0f;
        } else {
            animatedFraction = animatedFraction / this.durationRatio;
        }
        View view = this.dragLayer.dropView;
        float time = this.totalFrames * animatedFraction;
        // Position is start + v·t + a·t²/2 for each axis, measured from the shrunk rect's top-left
        // corner.
        view.setTranslationX((this.velocityX * time) + this.dstBounds.left + ((this.accelX * time) * time * 0.5f));
        view.setTranslationY((time * this.velocityY) + this.dstBounds.top + ((time * this.accelY) * time * 0.5f));
        // Alpha reaches 0 when the path ends, because the interpolation of 1 is 1.
        view.setAlpha(1.0f - this.interpolator.getInterpolation(animatedFraction));
    }
}
