/*
 * Mirrors the delegate curve: output is 1 − f(1 − t), so an ease-in becomes an ease-out; delegate
 * must be set first.
 */
package com.calleren.launcher;

import android.animation.TimeInterpolator;

public final class ReverseInterpolator implements TimeInterpolator {
   public ExponentialInterpolator delegate;

   @Override
   public final float getInterpolation(float input) {
      return 1.0F - this.delegate.getInterpolation(1.0F - input);
   }
}
