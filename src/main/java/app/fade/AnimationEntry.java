package app.fade;

import android.view.animation.Animation;

/**
 * Stores an animation mapped to a set of states.
 */
public final class AnimationEntry {
  /** The animation associated with the states. */
  public final Animation animation;

  /**
   * Accepts only StateAnimation, though the field is typed as Animation.
   */
  public AnimationEntry(StateAnimation animation) {
    this.animation = animation;
  }
}
