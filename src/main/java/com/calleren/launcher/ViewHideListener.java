package com.calleren.launcher;

import android.animation.Animator;
import android.view.View;

/**
 * Hides the target view on end. host.second must be a WallpaperPickerActivity or the cast throws.
 */
public final class ViewHideListener implements Animator.AnimatorListener {
  public final AnimationPair host;

  public ViewHideListener(AnimationPair host) {
    this.host = host;
  }

  @Override
  public final void onAnimationCancel(Animator animator) {}

  /**
   * Android also calls this after a cancel, so a canceled animation still hides the view.
   */
  @Override
  public final void onAnimationEnd(Animator animator) {
    ((WallpaperPickerActivity) host.second).controlsView.setVisibility(View.INVISIBLE);
  }

  @Override
  public final void onAnimationRepeat(Animator animator) {}

  @Override
  public final void onAnimationStart(Animator animator) {}
}
