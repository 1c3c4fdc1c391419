/*
 * Data-set observer shared by three views, chosen by kind. Kind 0 rebuilds a
 * DraggableGridViewPager through its static onDataSetChanged; kind 1 cancels an active drag in a
 * DragSortListView when its dragState is 4; other kinds refresh a PreviewPager's page indicator.
 * The target must be of the type its kind expects, or the casts throw.
 */
package com.calleren.draggablegridviewpager;

import android.database.DataSetObserver;
import android.view.ViewGroup;

import com.android.wallpaper.widget.PreviewPager;
import com.calleren.sidebar.dslv.DragSortListView;

public final class ViewGroupDataObserver extends DataSetObserver {
    public final int kind;
    public final ViewGroup target;

    public ViewGroupDataObserver(ViewGroup group, int kind) {
        this.kind = kind;
        this.target = group;
    }

    @Override
    public void onInvalidated() {
        switch (kind) {
            default:
                // For kinds other than 0 and 1, an invalidation gets only the default handling,
                // and the preview indicator is left unchanged.
                super.onInvalidated();
                break;

            case 0:
                DraggableGridViewPager.onDataSetChanged((DraggableGridViewPager) target);
                break;

            case 1:
                DragSortListView dslv = (DragSortListView) target;
                if (dslv.dragState == 4) {
                    dslv.cancelDrag();
                }
                break;
        }
    }

    @Override
    public final void onChanged() {
        switch (kind) {
            case 0:
                DraggableGridViewPager.onDataSetChanged((DraggableGridViewPager) target);
                break;

            case 1:
                DragSortListView dslv = (DragSortListView) target;
                if (dslv.dragState == 4) {
                    dslv.cancelDrag();
                }
                break;

            default:
                PreviewPager previewPager = (PreviewPager) target;
                int count = previewPager.adapter.getCount();
                com.android.wallpaper.widget.PageIndicator pageIndicator = previewPager.pageIndicator;
                // Page count and current item are both read from the pager after the change, so
                // the indicator matches the new adapter size.
                pageIndicator.setPageCount(count);
                pageIndicator.setLocation(previewPager.viewPager.getCurrentItem());
                break;
        }
    }
}
