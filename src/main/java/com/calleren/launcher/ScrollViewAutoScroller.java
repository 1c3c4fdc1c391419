/*
 * Scrolls a ScrollView automatically while a touch rests near its edges, and only vertically. The
 * helper asks the view whether it can scroll in a direction, then scrolls it by the requested
 * amount.
 */
package com.calleren.launcher;

import android.widget.ScrollView;

import androidx.core.widget.AutoScrollHelper;

public final class ScrollViewAutoScroller extends AutoScrollHelper {
   public final ScrollView scrollView;

   public ScrollViewAutoScroller(ScrollView scrollView) {
      super(scrollView);
      this.scrollView = scrollView;
      // Starts at once and at full speed, with no delay and no ramp up or down, capped at 1500 on
      // each axis.
      this.setActivationDelay(0);
      this.setEdgeType(1);
      this.setExclusive(true);
      this.setMaximumVelocity(1500.0F, 1500.0F);
      this.setRampDownDuration(0);
      this.setRampUpDuration(0);
   }

   @Override
   public boolean canTargetScrollHorizontally(int direction) {
      return false;
   }

   @Override
   public boolean canTargetScrollVertically(int direction) {
      return this.scrollView.canScrollVertically(direction);
   }

   @Override
   public void scrollTargetBy(int deltaX, int deltaY) {
      this.scrollView.scrollBy(deltaX, deltaY);
   }
}
