/*
 * Places a CellLayout's items by cell: setCellDimensions stores the cell size, gaps and column
 * count, and these must be set before measuring. Measuring passes them to each child's params
 * through setupLp, and onLayout then places the child at the pixel x, y, width and height held in
 * those same params.
 */
package com.calleren.launcher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * The child of a CellLayout that holds its items. Each child is laid out in the cells its
 * CellLayout.LayoutParams name.
 */
public class ShortcutsAndWidgetsContainer extends ViewGroup {
    public final int[] tmpCellXY = new int[2];
    public int cellWidth;
    public int cellHeight;
    public int widthGap;
    public int heightGap;
    public int countX;
    public int countY;
    /**
     * Mirroring applies only when this flag is set and the layout direction is right to left.
     */
    public boolean invertIfRtl = false;
    public boolean isHotseatLayout = false;

    public ShortcutsAndWidgetsContainer(Context context) {
        super(context);
    }

    public void setCellDimensions(int cellWidth, int cellHeight, int widthGap, int heightGap, int countX, int countY) {
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.widthGap = widthGap;
        this.heightGap = heightGap;
        this.countX = countX;
        this.countY = countY;
    }

    /**
     * The child whose cells cover (x, y), or null.
     */
    public View getChildAt(int x, int y) {
        // Children are scanned in order and the first whose span covers the cell wins; a child at
        // cellX 1 with cellHSpan 2 covers columns 1 and 2 but not 3.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            if (lp.cellX <= x && x < lp.cellX + lp.cellHSpan && lp.cellY <= y && y < lp.cellY + lp.cellVSpan) {
                return child;
            }
        }
        return null;
    }

    public boolean invertLayoutHorizontally() {
        return invertIfRtl && getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public void setInvertIfRtl(boolean invert) {
        invertIfRtl = invert;
    }

    public void setIsHotseat(boolean isHotseat) {
        isHotseatLayout = isHotseat;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            measureChild(child);
        }
        // This view takes the sizes its parent offers, whatever the spec mode, and the children's
        // sizes do not change it.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    /**
     * Places the child's params over its cells and measures it at that size.
     */
    public void measureChild(View child) {
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
        setupLp(lp);
        // Negative widths (such as MATCH_PARENT or WRAP_CONTENT values) are clamped to 0, so the
        // exact spec never carries a negative size.
        int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(Math.max(0, lp.width), MeasureSpec.EXACTLY);
        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.max(0, lp.height), MeasureSpec.EXACTLY);
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    public void setupLp(CellLayout.LayoutParams lp) {
        // countX is passed along with the mirror flag, so a mirrored column can be counted from
        // the right edge.
        lp.setup(cellWidth, cellHeight, widthGap, heightGap, invertLayoutHorizontally(), countX);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // GONE children are still measured in onMeasure but get no layout here.
            if (child.getVisibility() != GONE) {
                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
                int childLeft = lp.x;
                int childTop = lp.y;
                child.layout(childLeft, childTop, childLeft + lp.width, childTop + lp.height);
            }
        }
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        // Returning false shows a child's pressed state at once instead of after a tap delay.
        return false;
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        if (child != null) {
            android.graphics.Rect r = new android.graphics.Rect();
            child.getDrawingRect(r);
            requestRectangleOnScreen(r);
        }
    }

    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            // A pending long press on any child is cancelled too, so it cannot fire after the
            // container's own is cancelled.
            getChildAt(i).cancelLongPress();
        }
    }

    public void setChildrenDrawingCacheEnabled(boolean enabled) {
        super.setChildrenDrawingCacheEnabled(enabled);
    }

    public void setChildrenDrawnWithCacheEnabled(boolean enabled) {
        super.setChildrenDrawnWithCacheEnabled(enabled);
    }

    public void setChildrenLayersEnabled(boolean enabled) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            // Each child gets a hardware layer when enabled and loses it otherwise; this
            // container's own layer is left unchanged.
            getChildAt(i).setLayerType(enabled ? LAYER_TYPE_HARDWARE : LAYER_TYPE_NONE, null);
        }
    }
}
