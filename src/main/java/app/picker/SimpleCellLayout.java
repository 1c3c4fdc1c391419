/*
 * Lays out children on a fixed grid of columns by rows cells, each cellWidth by cellHeight,
 * separated by gaps. onMeasure converts each child's cellX and cellY into pixel x, y, width and
 * height stored in its SimpleHideGridLayout.LayoutParams, and measures the child exactly at that
 * size. onLayout then places children at those stored coordinates, shifted horizontally to center
 * the grid. The grid dimensions are public fields this class never sets itself. refresh clears all
 * children for the PageCallback.
 */
package app.picker;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.calleren.launcher.PageCallback;
import com.calleren.launcher.appselect.SimpleAllAppsView;
import com.calleren.launcher.SimpleHideGridLayout;

public final class SimpleCellLayout extends ViewGroup implements PageCallback {

    /**
	 * 列数
	 */
    public int columns;
    public int rows;
    /**
     * Cell sizes include child margins. Each child receives the cell size minus its margins.
     */
    public int cellWidth;
    public int cellHeight;
    public int horizontalGap;
    public int verticalGap;

    public SimpleAllAppsView appsView;

    public SimpleCellLayout(Context context) {
        super(context);
    }

    @Override
    public final void refresh() {
        // removeAllViewsInLayout drops children without itself requesting a new layout pass.
        removeAllViewsInLayout();
    }

    @Override
    public final int getItemCount() {
        int c = this.getChildCount();
        return c;
    }

    @Override
    public final boolean checkLayoutParams(LayoutParams layoutParams) {
        // Rejecting other types makes ViewGroup convert them through
        // generateLayoutParams(LayoutParams), which matters because onMeasure and onLayout cast to
        // this type.
        return layoutParams instanceof SimpleHideGridLayout.LayoutParams;
    }

    @Override
    public final LayoutParams generateLayoutParams(AttributeSet attributeSet) {
        return new SimpleHideGridLayout.LayoutParams(getContext(), attributeSet);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // For example, zero padding, 4 columns of 100 and a gap of 10 give 4*110-10 = 430.
        int width = ((getPaddingLeft() + getPaddingRight()) + ((this.cellWidth + this.horizontalGap) * this.columns)) - this.horizontalGap;
        // 内部居中的代码
        int leagueX = (getMeasuredWidth() - width) / 2;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Children that are GONE are skipped, but invisible ones are still positioned.
            if (child.getVisibility() != GONE) {
                SimpleHideGridLayout.LayoutParams params = (SimpleHideGridLayout.LayoutParams) child.getLayoutParams();
                // params.x already includes left padding and margin from onMeasure. With measured
                // width 480 and grid width 430, leagueX is 25. Vertical position is not centered.
                int childLeft = leagueX + params.x;
                int childTop = params.y;
                child.layout(childLeft, childTop, childLeft + params.width, childTop + params.height);
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // The grid needs a bounded size from its parent.
        if (widthSpecMode == MeasureSpec.UNSPECIFIED || heightSpecMode == MeasureSpec.UNSPECIFIED) {
            throw new RuntimeException("SimpleCellLayout cannot have UNSPECIFIED dimensions");
        }

        int widthSize = widthSpecSize;
        int heightSize = heightSpecSize;

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        int realVerticalGap = this.verticalGap;
        int realCellHeight = this.cellHeight;

        int realHorizontalGap = this.horizontalGap;
        int realCellWidth = this.cellWidth;

        // Shrink wrap the cells inside this layout
        if (widthSpecMode == MeasureSpec.AT_MOST) {
            // Only an AT_MOST width triggers shrink-wrapping, and it replaces the height too,
            // whatever the height mode. With an EXACTLY width, both spec sizes are used as given.
            widthSize = paddingLeft + paddingRight + (this.columns * realCellWidth) + ((this.columns - 1) * realHorizontalGap);
            heightSize = paddingTop + paddingBottom + (this.rows * realCellHeight) + ((this.rows - 1) * realVerticalGap);
        }

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            SimpleHideGridLayout.LayoutParams lp = (SimpleHideGridLayout.LayoutParams) child.getLayoutParams();
            // Rewrites the child's LayoutParams on every pass. For example, cellX 2, cellWidth
            // 100, gap 10, left padding 8 and leftMargin 2 give x = 220 + 8 + 2 = 230.
            lp.width = (realCellWidth - lp.leftMargin) - lp.rightMargin;
            lp.height = (realCellHeight - lp.topMargin) - lp.bottomMargin;
            lp.x = ((realCellWidth + realHorizontalGap) * lp.cellX) + paddingLeft + lp.leftMargin;
            lp.y = ((realCellHeight + realVerticalGap) * lp.cellY) + paddingTop + lp.topMargin;

            // Measure each child exactly at its cell size
            int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
            int childheightMeasureSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            child.measure(childWidthMeasureSpec, childheightMeasureSpec);
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    public final void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        // After the normal focus handling, asks for the child's drawing rectangle to be brought on
        // screen.
        if (child != null) {
            Rect r = new Rect();
            child.getDrawingRect(r);
            requestRectangleOnScreen(r);
        }
    }

    @Override
    public final LayoutParams generateLayoutParams(LayoutParams p) {
        // Wraps foreign params so every child carries the type that checkLayoutParams requires.
        return new SimpleHideGridLayout.LayoutParams(p);
    }
}
