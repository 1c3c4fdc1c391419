/*
 * A ViewGroup that places its children in a fixed grid of cells. onMeasure turns each child's
 * cellX and cellY, the cell size, gaps, padding and margins into a pixel rectangle stored in its
 * LayoutParams, and measures the child exactly. onLayout then places children at those positions,
 * shifted to centre the grid horizontally. rows, columns, cell sizes and gaps must be set before
 * measuring, since nothing here assigns them.
 */
package com.calleren.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public final class SimpleHideGridLayout extends ViewGroup implements PageCallback {
   public int rows;
   public int columns;
   public int heightGap;
   public int cellHeight;
   public int cellWidth;
   public int widthGap;
   public SimpleHideAppsView appsView;

   @Override
   public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
      int paddingLeft = this.getPaddingLeft();
      int paddingRight = this.getPaddingRight();
      int cellWidth = this.cellWidth;
      int widthGap = this.widthGap;
      // With padding 0, four columns of 200 and gaps of 40 give a width of 920; in a view 1080
      // wide the offset is 80. A grid wider than the view gives a negative offset.
      int contentWidth = paddingLeft + paddingRight + cellWidth * this.columns + widthGap * (this.columns - 1);
      // Center the grid horizontally
      int offsetX = (this.getMeasuredWidth() - contentWidth) / 2;
      int count = this.getChildCount();

      for(int i = 0; i < count; ++i) {
         View child = this.getChildAt(i);
         // Gone children are not laid out, but the cells of other children do not move.
         if(child.getVisibility() != View.GONE) {
            LayoutParams lp = (LayoutParams)child.getLayoutParams();
            int childLeft = offsetX + lp.x;
            // Only x is shifted; the top comes straight from lp.y.
            int childTop = lp.y;
            child.layout(childLeft, childTop, childLeft + lp.width, childTop + lp.height);
         }
      }

   }

   public SimpleHideGridLayout(Context context) {
      super(context);
   }

   /**
    * Other params are converted through generateLayoutParams when a child is added, starting at
    * cell 0,0 with zero margins.
    */
   @Override
   public final boolean checkLayoutParams(android.view.ViewGroup.LayoutParams params) {
      return params instanceof LayoutParams;
   }

   @Override
   public final android.view.ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
      return new LayoutParams(this.getContext(), attrs);
   }

   @Override
   public final android.view.ViewGroup.LayoutParams generateLayoutParams(android.view.ViewGroup.LayoutParams params) {
      return new LayoutParams(params);
   }

   @Override
   public final int getItemCount() {
      return 0;
   }

   @Override
   public final void onMeasure(int widthSpec, int heightSpec) {
      // Get the width and height of the layout
      int widthMode = MeasureSpec.getMode(widthSpec);
      int widthDiff = MeasureSpec.getSize(widthSpec);
      int heightMode = MeasureSpec.getMode(heightSpec);
      int heightDiff = MeasureSpec.getSize(heightSpec);

      // Make sure we don't have UNSPECIFIED mode
      if (widthMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.UNSPECIFIED) {
         throw new RuntimeException("SimpleCellLayout cannot have UNSPECIFIED dimensions");
      }

      int paddingLeft = getPaddingLeft();
      int paddingRight = getPaddingRight();
      int paddingTop = getPaddingTop();
      int paddingBottom = getPaddingBottom();
      int heightGap = this.heightGap;
      int cellHeight = this.cellHeight;
      int widthGap = this.widthGap;
      int cellWidth = this.cellWidth;

      // Calculate the effective width and height of the cell layout
      if (widthMode == MeasureSpec.AT_MOST) {
         // Under AT_MOST the size shrinks to fit the grid; four columns of 200, gaps of 40 and
         // padding of 20 on each side give 960. Height is recomputed only in this branch, so
         // EXACTLY keeps both given sizes.
         widthDiff = (cellWidth * columns) + (paddingLeft + paddingRight) + (widthGap * (columns - 1));
         heightDiff = (cellHeight * rows) + (paddingTop + paddingBottom) + (heightGap * (rows - 1));
      }

      int count = getChildCount();

      // Unlike onLayout, this also measures gone children.
      for (int i = 0; i < count; i++) {
         View child = getChildAt(i);
         LayoutParams lp = (LayoutParams) child.getLayoutParams();

         int childLeftMargin = lp.leftMargin;
         int childTopMargin = lp.topMargin;
         int childRightMargin = lp.rightMargin;
         int childBottomMargin = lp.bottomMargin;

         // Margins come out of the cell: a cell of 200 with margins of 5 and 5 leaves a width of
         // 190.
         lp.width = cellWidth - childLeftMargin - childRightMargin;
         lp.height = cellHeight - childTopMargin - childBottomMargin;

         // With paddingLeft 20, leftMargin 5, cellX 2, cell 200 and gap 40, x = 20 + 5 + 2 × 240 =
         // 505.
         lp.x = paddingLeft + childLeftMargin + lp.cellX * (cellWidth + widthGap);
         lp.y = paddingTop + childTopMargin + lp.cellY * (cellHeight + heightGap);

         int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
         int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);

         child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
      }

      setMeasuredDimension(widthDiff, heightDiff);
   }

   @Override
   public final void refresh() {
      // Removes every child without requesting a new layout.
      removeAllViewsInLayout();
   }

   @Override
   public final void requestChildFocus(View child, View focused) {
      super.requestChildFocus(child, focused);
      // Asks ancestors to scroll the focused child's drawing rectangle into view.
      if(child != null) {
         Rect rect = new Rect();
         child.getDrawingRect(rect);
         this.requestRectangleOnScreen(rect);
      }

   }

   /**
    * A child's cell in the grid. onMeasure fills in x, y, width and height from cellX/cellY and the
    * cell size, less the margins.
    */
   public static final class LayoutParams extends ViewGroup.MarginLayoutParams {
      /**
       * Cell column and row; onMeasure reads them, and nothing here writes them.
       */
      public int cellX;
      public int cellY;
      /**
       * Pixel position computed by onMeasure and read by onLayout.
       */
      public int x;
      public int y;

      public LayoutParams(int width, int height) {
         super(width, height);
      }

      public LayoutParams(Context context, AttributeSet attrs) {
         super(context, attrs);
      }

      /**
       * Copies only the source's width and height; margins and cells start at zero.
       */
      public LayoutParams(ViewGroup.LayoutParams source) {
         super(source);
      }
   }
}
