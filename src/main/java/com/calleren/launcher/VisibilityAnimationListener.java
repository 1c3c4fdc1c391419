/*
 * Hides a view by setting it to INVISIBLE when its animation ends. The start and repeat callbacks
 * do nothing.
 */
package com.calleren.launcher;

import android.view.View;
import android.view.animation.Animation;

public final class VisibilityAnimationListener implements android.view.animation.Animation.AnimationListener {
   public final int mode;
   public final View view;

   public VisibilityAnimationListener(View view, int mode) {
      this.mode = mode;
      this.view = view;
   }

   public void onAnimationRepeat(Animation animation) {
      int mode = this.mode;
      switch(mode) {
         case 0:
            return;
         default:
      }
   }

   public void onAnimationStart(Animation animation) {
      int mode = this.mode;
      switch(mode) {
         case 0:
            return;
         default:
      }
   }

   public void onAnimationEnd(Animation animation) {
      int mode = this.mode;
      switch(mode) {
         case 0:
            // INVISIBLE, unlike GONE, keeps the view's space in the layout, so its siblings do not
            // shift when it hides.
            this.view.setVisibility(View.INVISIBLE);
            break;
         default:
            this.view.setVisibility(View.INVISIBLE);
      }

   }
}
