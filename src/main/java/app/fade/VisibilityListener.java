package app.fade;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Listener for an animation to fade a view in or out.
 */
public final class VisibilityListener extends AnimatorListenerAdapter {

  public final ViewFadeController controller;
  public final int kind;

  /**
   * kind 0 ends with the view GONE and keeps animating up to date. Other kinds leave the view
   * visible and never touch animating.
   */
  public VisibilityListener(ViewFadeController controller, int kind) {
    this.kind = kind;
    this.controller = controller;
  }

  @Override public final void onAnimationStart(Animator anim) { switch (kind) {
    case 0:
      controller.animating = true;
      controller.view.setVisibility(View.VISIBLE);
      // The hardware layer lasts only for the animation; onAnimationEnd returns the view to a
      // layer type of none.
      controller.view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
      return;
  }
    controller.view.setVisibility(View.VISIBLE);
    controller.view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
}

  @Override public final void onAnimationEnd(Animator anim) { switch (kind) {
    case 0:
      controller.animating = false;
      controller.view.setVisibility(View.GONE);
      controller.view.setLayerType(View.LAYER_TYPE_NONE, null);
      return;
  }
    super.onAnimationEnd(anim);
    controller.view.setLayerType(View.LAYER_TYPE_NONE, null);
}

  @Override public void onAnimationCancel(Animator animation) { switch (kind) {
    // Cancel only clears the flag. Animator also calls onAnimationEnd after cancel, and that hides
    // the view.
    case 0: controller.animating = false; return;
  }
    super.onAnimationCancel(animation);
}
}
