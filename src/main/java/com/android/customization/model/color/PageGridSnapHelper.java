/*
 * Snaps a paged grid RecyclerView to page boundaries. A fling faster than 1000 pixels per second
 * goes through snapFromFling, which asks findTargetSnapPosition for the first position of the next
 * or previous page and starts a PageGridSmoothScroller toward it. Settling after other scrolls
 * uses findSnapView and calculateDistanceToFinalSnap, which get their offsets from getSnapOffset.
 * attachToRecyclerView must run before onFling or createSnapScroller, since both read the stored
 * recyclerView.
 */
package com.android.customization.model.color;

import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public final class PageGridSnapHelper extends SnapHelper {
    public RecyclerView recyclerView;

    @Override
    public final View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof PageGridLayoutManager) {
            PageGridLayoutManager pageGridLayoutManager = (PageGridLayoutManager) layoutManager;
            // A focused child is snapped to ahead of any choice based on the page.
            if (pageGridLayoutManager.getFocusedChild() != null) {
                return pageGridLayoutManager.getFocusedChild();
            }
            if (pageGridLayoutManager.getChildCount() > 0) {
                // first adapter position of the current page
                int firstPosition = pageGridLayoutManager.findCurrentPage() * pageGridLayoutManager.pageSize;
                for (int index = 0; index < pageGridLayoutManager.getChildCount(); index++) {
                    if (pageGridLayoutManager.getPosition(pageGridLayoutManager.getChildAt(index)) == firstPosition) {
                        return pageGridLayoutManager.getChildAt(index);
                    }
                }
                // If the page's first position is not among the laid-out children, the first
                // attached child is used instead.
                return pageGridLayoutManager.getChildAt(0);
            }
        }
        return null;
    }

    @Override
    public final int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        // A value of -1 means no target. It stays -1 for other layout manager types and for
        // velocities of 1000 or less in magnitude on the axis that is checked.
        int target = -1;
        if (layoutManager != null && (layoutManager instanceof PageGridLayoutManager)) {
            PageGridLayoutManager pageGridLayoutManager = (PageGridLayoutManager) layoutManager;
            // Only one axis is read: the horizontal velocity when horizontal scrolling is
            // possible, otherwise the vertical one.
            if (pageGridLayoutManager.canScrollHorizontally()) {
                if (velocityX > 1000) {
                    int nextPage = pageGridLayoutManager.currentPage + 1;
                    if (nextPage >= pageGridLayoutManager.getPageCount()) {
                        // This clamps to the last page. With pageSize 6, pageCount 3 and
                        // currentPage 2, a forward fling stays on page 2 and targets 12 rather
                        // than 18.
                        nextPage = pageGridLayoutManager.getPageCount() - 1;
                    }
                    target = nextPage * pageGridLayoutManager.pageSize;
                } else if (velocityX < -1000) {
                    int previousPage = pageGridLayoutManager.currentPage - 1;
                    if (previousPage < 0) {
                        // This clamps to page 0, so a backward fling on the first page targets
                        // position 0.
                        previousPage = 0;
                    }
                    target = previousPage * pageGridLayoutManager.pageSize;
                }
            } else if (pageGridLayoutManager.canScrollVertically()) {
                if (velocityY > 1000) {
                    int nextPage = pageGridLayoutManager.currentPage + 1;
                    if (nextPage >= pageGridLayoutManager.getPageCount()) {
                        nextPage = pageGridLayoutManager.getPageCount() - 1;
                    }
                    target = nextPage * pageGridLayoutManager.pageSize;
                } else if (velocityY < -1000) {
                    int previousPage = pageGridLayoutManager.currentPage - 1;
                    if (previousPage < 0) {
                        previousPage = 0;
                    }
                    target = previousPage * pageGridLayoutManager.pageSize;
                }
            }
        }
        return target;
    }

    @Override
    public final void attachToRecyclerView(RecyclerView recyclerView) {
        super.attachToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public final int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View view) {
        int position = layoutManager.getPosition(view);
        // Other layout managers get a zero offset, which means no snap adjustment.
        int[] distance = new int[2];
        if (layoutManager instanceof PageGridLayoutManager) {
            return ((PageGridLayoutManager) layoutManager).getSnapOffset(position);
        }
        return distance;
    }

    @Override
    public final LinearSmoothScroller createSnapScroller(RecyclerView.LayoutManager layoutManager) {
        // The layout manager must be a ScrollVectorProvider. Returning null here makes
        // snapFromFling decline the fling.
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return null;
        }
        return new PageGridSmoothScroller(this.recyclerView);
    }

    @Override
    public final boolean onFling(int velocityX, int velocityY) {
        RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
        boolean handled = false;
        if (layoutManager == null) {
            return false;
        }
        if (this.recyclerView.getAdapter() == null) {
            return false;
        }
        // Returning false lets RecyclerView run its ordinary fling, which happens for slow flings
        // or when no snap target is found.
        if ((Math.abs(velocityY) > 1000 || Math.abs(velocityX) > 1000) && snapFromFling(layoutManager, velocityX, velocityY)) {
            handled = true;
        }
        return handled;
    }

    public final boolean snapFromFling(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return false;
        }
        LinearSmoothScroller createSnapScroller = createSnapScroller(layoutManager);
        if (createSnapScroller == null) {
            return false;
        }
        int findTargetSnapPosition = findTargetSnapPosition(layoutManager, velocityX, velocityY);
        if (findTargetSnapPosition == -1) {
            return false;
        }
        // Once the target view is laid out, the scroller's onTargetFound supplies the final page
        // offset.
        createSnapScroller.setTargetPosition(findTargetSnapPosition);
        layoutManager.startSmoothScroll(createSnapScroller);
        return true;
    }
}
