package app.fade;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

/**
 * Interpolator that reads a precomputed table of curve values and interpolates linearly between
 * neighbouring entries. VALUES samples the fast-out-slow-in curve (0.4, 0, 0.2, 1) at 201 points.
 */
public final class FadeInterpolator implements Interpolator {

  public static final float[] VALUES;

  static {
    PathInterpolator curve = new PathInterpolator(0.4f, 0f, 0.2f, 1f);
    VALUES = new float[201];
    for (int i = 0; i < VALUES.length; i++) {
      VALUES[i] = curve.getInterpolation(i / (float) (VALUES.length - 1));
    }
  }

  public final float[] values;
  public final float stepSize;

  public FadeInterpolator(float[] values) {
    this.values = values;
    this.stepSize = 1f / (values.length - 1);
  }

  @Override
  public float getInterpolation(float input) {
    if (input >= 1.0f) {
      return 1.0f;
    }
    if (input <= 0f) {
      return 0f;
    }
    int position = Math.min((int) (input * (values.length - 1)), values.length - 2);
    float weight = (input - position * stepSize) / stepSize;
    return values[position] + weight * (values[position + 1] - values[position]);
  }
}
