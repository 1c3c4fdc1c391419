/*
 * A smooth scroller that takes its final offsets from PageGridLayoutManager, so a scroll toward a
 * target position ends at the offset that manager gives for that item.
 */
package com.android.customization.model.color;

import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public final class PageGridSmoothScroller extends LinearSmoothScroller {
    public final RecyclerView recyclerView;

    public PageGridSmoothScroller(RecyclerView recyclerView) {
        super(recyclerView.getContext());
        this.recyclerView = recyclerView;
    }

    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // This is milliseconds per pixel, set so that one inch (densityDpi pixels) takes 100 ms;
        // at 400 dpi that is 0.25 ms per pixel.
        return 100.0f / displayMetrics.densityDpi;
    }

    @Override
    public final void onTargetFound(View view, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
        RecyclerView recyclerView = this.recyclerView;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        if (layoutManager instanceof PageGridLayoutManager) {
            int[] distance = ((PageGridLayoutManager) layoutManager).getSnapOffset(recyclerView.getChildAdapterPosition(view));
            int dx = distance[0];
            int dy = distance[1];
            // The duration follows the longer axis, so dx 300 and dy -500 are timed as a 500 pixel
            // move. A zero time leaves the action unchanged.
            int calculateTimeForScrolling = calculateTimeForScrolling(Math.max(Math.abs(dx), Math.abs(dy)));
            if (calculateTimeForScrolling > 0) {
                action.update(dx, dy, calculateTimeForScrolling, this.mDecelerateInterpolator);
            }
        }
    }
}
