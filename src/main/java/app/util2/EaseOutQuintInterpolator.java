/*
 * Maps t to 1 + (t - 1)^5, so 0 gives 0, 1 gives 1 and 0.5 already gives 0.96875.
 */
package app.util2;

import android.graphics.Rect;
import android.view.animation.Interpolator;

import com.welrovan.select.view.PagedView;

/**
 * Quintic ease-out curve.
 */
public final class EaseOutQuintInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float t) {
        Rect rect = PagedView.sharedRect;
        float t1 = t - 1.0f;
        return 1.0f + (t1 * t1 * t1 * t1 * t1);
    }
}
