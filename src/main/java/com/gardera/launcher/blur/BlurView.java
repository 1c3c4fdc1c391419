package com.gardera.launcher.blur;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * Shape helper of the blurred views (BlurConstraintLayout clips itself to this path on every draw).
 */
public final class BlurView {
    private BlurView() {
    }

    /** Replaces the path with the rectangle, its corners rounded by radius (0 gives square corners). */
    public static void buildRoundedPath(Path path, RectF rect, float radius) {
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
    }
}
