/*
 * A single Property class serves several targets, and kind picks both the target type and the
 * field. Kind 0 is the scroll paint alpha, 1 is animatedPages and 2 is scrollRange. Kinds 3 and 4
 * are a View's translation Y and X, and any other value is a BitmapDrawableWrapper's progress.
 * Setters write the value and then invalidate the target so the change is redrawn.
 */
package com.calleren.launcher;

import android.util.Property;
import android.view.View;

import icons.BitmapDrawableWrapper;

/*
 * Animatable properties for PageIndicator, plain View translations and BitmapDrawableWrapper,
 * selected by kind.
 */
public final class PageIndicatorProperty extends Property {
   public final int kind;

   /**
    * Note the argument order: Property takes the value type first, then the name.
    */
   public PageIndicatorProperty(String name, int kind, Class type) {
      super(type, name);
      this.kind = kind;
   }

   @Override
   public final Object get(Object target) {
      switch(this.kind) {
         case 0:
            return Integer.valueOf(((PageIndicator)target).scrollPaint.getAlpha());
         case 1:
            return Float.valueOf(((PageIndicator)target).animatedPages);
         case 2:
            return Integer.valueOf(((PageIndicator)target).scrollRange);
         // Kinds 3 and 4 report no current value; only set acts on them.
         case 3:
            return null;
         case 4:
            return null;
         default:
            return Float.valueOf(((BitmapDrawableWrapper)target).progress);
      }
   }

   @Override
   public final void set(Object target, Object value) {
      int kind = this.kind;
      PageIndicator indicator;
      int alpha;
      PageIndicator alphaIndicator;
      BitmapDrawableWrapper drawable;
      // Kinds 0 and 2 expect an Integer, while every other kind expects a Float; a different boxed
      // type fails the cast.
      switch(kind) {
         case 0:
            alphaIndicator = (PageIndicator)target;
            alpha = ((Integer)value).intValue();
            alphaIndicator.scrollPaint.setAlpha(alpha);
            alphaIndicator.invalidate();
            return;
         case 1:
            indicator = (PageIndicator)target;
            indicator.animatedPages = ((Float)value).floatValue();
            indicator.invalidate();
            return;
         case 2:
            alphaIndicator = (PageIndicator)target;
            alphaIndicator.scrollRange = ((Integer)value).intValue();
            alphaIndicator.invalidate();
            return;
         case 3:
            ((View)target).setTranslationY(((Float)value).floatValue());
            return;
         case 4:
            ((View)target).setTranslationX(((Float)value).floatValue());
            return;
         default:
            drawable = (BitmapDrawableWrapper)target;
            drawable.progress = ((Float)value).floatValue();
            drawable.invalidateSelf();
      }
   }
}
