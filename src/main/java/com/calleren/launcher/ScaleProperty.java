/*
 * Exposes a SpringScaleHolder's scale field to dynamic animations.
 */
package com.calleren.launcher;

import androidx.dynamicanimation.animation.FloatPropertyCompat;

public final class ScaleProperty extends FloatPropertyCompat {
   public ScaleProperty(String name) {
      super(name);
   }

   @Override
   public final float getValue(Object object) {
      return ((SpringScaleHolder) object).scale;
   }

   @Override
   public final void setValue(Object object, float value) {
      SpringScaleHolder holder = (SpringScaleHolder) object;
      holder.scale = value;
      // Invalidating after each write makes the holder's view redraw with the new scale on every
      // spring frame.
      holder.view.invalidate();
   }
}
