/*
 * Tracks the cell rectangles of a fixed copy of views in a CellLayout, looked up through
 * cellInfoMap. Per row it keeps the leftmost start and rightmost end of any view, and per column
 * the topmost start and bottom end, with -1 marking a row or column no view covers. resetSpanTrack
 * clears these and raises every dirty flag, pushSpans fills one edge array, and getUnionRect gives
 * the bounding box of all views in cell units.
 */
package com.calleren.launcher;

import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;

public final class CellSpanTracker {
   public boolean leftEdgeDirty;
   public boolean rightEdgeDirty;
   public boolean topEdgeDirty;
   public boolean bottomEdgeDirty;
   public boolean boundingRectDirty;
   public final CellLayout cellLayout;
   public final Rect boundingRect;
   /**
    * Left and right edges are indexed by row, top and bottom by column, sized once from the
    * layout's counts.
    */
   public final int[] leftEdge;
   public final int[] rightEdge;
   public final int[] topEdge;
   public final int[] bottomEdge;
   public final ViewOrderComparator comparator;
   public final ArrayList views;
   public final CellInfoMap cellInfoMap;

   public CellSpanTracker(CellLayout cellLayout, ArrayList views, CellInfoMap cellInfoMap) {
      this.cellLayout = cellLayout;
      this.boundingRect = new Rect();
      int countY = cellLayout.mCountY;
      this.leftEdge = new int[countY];
      this.rightEdge = new int[countY];
      int countX = cellLayout.mCountX;
      this.topEdge = new int[countX];
      this.bottomEdge = new int[countX];
      this.comparator = new ViewOrderComparator(this);
      // A clone, so later changes to the caller's list do not alter the tracked set.
      this.views = (ArrayList) views.clone();
      this.cellInfoMap = cellInfoMap;
      this.resetSpanTrack();
   }

   // direction: 0 = left edge per row, 1 = top edge per column, 2 = right edge per row, 3 = bottom edge per column
   public final void pushSpans(int direction, int[] edge) {
      ArrayList views = this.views;
      try {
         int size = views.size();
         for (int index = 0; index < size; index++) {
            CellInfo info = (CellInfo) this.cellInfoMap.map.get(views.get(index));
            switch (direction) {
            case 0: {
               int cellX = info.cellX;
               for (int row = info.cellY; row < info.cellY + info.spanY; row++) {
                  int current = edge[row];
                  // Keeps the smallest start, and -1 counts as empty. A view at cellX 2, cellY 1
                  // with spanY 2 sets rows 1 and 2 to 2 unless they already hold 0 or 1.
                  if (cellX < current || current < 0) {
                     edge[row] = cellX;
                  }
               }
               break;
            }
            case 1: {
               int cellY = info.cellY;
               for (int column = info.cellX; column < info.cellX + info.spanX; column++) {
                  int current = edge[column];
                  if (cellY < current || current < 0) {
                     edge[column] = cellY;
                  }
               }
               break;
            }
            case 2: {
               // The end is exclusive: cellX 2 with spanX 2 gives 4. Since -1 is below any end, no
               // empty check is needed.
               int right = info.cellX + info.spanX;
               for (int row = info.cellY; row < info.cellY + info.spanY; row++) {
                  if (right > edge[row]) {
                     edge[row] = right;
                  }
               }
               break;
            }
            case 3: {
               int bottom = info.cellY + info.spanY;
               for (int column = info.cellX; column < info.cellX + info.spanX; column++) {
                  if (bottom > edge[column]) {
                     edge[column] = bottom;
                  }
               }
               break;
            }
            default:
               break;
            }
         }
      } catch (Exception e) {
      }
   }

   public final Rect getUnionRect() {
      Rect rect = this.boundingRect;
      // When dirty, the rect is set from the first view's cells and grown by union with each other
      // view; with no views it keeps its old value.
      if (this.boundingRectDirty) {
         boolean first = true;
         for (View view : (ArrayList<View>) this.views) {
            CellInfo info = (CellInfo) this.cellInfoMap.map.get(view);
            if (first) {
               rect.set(info.cellX, info.cellY, info.cellX + info.spanX, info.cellY + info.spanY);
               first = false;
            } else {
               rect.union(info.cellX, info.cellY, info.cellX + info.spanX, info.cellY + info.spanY);
            }
         }
      }

      return rect;
   }

   public final void resetSpanTrack() {
      CellLayout layout = this.cellLayout;
      try {
         for (int column = 0; column < layout.mCountX; ++column) {
            this.topEdge[column] = -1;
            this.bottomEdge[column] = -1;
         }

         for (int row = 0; row < layout.mCountY; ++row) {
            this.leftEdge[row] = -1;
            this.rightEdge[row] = -1;
         }
      } catch (Exception e) {
      }

      this.leftEdgeDirty = true;
      this.rightEdgeDirty = true;
      this.bottomEdgeDirty = true;
      this.topEdgeDirty = true;
      this.boundingRectDirty = true;
   }
}
