/*
 * Kind 0 re-posts itself to the PagedView every 500 ms until the scroller finishes, then reports
 * that free scrolling stopped. Any other kind ends reordering at once.
 */
package com.calleren.launcher;

public final class ScrollSettleTask implements Runnable {
    public final int kind;
    public final PagedView view;

    public ScrollSettleTask(PagedView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                PagedView view = this.view;
                if (!view.mScroller.isFinished()) {
                    view.postDelayed(this, 500);
                    return;
                } else {
                    view.onFreeScrollStoped();
                    return;
                }
            default:
                this.view.onEndReordering();
                return;
        }
    }
}
