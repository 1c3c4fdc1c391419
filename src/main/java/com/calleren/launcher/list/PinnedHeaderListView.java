/*
 * Keeps the current section's header pinned at the top of the list and pushes it up as the next
 * section arrives. The adapter passed to setAdapter is also the header source: onScroll forwards
 * to it and to the caller's listener, onMeasure and onLayout size and place headerView, and
 * updateHeader decides whether it shows, binds it with an alpha and shifts it. dispatchDraw draws
 * the header after the rows so it sits on top. headerView is assigned from outside; while it is
 * null, nothing is measured, laid out or drawn for it.
 */
package com.calleren.launcher.list;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.calleren.launcher.AppSectionAdapter;

import pinnedheader.PinnedHeaderAdapter;

/**
 * 具有固定分组标题的列表
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * When false, a header being pushed up keeps alpha 255 instead of fading.
     */
    public boolean fadeEnabled;
    /**
     * 标题是否显示
     */
    public boolean headerVisible;
    /**
     * Sizes taken from the last onMeasure and used to lay out headerView.
     */
    public int headerWidth;
    public int headerHeight;
    /**
     * The caller's listener; setOnScrollListener stores it here and registers this view with the
     * list, so both it and the adapter get scroll events.
     */
    public OnScrollListener scrollListener;
    public Object lock;
    public View headerView;
    public PinnedHeaderAdapter sectionAdapter;

    /**
     * This constructor leaves fadeEnabled false, unlike the other two.
     */
    public PinnedHeaderListView(Context context) {
        super(context);
        lock = new Object();
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fadeEnabled = true;
        lock = new Object();
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        fadeEnabled = true;
        lock = new Object();
    }

    @Override
    public final void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        if (!isInEditMode()) {
            // The adapter must implement PinnedHeaderAdapter, or this cast throws; updateHeader
            // further casts it to AppSectionAdapter, and onScroll to OnScrollListener.
            this.sectionAdapter = (PinnedHeaderAdapter) adapter;
        }
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible) {
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            headerView.layout(0, 0, headerWidth, headerHeight);
            // The header state is recomputed on every layout from the first visible row.
            updateHeader(getFirstVisiblePosition());
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // These callbacks arrive only after setOnScrollListener has been called, since that is
        // where this view registers itself with the list.
        if (sectionAdapter != null) {
            ((AbsListView.OnScrollListener) sectionAdapter).onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * Scroll-state changes are not passed on to the adapter or to scrollListener.
     */
    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public final void setOnScrollListener(AbsListView.OnScrollListener l) {
        this.scrollListener = l;
        super.setOnScrollListener(this);
    }

    /**
     * 更新标题
     */
    public final void updateHeader(int firstVisibleItem) {
        int state;
        View sectionView;
        // Any exception inside, such as a failed cast, ends the update quietly and leaves
        // headerVisible as it was.
        try {
            if (headerView == null) {
                return;
            }
            if (sectionAdapter == null) {
                return;
            }
            AppSectionAdapter appSectionAdapter = (AppSectionAdapter) sectionAdapter;
            // 0: 不显示标题, 1: 固定显示, 2: 被下一分组顶起
            if (appSectionAdapter.groups != null && appSectionAdapter.sectionNames.size() != 0
                    && appSectionAdapter.sectionsVisible && firstVisibleItem >= 0) {
                // Finds where the next section starts: if section 0 covers rows 0 to 9, the next
                // starts at 10, so a first visible row of 9 gives state 2.
                int nextSectionPosition = appSectionAdapter.getPositionForSection(
                        appSectionAdapter.getSectionForPosition(firstVisibleItem) + 1);
                // -1 means there is no next section, so the last section's header always stays
                // fixed.
                if (nextSectionPosition != -1 && firstVisibleItem == nextSectionPosition - 1) {
                    state = 2;
                } else {
                    state = 1;
                }
            } else {
                state = 0;
            }
            if (state == 0) {
                headerVisible = false;
                return;
            }
            Object lock = this.lock;
            switch (state) {
                case 1:
                    ((AppSectionAdapter) sectionAdapter).bindHeader(headerView, firstVisibleItem, 255);
                    // Resets a header that an earlier push left shifted, without laying it out
                    // again on every call.
                    if (headerView.getTop() != 0) {
                        headerView.layout(0, 0, headerWidth, headerHeight);
                    }
                    lock.getClass();
                    headerVisible = true;
                    return;
                case 2:
                    sectionView = getChildAt(0);
                    // With no child row on screen, the header keeps its previous state.
                    if (sectionView == null) {
                        return;
                    }
                    int headerDelta;
                    int bottom = sectionView.getBottom();
                    int headerHeight = headerView.getHeight();
                    int alpha = 255;
                    // The header moves up by the amount the row's bottom falls short of it: height
                    // 60 and bottom 45 give delta -15 and alpha 255*45/60 = 191.
                    if (bottom < headerHeight) {
                        headerDelta = bottom - headerHeight;
                        alpha = 255 * (headerHeight + headerDelta) / headerHeight;
                    } else {
                        headerDelta = 0;
                    }
                    ((AppSectionAdapter) sectionAdapter).bindHeader(headerView, firstVisibleItem, fadeEnabled ? alpha : 255);
                    if (headerView.getTop() != headerDelta) {
                        headerView.layout(0, headerDelta, headerWidth, this.headerHeight + headerDelta);
                    }
                    lock.getClass();
                    headerVisible = true;
                    return;
                default:
            }
        } catch (Exception e) {
        }
    }
}
