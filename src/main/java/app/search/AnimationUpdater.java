/*
 * Applies each frame of a ValueAnimator to a target whose type depends on mode. Mode 0 resizes and
 * fades a View, treating index as its full height. Other modes write the animated Float into one
 * slot of a LoadingIndicatorDrawable's scales array and redraw it.
 */
package app.search;

import android.animation.ValueAnimator;
import android.view.View;

import app.loading.LoadingIndicatorDrawable;

public final class AnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final Object target;
    public final int index;

    public AnimationUpdater(int index, int source, Object target) {
        this.mode = source;
        this.target = target;
        this.index = index;
    }

    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (this.mode) {
            case 0:

                // With index 200, a frame value of 50 gives height 50 and alpha 0.25. An index of
                // 0 makes the float division give Infinity or NaN.
                int height = (Integer) animator.getAnimatedValue();
                ((View) this.target).getLayoutParams().height = height;
                ((View) this.target).setAlpha(((float) height) / ((float) this.index));
                ((View) this.target).requestLayout();
                break;
            default:

                ((LoadingIndicatorDrawable) this.target).scales[this.index] = (Float) animator.getAnimatedValue();
                ((LoadingIndicatorDrawable) this.target).invalidateSelf();
        }
    }
}
