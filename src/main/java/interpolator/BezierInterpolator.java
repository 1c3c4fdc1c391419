package interpolator;

import android.graphics.PointF;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

/**
 * A cubic Bezier easing curve from (0,0) to (1,1) with the two given control points.
 */
public class BezierInterpolator implements Interpolator {
    private final PathInterpolator curve;

    public BezierInterpolator(PointF control1, PointF control2) {
        curve = new PathInterpolator(control1.x, control1.y, control2.x, control2.y);
    }

    @Override
    public float getInterpolation(float input) {
        return curve.getInterpolation(input);
    }
}
