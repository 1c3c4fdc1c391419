/*
 * Maps input through 1 − base^−t, scaled so that input 1 gives 1; with base 2, input 0.5 gives (1
 * − 0.707) × 2 ≈ 0.586.
 */
package com.calleren.launcher;

import android.view.animation.Interpolator;

public final class LogDecelerateInterpolator implements Interpolator {
   public final int mBase;
   public final float mDrift;

   public LogDecelerateInterpolator(int base) {
      this.mBase = base;
      // Equals 1 / (1 − 1/base), so base must not be 1.
      this.mDrift = 1.0F / computeLog(base, 1.0F, 0);
   }

   public static float computeLog(int base, float t, int drift) {
      return drift * t + ((float) -Math.pow(base, -t) + 1.0F);
   }

   @Override
   public final float getInterpolation(float input) {
      return computeLog(this.mBase, input, 0) * this.mDrift;
   }
}
