package app.fade;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animation registered for one drawable state of the controller's view.
 */
public final class StateAnimation extends Animation {
  public final ViewFadeController controller;

  /**
   * ViewFadeController creates three of these per controller, one for each state set.
   */
  public StateAnimation(ViewFadeController controller) {
    this.controller = controller;
  }

  // Running this animation always throws a NullPointerException.
  @Override public final void applyTransformation(float p, Transformation t) {
    throw null;
  }

  @Override public final void reset() { super.reset(); throw null; }
}
