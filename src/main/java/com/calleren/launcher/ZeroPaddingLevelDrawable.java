/*
 * A LevelListDrawable that always reports zero padding, whatever its level drawables declare.
 */
package com.calleren.launcher;

import android.graphics.Rect;
import android.graphics.drawable.LevelListDrawable;

public final class ZeroPaddingLevelDrawable extends LevelListDrawable {
   public final boolean getPadding(Rect rect) {
      rect.set(0, 0, 0, 0);
      return true;
   }
}
