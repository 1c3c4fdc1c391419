/*
 * With s = t - 1, returns s²((T+1)s + T) + 1. This maps 0 to 0 and 1 to 1, and late values exceed
 * 1 before settling back.
 */
package com.calleren.launcher;

import android.view.animation.Interpolator;

public final class OvershootInterpolator2 implements Interpolator {
   public float tension = 1.3F;

   @Override
   public float getInterpolation(float input) {
      float tension = this.tension;
      float shifted = input - 1.0F;
      return shifted * shifted * ((tension + 1.0F) * shifted + tension) + 1.0F;
   }
}
