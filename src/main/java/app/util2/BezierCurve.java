/*
 * Builds two 101-entry lookup tables for one cubic curve whose x control values are 0.175 and 0.35
 * and whose y control values are 0.5 and 1. For each of 100 evenly spaced inputs it bisects for
 * the curve parameter. POSITION_TABLE maps the x coordinate to the y coordinate, and TIME_TABLE
 * maps the other way. The tables and constants are fixed when the class loads.
 */
package app.util2;

import android.animation.TimeInterpolator;

import com.android.wallpaper.module.AppUtils;

public final class BezierCurve {

    public static final float CURVE_START_CONTROL;
    public static final float CURVE_CONTROL_1;
    public static final float CURVE_CONTROL_2;
    public static final int SAMPLE_COUNT;
    public static final float[] POSITION_TABLE;
    public static final float[] TIME_TABLE;
    public static final float zoomLimit;
    public static float normalizer;

    public int mode;
    public int offset;
    public int count;
    public int height;
    public int width;
    public int columns;
    public int rows;
    public long startTime;
    public int frame;
    public float progress;
    public float velocity;
    public float friction;
    public boolean running;
    public TimeInterpolator interpolator;

    // Samples two cubic curves into lookup tables by bisecting for each step.
    static {
        Math.log(0.78);
        Math.log(0.9);
        CURVE_START_CONTROL = 0.5F;
        CURVE_CONTROL_1 = 0.175F;
        CURVE_CONTROL_2 = 0.35000002F;
        SAMPLE_COUNT = 100;
        // 101 entries: indices 0 to 99 come from the loop, and index 100 is set to 1 afterwards.
        POSITION_TABLE = new float[101];
        TIME_TABLE = new float[101];
        float xMin = 0.0F;
        float yMin = 0.0F;
        // xMin and yMin are not reset per step; since alpha only grows and the curves rise
        // steadily, the previous lower bound is still below the new solution.
        for (int i = 0; i < 100; i++) {
            float alpha = (float) i / SAMPLE_COUNT;
            float xMax = 1.0F;
            float x;
            float tx;
            float coef;
            float cube;
            while (true) {
                // Midpoint of xMin and xMax. On the first pass this is 0.5, where the x curve
                // gives 0.321875; for alpha 0.5 that is too low, so xMin becomes 0.5.
                x = MathStringUtils.proportion2(xMax, xMin, 2.0F, xMin);
                tx = 1.0F - x;
                coef = x * 3.0F * tx;
                cube = x * x * x;
                float value = (CURVE_CONTROL_2 * x + CURVE_CONTROL_1 * tx) * coef + cube;
                // The stopping tolerance is 1e-5 on the curve value, not on the parameter.
                if (Math.abs(value - alpha) < 1e-05) {
                    break;
                }
                if (value > alpha) {
                    xMax = x;
                    continue;
                }
                xMin = x;
            }
            // The y coordinate at the found parameter, with control values 0.5 and 1.
            POSITION_TABLE[i] = (tx * CURVE_START_CONTROL + x) * coef + cube;
            float yMax = 1.0F;
            float y;
            float ty;
            float yCoef;
            float yCube;
            while (true) {
                y = MathStringUtils.proportion2(yMax, yMin, 2.0F, yMin);
                ty = 1.0F - y;
                yCoef = y * 3.0F * ty;
                yCube = y * y * y;
                // The y curve is solved here, so this loop inverts the mapping of the first loop.
                float value = (CURVE_START_CONTROL * ty + y) * yCoef + yCube;
                if (Math.abs(value - alpha) < 1e-05) {
                    break;
                }
                if (value > alpha) {
                    yMax = y;
                    continue;
                }
                yMin = y;
            }
            // The x coordinate at the parameter whose y value equals alpha.
            TIME_TABLE[i] = (y * CURVE_CONTROL_2 + ty * CURVE_CONTROL_1) * yCoef + yCube;
        }
        int last = SAMPLE_COUNT;
        // Pins both tables to 1 at the end, since the loop stops at 99/100.
        TIME_TABLE[last] = 1.0F;
        POSITION_TABLE[last] = 1.0F;
        zoomLimit = 8.0F;
        // normalizer is 1.0 while AppUtils.exponentialCurve(1.0F) runs. A zero result makes it infinite rather than
        // throwing.
        normalizer = 1.0F;
        normalizer = 1.0F / AppUtils.exponentialCurve(1.0F);
    }
}
