/*
 * Mutable holder of a float scale and a PointF offset, with no behavior.
 */
package com.calleren.launcher;

import android.graphics.PointF;

public final class TouchInfo {
    public float scale;
    public PointF offset;
}
