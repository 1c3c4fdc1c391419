/*
 * Clears the indicator's animators slot at the stored index when that animation ends, so the array
 * drops the finished animator.
 */
package com.calleren.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class PageIndicatorAnimListener extends AnimatorListenerAdapter {
   public final PageIndicator indicator;
   public final int index;

   public PageIndicatorAnimListener(PageIndicator indicator, int i) {
      this.indicator = indicator;
      this.index = i;
   }

   @Override
   public void onAnimationEnd(Animator animation) {
      this.indicator.animators[index] = null;
   }
}
