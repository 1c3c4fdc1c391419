/*
 * Pairs a spring-driven scale value with the view that redraws when it changes.
 */
package com.calleren.launcher;

import android.view.View;

import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

public final class SpringScaleHolder {
   public float scale;
   public final SpringAnimation spring;
   public final float shadowRadius;
   public final View view;
   public static final ScaleProperty SCALE_PROPERTY = new ScaleProperty("value");

   public SpringScaleHolder(DragLocation container, float range) {
      this.view = container;
      // The spring rests at 0 and is clamped to plus or minus range; a damping ratio of 1 is
      // critical damping, so it settles without oscillating.
      this.spring = (new SpringAnimation(this, SCALE_PROPERTY, 0.0F)).setMinValue(-range).setMaxValue(range).setSpring((new SpringForce(0.0F)).setDampingRatio(1.0F).setStiffness(4000.0F));
      // Eight density-independent pixels converted to screen pixels: 16 on a density-2.0 display.
      this.shadowRadius = container.getResources().getDisplayMetrics().density * 8.0F;
   }
}
