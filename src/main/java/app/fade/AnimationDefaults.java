package app.fade;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

/** Shared interpolator for the fade animations. */
public abstract class AnimationDefaults {

  public static final FadeInterpolator DEFAULT_CURVE;

  static {
    new LinearInterpolator();
    // Every StateAnimation in ViewFadeController uses this one shared instance.
    DEFAULT_CURVE = new FadeInterpolator(FadeInterpolator.VALUES);
    new DecelerateInterpolator();
  }
}
