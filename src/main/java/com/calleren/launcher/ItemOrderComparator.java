/*
 * Orders items in one of two ways, chosen by sortMode. Mode 0 compares ShortcutInfo2 grid cells in
 * row-major order, using reference as the row width. Every other mode compares Integer angles by
 * their distance in degrees from reference.
 */
package com.calleren.launcher;

import java.util.Comparator;

public final class ItemOrderComparator implements Comparator {
   public final int sortMode;
   public final int reference;

   public ItemOrderComparator(int reference, int sortMode) {
      this.sortMode = sortMode;
      this.reference = reference;
   }

   @Override
   public final int compare(Object a, Object b) {
      switch(this.sortMode){
      	case 0:
   			ShortcutInfo2 lhs = (ShortcutInfo2)a;
   			ShortcutInfo2 rhs = (ShortcutInfo2)b;
   			// Row-major index: with reference 4, cell (1,2) gives 2*4+1 = 9, so it sorts before
   			// cell (0,3) at 12.
   			int lIndex = lhs.cellY * this.reference + lhs.cellX;
   			int rIndex = rhs.cellY * this.reference + rhs.cellX;
   			return lIndex - rIndex;
      	case 1:
      	 case 2:
      	default:
            // Angular distance to the reference, wrapped to [0, 180]
            int lTheta = ((Integer) a).intValue();
            int rTheta = ((Integer) b).intValue();
            int lDTheta = Math.abs(lTheta - this.reference);
            if (lDTheta > 180) {
                lDTheta = 360 - lDTheta;
            }
            int rDTheta = Math.abs(rTheta - this.reference);
            if (rDTheta > 180) {
                rDTheta = 360 - rDTheta;
            }
            return lDTheta - rDTheta;
      }
   }
}
