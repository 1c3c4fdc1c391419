/*
 * Returns t(f+1)/(t+f) for progress t and factor f. This maps 0 to 0 and 1 to 1, and with f=1 it
 * turns 0.5 into about 0.67, giving a decelerating curve.
 */
package com.calleren.launcher;

import android.animation.TimeInterpolator;

public final class ExponentialInterpolator implements TimeInterpolator {
   public float factor;

   public ExponentialInterpolator(float factor) {
      this.factor = factor;
   }

   @Override
   public float getInterpolation(float input) {
      float factor = this.factor;
      return (1.0F - factor / (input + factor)) / (1.0F - factor / (factor + 1.0F));
   }
}
