/*
 * Runnable that works in two steps, chosen by mode. Mode 0 only adds a mode-1 copy of itself to
 * the container's endActions. Mode 1 sets the container's clip path and removes all of its child
 * views. For a disabled item it also copies the color filter from a new BitmapDrawableWrapper's
 * paint onto the left, right and bottom shadows, then redraws the container.
 */
package com.calleren.launcher;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import com.gardera.launcher.model.data.ItemInfo;

import icons.BitmapDrawableWrapper;

public final class PathRunnable implements Runnable {
   public final int mode;
   public final DragLocation container;
   public final Path path;
   public final ItemInfo info;

   public PathRunnable(DragLocation container, Path path, ItemInfo info, int mode) {
      this.mode = mode;
      this.container = container;
      this.path = path;
      this.info = info;
   }

   public void run() {
      int mode = this.mode;
      switch(mode) {
         case 0: {
            DragLocation container = this.container;
            PathRunnable nextRunnable = new PathRunnable(container, this.path, this.info, 1);
            container.endActions.add(nextRunnable);
            break;
         }
         default: {
            Path path = this.path;
            DragLocation container = this.container;
            container.clipPath = path;
            // removeAllViewsInLayout skips the requestLayout call that removeAllViews would make.
            // The invalidate below then redraws the container with the new clip.
            container.removeAllViewsInLayout();
            // For an enabled item, the shadows keep whatever color filter they already had.
            if (info.isDisabled()) {
               BitmapDrawableWrapper wrapper = new BitmapDrawableWrapper(null, 0, false);
               Drawable shadow = container.leftShadow;
               Paint paint = wrapper.paint;
               shadow.setColorFilter(paint.getColorFilter());
               container.rightShadow.setColorFilter(paint.getColorFilter());
               container.bottomShadow.setColorFilter(paint.getColorFilter());
            }

            container.invalidate();
         }
      }

   }
}
