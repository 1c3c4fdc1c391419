/*
 * Finishes a page reorder or applies a wallpaper crop size. In mode 0 it snaps to the target page
 * and slides the pages between the old and new positions. It then moves the dragged view to its
 * new index with the matching add and remove hooks and refreshes the page and hotseat indicators.
 */
package com.calleren.launcher;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.KeyEvent;
import android.view.View;

/**
 * Mode 0 moves the dragged page of a PagedView from index to page; any other mode passes page and
 * index to WallpaperCropActivity.applySize. The target must match the mode, or the cast
 * throws.
 */
public final class PageReorderRunnable implements Runnable {
    public final int mode;
    public final KeyEvent.Callback target;
    public final int page;
    public final int index;

    public PageReorderRunnable(KeyEvent.Callback view, int i, int j, int _mode) {
        mode = _mode;
        target = view;
        page = i;
        index = j;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                PagedView pagedView = (PagedView) target;
                pagedView.snapToPage(page);
                // slide the pages between the old and the new position by one slot
                int direction = index < page ? -1 : 1;
                // Index 2 and page 5 give direction -1 and pages 3 to 5; index 5 and page 2 give
                // direction 1 and pages 2 to 4.
                int first = index < page ? index + 1 : page;
                int last = index > page ? index - 1 : page;
                for (int k = first; k <= last; k++) {
                    View child = pagedView.getChildAt(k);
                    int from = pagedView.getViewportOffsetX() + pagedView.getChildOffset(k);
                    int to = pagedView.getViewportOffsetX() + pagedView.getChildOffset(k + direction);
                    // Each page starts offset by the gap between its slot and the neighbouring
                    // slot in the given direction, then animates back to a translation of 0.
                    child.setTranslationX(from - to);
                    AnimatorSet set = new AnimatorSet();
                    set.setDuration(pagedView.REORDERING_REORDER_REPOSITION_DURATION);
                    set.playTogether(ObjectAnimator.ofFloat(child, "translationX", new float[]{0.0F}));
                    set.start();
                }
                // The view hooks are called in pairs with removeView and addView, so the dragged
                // view leaves and re-enters at index page.
                pagedView.removeView(pagedView.mDragView);
                pagedView.onRemoveView(pagedView.mDragView, false);
                pagedView.addView(pagedView.mDragView, page);
                pagedView.onAddView(pagedView.mDragView, page);
                PagedView.onPagesReordered(pagedView);
                // The indicator gets both the next and the current page before its markers are
                // redrawn.
                PageIndicator pageIndicator = pagedView.mPageIndicator;
                if (pageIndicator != null) {
                    int nextPage = pagedView.getNextPage();
                    int currentPage = pagedView.getCurrentPage();
                    pageIndicator.selectedPage = nextPage;
                    pageIndicator.currentPage = currentPage;
                    pageIndicator.updateVisibleMarkers(nextPage, currentPage, false);
                }
                if (PagedView.getHotseatIndicator(pagedView) != null) {
                    PageIndicator hotseatIndicator = PagedView.getHotseatIndicator(pagedView);
                    // The hotseat indicator's current page is set to the next page before its
                    // markers refresh.
                    hotseatIndicator.refreshMarkerStates(hotseatIndicator.currentPage = pagedView.getNextPage(), false);
                }
                break;
            }
            default:
                ((WallpaperCropActivity) target).applySize(page, index);
                break;
        }
    }

}
