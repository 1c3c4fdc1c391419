/*
 * Lays children out on a fixed grid of equal cells, where each child names its cell by column and
 * row in PageLayout.LayoutParams. onMeasure sizes every child to its cell less margins and stores
 * the cell's pixel origin in cellX and cellY. onLayout then places children at those origins,
 * shifted so the grid is centred across the view's width. The owner sets columns, rows, cellWidth
 * and cellHeight before measuring, and a child whose params are not this type fails the cast in
 * both passes.
 */
package com.welrovan.select.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

class PageLayout : ViewGroup {
    var columns: Int = 0
    var rows: Int = 0
    var cellWidth: Int = 0
    var cellHeight: Int = 0

    class LayoutParams : MarginLayoutParams {
        /**
         * cellX and cellY are pixel origins written by onMeasure and read by onLayout; column and
         * row are the grid position set by the owner.
         */
        var cellY: Int = 0
        var cellX: Int = 0
        var column: Int = 0
        var row: Int = 0

        /**
         * Width and height start as -1 (MATCH_PARENT) and are replaced in onMeasure by the cell
         * size minus margins.
         */
        constructor(column: Int, row: Int) : super(-1, -1) {
            this.column = column
            this.row = row
        }

        constructor(c: Context, attrs: AttributeSet) : super(c, attrs)

        override fun toString(): String {
            return "($column, $row)"
        }
    }

    /**
     * Both XML constructors default to 200x250 px cells; the context-only constructor leaves them
     * at 0 for the owner to set.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        cellWidth = 200
        cellHeight = 250
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        cellWidth = 200
        cellHeight = 250
    }

    constructor(context: Context?) : super(context) {
    }

    override fun generateLayoutParams(attrs: AttributeSet): ViewGroup.LayoutParams {
        return LayoutParams(context, attrs)
    }

    public override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {

        val availableWidth = paddingLeft + paddingRight + (columns * cellWidth)
        // Centres the grid horizontally: with a measured width of 1000, no padding and 4 cells of
        // 231, leftOffset is (1000 - 924) / 2 = 38; top gets no offset, so any extra height stays
        // below the grid.
        val leftOffset = (measuredWidth - availableWidth) / 2

        for (index in 0 until childCount) {
            val childAt = getChildAt(index)
            if (childAt.visibility != View.GONE) {
                val layoutParams = childAt.layoutParams as LayoutParams?
                val left = layoutParams!!.cellX + leftOffset
                val top = layoutParams.cellY
                childAt.layout(
                    left,
                    top,
                    layoutParams.width + left,
                    layoutParams.height + top
                )
            }
        }
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val mode = MeasureSpec.getMode(widthMeasureSpec)
        val size = MeasureSpec.getSize(widthMeasureSpec)
        val mode2 = MeasureSpec.getMode(heightMeasureSpec)
        val size2 = MeasureSpec.getSize(heightMeasureSpec)
        // No grid size can be derived for UNSPECIFIED.
        if (mode == MeasureSpec.UNSPECIFIED || mode2 == MeasureSpec.UNSPECIFIED) {
            throw RuntimeException("SimpleCellLayout cannot have UNSPECIFIED dimensions")
        }
        var childAt: View
        val paddingLeft = paddingLeft
        val paddingRight = paddingRight
        val paddingTop = paddingTop
        val paddingBottom = paddingBottom
        var measuredWidth = size
        var measuredHeight = size2
        // Int.MIN_VALUE is MeasureSpec.AT_MOST; in that mode the size becomes padding plus the
        // full grid, e.g. 4 * 231 = 924 wide, whatever the bound, while EXACTLY keeps the given
        // sizes.
        if (mode == Int.MIN_VALUE) {
            measuredWidth = ((paddingRight + paddingLeft) + (columns * cellWidth))
            measuredHeight = ((paddingBottom + paddingTop) + (rows * cellHeight))
        }
        val childCount = childCount
        for (index in 0 until childCount) {
            childAt = getChildAt(index)
            val layoutParams = childAt.layoutParams as LayoutParams

            val cellW = cellWidth
            val cellH = cellHeight
            val childWidth =
                (cellWidth - layoutParams.leftMargin) - layoutParams.rightMargin
            layoutParams.width = childWidth
            layoutParams.height =
                (cellHeight - layoutParams.topMargin) - layoutParams.bottomMargin
            // Cell origin plus padding and margin, e.g. column 2 with 231 px cells and no padding
            // or margins starts at x = 462.
            layoutParams.cellX = cellW * layoutParams.column + paddingLeft + layoutParams.leftMargin
            layoutParams.cellY = cellH * layoutParams.row + paddingTop + layoutParams.topMargin
            // Each child gets exactly its cell minus margins.
            childAt.measure(
                MeasureSpec.makeMeasureSpec(childWidth, View.MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(layoutParams.height, View.MeasureSpec.EXACTLY)
            )
        }
        setMeasuredDimension(measuredWidth, measuredHeight)
    }
}
