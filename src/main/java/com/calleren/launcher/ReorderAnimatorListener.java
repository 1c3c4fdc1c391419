/*
 * Finishes a hotseat reorder animation for one view. If the animation was not cancelled, the
 * view's params are locked to the grid and a layout is requested. Whether or not it was cancelled,
 * the params' entry is removed from the layout's mReorderAnimators map.
 */
package com.calleren.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ReorderAnimatorListener extends AnimatorListenerAdapter {
  public final View view;
  public final CellLayout.LayoutParams params;
  public final HotseatCellLayout layout;
  public boolean canceled;

  public ReorderAnimatorListener(HotseatCellLayout layout, CellLayout.LayoutParams params, View view) {
    super();
    canceled = false;
    this.layout = layout;
    this.params = params;
    this.view = view;
  }

  @Override
  public final void onAnimationCancel(Animator animator) {
    // Android calls onAnimationEnd after onAnimationCancel, so this flag stops a cancelled move
    // from locking into the grid.
    canceled = true;
  }

  @Override
  public final void onAnimationEnd(Animator animator) {
    if (!canceled) {
      params.lockedToGrid = true;
      view.requestLayout();
    }
    CellLayout cellLayout = layout;
    if (cellLayout.mReorderAnimators.containsKey(params)) {
      cellLayout.mReorderAnimators.remove(params);
    }
  }
}
