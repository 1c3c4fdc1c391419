/*
 * Task for DraggableGridViewPager: kind 0 resets the scroll state to 0, and any other kind turns a
 * pending long press into a drag of the touched item.
 */
package com.calleren.draggablegridviewpager;

import android.view.ViewParent;

public final class PagerTaskRunnable implements Runnable {
    public final int kind;
    public final DraggableGridViewPager pager;

    public PagerTaskRunnable(DraggableGridViewPager draggableGridViewPager, int kind) {
        this.kind = kind;
        this.pager = draggableGridViewPager;
    }

    @Override
    public final void run() {
        DraggableGridViewPager pager = this.pager;
        switch (kind) {
            case 0:
                pager.setScrollState(0);
                break;

            default:
                // a pending long press starts dragging the touched item
                if (pager.longPressPending) {
                    pager.performHapticFeedback(0);
                    pager.draggedIndex = pager.touchedIndex;
                    ViewParent viewParent = pager.getParent();
                    if (viewParent != null) {
                        // Stops parent views from intercepting the following touch moves, so they
                        // reach the pager during the drag.
                        viewParent.requestDisallowInterceptTouchEvent(true);
                    }
                    pager.targetIndex = -1;
                    pager.animateDragged();
                    // Clearing the pending flag makes the drag start only once per press, even if
                    // this runs again.
                    pager.touchedIndex = -1;
                    pager.longPressPending = false;
                }
                break;
        }
    }
}
