/*
 * Creates one FastOutSlowInInterpolator when the class loads and exposes it as DEFAULT_CURVE, so
 * every animation that uses it shares one instance.
 */
package app.fade;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

/** Shared interpolator for the fade animations. */
public abstract class AnimationDefaults {

  public static final FastOutSlowInInterpolator DEFAULT_CURVE;

  static {
    new LinearInterpolator();
    DEFAULT_CURVE = new FastOutSlowInInterpolator();
    new DecelerateInterpolator();
  }
}
