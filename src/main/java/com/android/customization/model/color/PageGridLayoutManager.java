/*
 * Places items in a paged grid and scrolls one axis by keeping its own pixel offsets instead of
 * moving views. Each layout or scroll first clamps the offset. It then calls fill to rebuild the
 * visible views from that offset, and then updateCurrentPage, which reports a new page through
 * pageChangeListener. scrollToPosition jumps straight to a page start and asks for a layout.
 * smoothScrollToPosition gives the target to a PageGridSmoothScroller, which asks
 * computeScrollVectorForPosition for a direction.
 */
package com.android.customization.model.color;

import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.wallpaper.widget.PageIndicator;

import java.util.ArrayList;
import java.util.Optional;

import app.iconpack.LauncherHelper;

/**
 * Lays items out in pages of rows × columns cells, pages side by side (orientation 1) or stacked
 * (orientation 0). Each cell is an equal share of the page. The page that becomes current is shown
 * on the listener's PageIndicator and recorded in its ColorSectionController.
 */
public final class PageGridLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {
    public final int rows;
    public final int columns;
    public final int orientation;
    /**
     * This is the number of items per page. Item p is on page p / pageSize, in slot p % pageSize.
     * With 2 rows and 4 columns, item 11 is on page 1, slot 3, row 0, column 3.
     */
    public final int pageSize;
    public int currentPage;
    /** A LauncherHelper of kind 2: lock is the controller, count the pager position, payload the indicator. */
    public LauncherHelper pageChangeListener;
    /**
     * Pixel distance from the start of page 0, kept between 0 and the start of the last page.
     */
    private int offsetX;
    private int offsetY;

    public PageGridLayoutManager(int rows, int columns, int orientation) {
        this.rows = rows;
        this.columns = columns;
        this.orientation = orientation;
        this.pageSize = rows * columns;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == 1;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == 0;
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int pageHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    public int getPageCount() {
        // Ceiling division: 9 items at 8 per page give 2 pages, and 0 items give 0 pages.
        return (getItemCount() + pageSize - 1) / pageSize;
    }

    /** The page nearest to the scroll offset. */
    public int findCurrentPage() {
        int size = orientation == 1 ? pageWidth() : pageHeight();
        int offset = orientation == 1 ? offsetX : offsetY;
        // Rounding makes the next page current once the scroll passes half a page. An offset of
        // 550 with 1000-pixel pages gives page 1. A zero size before measuring gives page 0.
        return size <= 0 ? 0 : Math.round((float) offset / size);
    }

    /** The scroll from the current offset to the start of the page holding position. */
    public int[] getSnapOffset(int position) {
        int page = position / pageSize;
        // The value is negative when the page lies before the current offset. The axis that does
        // not scroll gets 0.
        return orientation == 1 ? new int[]{page * pageWidth() - offsetX, 0} : new int[]{0, page * pageHeight() - offsetY};
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        int[] offset = getSnapOffset(targetPosition);
        // Only the sign on each axis is passed on, so the scroller learns a direction but not a
        // distance.
        return new PointF(Integer.signum(offset[0]), Integer.signum(offset[1]));
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offsetX = offsetY = 0;
            return;
        }
        // When the item count or the size shrinks, the offset is pulled back so it never lies past
        // the start of the last page.
        int lastPage = Math.max(0, getPageCount() - 1);
        offsetX = Math.min(offsetX, lastPage * pageWidth());
        offsetY = Math.min(offsetY, lastPage * pageHeight());
        fill(recycler);
        updateCurrentPage();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The offset is clamped to the range from 0 to the start of the last page. The consumed
        // value can therefore be smaller than dx at either end, and RecyclerView handles the rest
        // as overscroll.
        int target = Math.max(0, Math.min(offsetX + dx, Math.max(0, getPageCount() - 1) * pageWidth()));
        int consumed = target - offsetX;
        offsetX = target;
        fill(recycler);
        updateCurrentPage();
        return consumed;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = Math.max(0, Math.min(offsetY + dy, Math.max(0, getPageCount() - 1) * pageHeight()));
        int consumed = target - offsetY;
        offsetY = target;
        fill(recycler);
        updateCurrentPage();
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        int page = position / pageSize;
        offsetX = orientation == 1 ? page * pageWidth() : 0;
        offsetY = orientation == 0 ? page * pageHeight() : 0;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        PageGridSmoothScroller scroller = new PageGridSmoothScroller(recyclerView);
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    /** Lays out the items whose cells intersect the visible page area and recycles the rest. */
    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int width = pageWidth();
        int height = pageHeight();
        // Integer division can leave up to columns - 1 pixels unused on each page, and the same
        // happens for rows.
        int cellWidth = width / columns;
        int cellHeight = height / rows;
        Rect visible = new Rect(offsetX, offsetY, offsetX + width, offsetY + height);
        Rect cell = new Rect();
        for (int position = 0; position < getItemCount(); position++) {
            int page = position / pageSize;
            int index = position % pageSize;
            // Cells are placed in content coordinates. layoutDecorated subtracts the offset and
            // adds the padding to turn them into view coordinates.
            int left = (orientation == 1 ? page * width : 0) + index % columns * cellWidth;
            int top = (orientation == 0 ? page * height : 0) + index / columns * cellHeight;
            cell.set(left, top, left + cellWidth, top + cellHeight);
            // The visible area is one page in size, so during a scroll only the cells of the two
            // pages it overlaps get bound.
            if (!Rect.intersects(cell, visible)) {
                continue;
            }
            View view = recycler.getViewForPosition(position);
            addView(view);
            view.measure(View.MeasureSpec.makeMeasureSpec(cellWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(cellHeight, View.MeasureSpec.EXACTLY));
            layoutDecorated(view, getPaddingLeft() + left - offsetX, getPaddingTop() + top - offsetY,
                    getPaddingLeft() + left - offsetX + cellWidth, getPaddingTop() + top - offsetY + cellHeight);
        }
        // Views that scrolled out of sight go back to the pool.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            removeAndRecycleView(holder.itemView, recycler);
        }
    }

    private void updateCurrentPage() {
        int page = findCurrentPage();
        // Reporting only on a change means the indicator and the controller's stored page are not
        // written again on every scrolled pixel.
        if (page == currentPage) {
            return;
        }
        currentPage = page;
        if (pageChangeListener != null) {
            ((PageIndicator) pageChangeListener.payload).setLocation(page);
            ((ColorSectionController) pageChangeListener.lock).getPagePositions()[pageChangeListener.count] = Optional.of(page);
        }
    }
}
