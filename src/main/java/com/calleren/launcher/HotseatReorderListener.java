/*
 * Finishes a hotseat reorder animation for one view. Unless the animation was cancelled, it locks
 * the view's layout params to the grid and requests layout. In either case it removes the animator
 * entry keyed by those params from the layout's mReorderAnimators.
 */
package com.calleren.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

    public final class HotseatReorderListener extends AnimatorListenerAdapter {
       public final HotseatCellLayout layout;
       public final CellLayout.LayoutParams params;
       public final View view;
       public boolean cancelled;

       public HotseatReorderListener(HotseatCellLayout layout, CellLayout.LayoutParams params, View view) {
          this.cancelled = false;
          this.layout = layout;
          this.params = params;
          this.view = view;
       }

       @Override
       public void onAnimationCancel(Animator animation) {
          this.cancelled = true;
       }

       @Override
       public void onAnimationEnd(Animator animation) {
          // For a cancelled animator, onAnimationCancel runs before onAnimationEnd, so the flag is
          // already set when this check runs.
          if (!this.cancelled) {
             this.params.lockedToGrid = true;
             this.view.requestLayout();
          }

          if (this.layout.mReorderAnimators.containsKey(this.params)) {
             this.layout.mReorderAnimators.remove(this.params);
          }

       }
    }
