/*
 * Lays its children out in pages of colCount x rowCount cells, page n shifted by n view widths,
 * and turns pages by scrolling the whole group horizontally with a Scroller. Touch handling runs
 * in modes tracked by isBeingDragged and draggedIndex: a horizontal swipe past the touch slop
 * scrolls and then settles by fling or to the nearest page, a tap reports an item click, and a
 * dragged item follows the finger while onLayout shifts the items between it and targetIndex. On a
 * drop the child view moves to its new index and rearrangeListener is told. Scroll state and page
 * changes go to pageChangeListener.
 */
package com.calleren.draggablegridviewpager;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import app.prefs.PrefsUtil;

/**
 * A horizontally paged grid (the drawer's columns x rows per page) whose items can be rearranged:
 * a long press picks an item up, it follows the finger, the other items move out of its way, and
 * holding it at the left or right edge turns the page. On release rearrangeListener is told the old
 * and new index. Children are the adapter's views in order (see onDataSetChanged).
 */
public class DraggableGridViewPager extends ViewGroup {
    /**
     * Values match ViewPager's scroll states, so pageChangeListener can receive them as they are.
     */
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    /**
     * Durations below are in milliseconds; the two fling thresholds are in dp and dp per second
     * and are multiplied by the screen density in the constructor.
     */
    private static final int MAX_SETTLE_DURATION = 600;
    private static final int MIN_DISTANCE_FOR_FLING = 25;
    private static final int MIN_FLING_VELOCITY = 400;
    /**
     * Delay after a down on an item before longClickRunnable runs.
     */
    private static final long LONG_CLICK_DURATION = 1000;
    private static final long ANIMATION_DURATION = 150;
    /**
     * How long the dragged item must stay in an edge zone before the page turns; the timer
     * restarts after each turn, so a steady hold keeps turning pages while moves arrive.
     */
    private static final long EDGE_HOLD_DURATION = 1200;

    /** Told when a dragged item is dropped at another index. */
    public interface OnRearrangeListener {
        void onRearrange(int oldIndex, int newIndex);
    }

    /**
     * Children mirror it only after onDataSetChanged has run.
     */
    public Adapter adapter;
    public final ViewGroupDataObserver dataSetObserver = new ViewGroupDataObserver(this, 0);
    public int currentPage;
    public ViewPager.OnPageChangeListener pageChangeListener;
    public AdapterView.OnItemClickListener itemClickListener;
    public AdapterView.OnItemLongClickListener itemLongClickListener;
    public OnRearrangeListener rearrangeListener;

    /** The item under the finger while a long press is pending, -1 otherwise. */
    public int touchedIndex = -1;
    /** The item being dragged, -1 when none. */
    public int draggedIndex = -1;
    /** The index the dragged item would drop at, -1 while it is over its own slot. */
    public int targetIndex = -1;
    /**
     * Set on a down over an item and cleared by cancelLongPress; ACTION_UP counts the touch as a
     * click only while it is still set.
     */
    public boolean longPressPending;

    public int colCount;
    public int rowCount;
    /**
     * Gap between cells in pixels, 8 dp.
     */
    public int gridGap;
    /**
     * Cell size set in onMeasure and used by layout, hit testing and the edge zones.
     */
    public int gridWidth;
    public int gridHeight;
    public int scrollState = SCROLL_STATE_IDLE;

    private final Scroller scroller;
    private final int touchSlop;
    private final int minimumVelocity;
    private final int maximumVelocity;
    private final int flingDistance;
    private VelocityTracker velocityTracker;
    private boolean isBeingDragged;
    private float lastMotionX;
    private float lastMotionY;
    private float initialMotionX;
    /**
     * Edge zone the dragged item is in: 0 left, 1 right, -1 none; edgeSince is when it entered.
     */
    private int edgeSide = -1;
    private long edgeSince;
    private final PagerTaskRunnable endScrollRunnable = new PagerTaskRunnable(this, 0);
    private final PagerTaskRunnable longClickRunnable = new PagerTaskRunnable(this, 1);

    public DraggableGridViewPager(Context context) {
        this(context, null);
    }

    public DraggableGridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        // Needed for getChildDrawingOrder to be consulted, which puts the dragged item on top.
        setChildrenDrawingOrderEnabled(true);
        this.scroller = new Scroller(context, new EaseOutQuintInterpolator(0));
        ViewConfiguration configuration = ViewConfiguration.get(context);
        float density = context.getResources().getDisplayMetrics().density;
        this.touchSlop = configuration.getScaledPagingTouchSlop();
        this.minimumVelocity = (int) (MIN_FLING_VELOCITY * density);
        this.maximumVelocity = configuration.getScaledMaximumFlingVelocity();
        this.flingDistance = (int) (MIN_DISTANCE_FOR_FLING * density);
        this.gridGap = (int) (8 * density);
        // At least 1, so the page size and the divisions by colCount are never zero.
        this.colCount = Math.max(1, PrefsUtil.getDrawerGridColumns(context));
        this.rowCount = Math.max(1, PrefsUtil.getDrawerGridRows(context));
    }

    /** Rebuilds the children from the adapter, reusing each child as the convert view. */
    public static void onDataSetChanged(DraggableGridViewPager pager) {
        Adapter adapter = pager.adapter;
        if (adapter == null) {
            return;
        }
        // Existing children are offered to the adapter as convert views; a child is replaced only
        // when the adapter returns a different view.
        for (int i = 0; i < pager.getChildCount() && i < adapter.getCount(); i++) {
            View child = pager.getChildAt(i);
            View newChild = adapter.getView(i, child, pager);
            if (newChild != child) {
                pager.removeViewAt(i);
                pager.addView(newChild, i);
            }
        }
        for (int i = pager.getChildCount(); i < adapter.getCount(); i++) {
            pager.addView(adapter.getView(i, null, pager));
        }
        // Extra children are trimmed from the end: 30 children and 27 items removes indices 29, 28
        // and 27.
        while (pager.getChildCount() > adapter.getCount()) {
            pager.removeViewAt(pager.getChildCount() - 1);
        }
        // If the list shrank below the current page, jump without animation to the last page, or
        // to page 0 when nothing is left.
        if (pager.currentPage >= pager.getPageCount()) {
            pager.setCurrentPage(Math.max(0, pager.getPageCount() - 1), false);
        }
        pager.requestLayout();
    }

    public int getPageSize() {
        return colCount * rowCount;
    }

    public int getPageCount() {
        // Ceiling division: 25 children with 4x5 pages gives (25 + 19) / 20 = 2 pages; no children
        // gives 0.
        return (getChildCount() + getPageSize() - 1) / getPageSize();
    }

    public void setScrollState(int newState) {
        if (scrollState == newState) {
            return;
        }
        scrollState = newState;
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(newState);
        }
    }

    public void setCurrentPage(int page, boolean smooth) {
        // Clamped into range; with no pages the upper bound is -1 and the max keeps page 0.
        page = Math.max(0, Math.min(page, getPageCount() - 1));
        boolean changed = page != currentPage;
        currentPage = page;
        int destX = page * getWidth();
        if (smooth) {
            int dx = destX - getScrollX();
            if (dx != 0) {
                setScrollState(SCROLL_STATE_SETTLING);
                // Duration grows with distance: a full page would be 600 * 1.5 = 900 ms but is
                // capped at 600, so half a page takes 450 ms and anything past two thirds of a
                // page takes 600 ms.
                scroller.startScroll(getScrollX(), 0, dx, 0,
                        (int) Math.min(MAX_SETTLE_DURATION, Math.abs(dx) * 1.0f / Math.max(1, getWidth()) * MAX_SETTLE_DURATION * 1.5f));
                postInvalidateOnAnimation();
            } else {
                // Already in place: no animation, and the state returns to idle.
                setScrollState(SCROLL_STATE_IDLE);
            }
        } else {
            // An instant jump stops any running settle, so computeScroll does not move the view
            // away again.
            scroller.abortAnimation();
            scrollTo(destX, 0);
        }
        // onPageSelected fires only when the page index changed, not on every settle.
        if (changed && pageChangeListener != null) {
            pageChangeListener.onPageSelected(page);
        }
    }

    @Override
    public void computeScroll() {
        // Each frame advances the scroll and reports the page at the left edge plus the pixels
        // past it: scrollX 1500 at width 1080 gives page 1, offset 420, fraction 0.389.
        if (!scroller.isFinished() && scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            if (pageChangeListener != null && getWidth() > 0) {
                int page = getScrollX() / getWidth();
                int offset = getScrollX() - page * getWidth();
                pageChangeListener.onPageScrolled(page, offset * 1.0f / getWidth(), offset);
            }
            postInvalidateOnAnimation();
        } else if (scrollState == SCROLL_STATE_SETTLING) {
            // The settle has finished; endScrollRunnable is posted so it runs after this draw
            // pass.
            post(endScrollRunnable);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Width 1080 with no padding, 4 columns and a 16 px gap (8 dp at density 2) gives (1080 -
        // 48) / 4 = 258.
        gridWidth = Math.max(0, (width - getPaddingLeft() - getPaddingRight() - (colCount - 1) * gridGap) / colCount);
        gridHeight = Math.max(0, (height - getPaddingTop() - getPaddingBottom() - (rowCount - 1) * gridGap) / rowCount);
        // Every child gets exactly one cell, whatever size it asks for.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(gridWidth, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(gridHeight, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
    }

    /** The slot child index is laid out at: while dragging, the items between the dragged one and its target shift by one. */
    private int slotFor(int index) {
        // Without both a dragged item and a target, every child keeps its own index as its slot.
        if (draggedIndex < 0 || targetIndex < 0 || index == draggedIndex) {
            return index;
        }
        // Dragging forward from 2 to 5 moves items 3, 4 and 5 back to slots 2, 3 and 4, leaving
        // slot 5 free.
        if (draggedIndex < targetIndex && index > draggedIndex && index <= targetIndex) {
            return index - 1;
        }
        // Dragging backward from 5 to 2 moves items 2, 3 and 4 to slots 3, 4 and 5, leaving slot 2
        // free.
        if (draggedIndex > targetIndex && index >= targetIndex && index < draggedIndex) {
            return index + 1;
        }
        return index;
    }

    private int slotLeft(int slot) {
        int page = slot / getPageSize();
        int col = (slot % getPageSize()) % colCount;
        // With page size 20 and 4 columns, slot 23 is on page 1 at column 3; slotTop puts it in
        // row 0.
        return page * getWidth() + getPaddingLeft() + col * (gridWidth + gridGap);
    }

    private int slotTop(int slot) {
        int row = (slot % getPageSize()) / colCount;
        return getPaddingTop() + row * (gridHeight + gridGap);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (i == draggedIndex) {
                // The dragged item is centred under the finger.
                int left = (int) lastMotionX + getScrollX() - gridWidth / 2;
                int top = (int) lastMotionY - gridHeight / 2;
                child.layout(left, top, left + gridWidth, top + gridHeight);
                continue;
            }
            int slot = slotFor(i);
            int left = slotLeft(slot);
            int top = slotTop(slot);
            int oldLeft = child.getLeft();
            int oldTop = child.getTop();
            // Only children already laid out animate, and only during a drag; the first layout and
            // the layout after a drop place them directly.
            boolean moved = child.getWidth() > 0 && draggedIndex >= 0 && (oldLeft != left || oldTop != top);
            child.layout(left, top, left + gridWidth, top + gridHeight);
            if (moved) {
                // Items making room slide from where they were.
                child.setTranslationX(oldLeft - left + child.getTranslationX());
                child.setTranslationY(oldTop - top + child.getTranslationY());
                child.animate().translationX(0).translationY(0).setDuration(ANIMATION_DURATION).start();
            }
        }
        if (changed) {
            // After a size change the same page stays in view at the new width.
            scrollTo(currentPage * getWidth(), 0);
            // The page shown once laid out is announced, so its marker is lit from the start.
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(currentPage);
            }
        }
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // The dragged item is drawn last, above the others.
        if (draggedIndex < 0 || draggedIndex >= childCount) {
            return i;
        }
        // The last drawing slot goes to the dragged child and the others shift past it: 5 children
        // dragging index 1 draws in the order 0, 2, 3, 4, 1.
        if (i == childCount - 1) {
            return draggedIndex;
        }
        return i >= draggedIndex ? i + 1 : i;
    }

    /** The child index under (x, y) in this view's coordinates, -1 for none. */
    public int indexAt(float x, float y) {
        // Converts to grid coordinates on the current page; a touch in a gap counts for the cell
        // to its left or above.
        float gridX = x + getScrollX() - currentPage * getWidth() - getPaddingLeft();
        float gridY = y - getPaddingTop();
        if (gridX < 0 || gridY < 0) {
            return -1;
        }
        int col = (int) (gridX / (gridWidth + gridGap));
        int row = (int) (gridY / (gridHeight + gridGap));
        if (col >= colCount || row >= rowCount) {
            return -1;
        }
        int index = currentPage * getPageSize() + row * colCount + col;
        // Empty cells on the last page give -1.
        return index < getChildCount() ? index : -1;
    }

    /** Lifts the item that was long-pressed (draggedIndex) out of the grid. */
    public void animateDragged() {
        if (draggedIndex < 0 || draggedIndex >= getChildCount()) {
            return;
        }
        View view = getChildAt(draggedIndex);
        if (itemLongClickListener != null) {
            // Passes no AdapterView and index / colCount as the id, as item clicks do.
            itemLongClickListener.onItemLongClick(null, view, draggedIndex, draggedIndex / colCount);
        }
        // dropDragged later restores scale and alpha to 1.
        view.animate().scaleX(1.1f).scaleY(1.1f).alpha(0.5f).setDuration(ANIMATION_DURATION).start();
        // The relayout centres the dragged item under the finger.
        requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            lastMotionX = initialMotionX = ev.getX();
            lastMotionY = ev.getY();
            // A down during a settle catches the page: the animation stops and the swipe continues
            // from here.
            isBeingDragged = !scroller.isFinished() || scrollState == SCROLL_STATE_DRAGGING;
            if (isBeingDragged) {
                scroller.abortAnimation();
                setScrollState(SCROLL_STATE_DRAGGING);
            }
            touchedIndex = indexAt(ev.getX(), ev.getY());
            if (touchedIndex >= 0) {
                longPressPending = true;
                // A fresh delayed post replaces any one still pending from an earlier touch.
                removeCallbacks(longClickRunnable);
                postDelayed(longClickRunnable, LONG_CLICK_DURATION);
            }
        } else if (action == MotionEvent.ACTION_MOVE && !isBeingDragged && draggedIndex < 0) {
            if (Math.abs(ev.getX() - initialMotionX) > touchSlop) {
                startPageDrag();
            }
        }
        // Once paging or an item drag is active, the events are taken from the children.
        return isBeingDragged || draggedIndex >= 0;
    }

    private void startPageDrag() {
        isBeingDragged = true;
        cancelLongPress();
        setScrollState(SCROLL_STATE_DRAGGING);
        ViewParent parent = getParent();
        if (parent != null) {
            // Keeps ancestors from taking the swipe over.
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        longPressPending = false;
        touchedIndex = -1;
        removeCallbacks(longClickRunnable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down is set up by the same code as in onInterceptTouchEvent, and returning
                // true keeps the rest of the gesture coming here.
                onInterceptTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (draggedIndex >= 0) {
                    lastMotionX = ev.getX();
                    lastMotionY = ev.getY();
                    onItemDragged();
                    requestLayout();
                } else {
                    // A page drag can also start here, because onInterceptTouchEvent is not called
                    // for events the group itself is handling.
                    if (!isBeingDragged && Math.abs(ev.getX() - initialMotionX) > touchSlop) {
                        startPageDrag();
                    }
                    if (isBeingDragged) {
                        float deltaX = lastMotionX - ev.getX();
                        lastMotionX = ev.getX();
                        // Scrolling is bounded by the first and last page; deltaX is positive when
                        // the finger moves left.
                        float maxX = Math.max(0, (getPageCount() - 1) * getWidth());
                        scrollTo((int) Math.max(0, Math.min(maxX, getScrollX() + deltaX)), 0);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (draggedIndex >= 0) {
                    dropDragged();
                } else if (isBeingDragged) {
                    velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                    int velocity = (int) velocityTracker.getXVelocity();
                    int totalDelta = (int) (ev.getX() - initialMotionX);
                    int page = currentPage;
                    // A swipe that is both long and fast turns one page in its direction, back
                    // when the finger moved right; otherwise the page showing most of the screen
                    // wins: width 1080 and scrollX 1700 gives (1700 + 540) / 1080 = 2.
                    if (Math.abs(totalDelta) > flingDistance && Math.abs(velocity) > minimumVelocity) {
                        page = velocity > 0 ? currentPage - 1 : currentPage + 1;
                    } else if (getWidth() > 0) {
                        page = (getScrollX() + getWidth() / 2) / getWidth();
                    }
                    setCurrentPage(page, true);
                } else if (longPressPending && touchedIndex >= 0 && itemClickListener != null) {
                    // A tap counts only if no page drag happened, since startPageDrag clears
                    // longPressPending.
                    itemClickListener.onItemClick(null, getChildAt(touchedIndex), touchedIndex, touchedIndex / colCount);
                }
                endTouch();
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (draggedIndex >= 0) {
                    // A cancelled item drag puts the item back at its own index.
                    targetIndex = -1;
                    dropDragged();
                } else if (isBeingDragged) {
                    // A cancelled swipe settles back to the page it started on, which currentPage
                    // still holds.
                    setCurrentPage(currentPage, true);
                }
                endTouch();
                return true;
            default:
                return true;
        }
    }

    private void endTouch() {
        cancelLongPress();
        isBeingDragged = false;
        edgeSide = -1;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /** Follows the dragged item: picks the slot under it, and turns the page after it is held at an edge. */
    private void onItemDragged() {
        int edge = -1;
        // The edge zones are half a cell wide and count only when there is a page in that
        // direction.
        if (lastMotionX < gridWidth / 2f && currentPage > 0) {
            edge = 0;
        } else if (lastMotionX > getWidth() - gridWidth / 2f && currentPage < getPageCount() - 1) {
            edge = 1;
        }
        // Entering or leaving a zone restarts the timer, so the page turns only after
        // EDGE_HOLD_DURATION spent in the same zone.
        if (edge != edgeSide) {
            edgeSide = edge;
            edgeSince = System.currentTimeMillis();
        } else if (edge >= 0 && System.currentTimeMillis() - edgeSince > EDGE_HOLD_DURATION) {
            setCurrentPage(edge == 0 ? currentPage - 1 : currentPage + 1, true);
            edgeSince = System.currentTimeMillis();
        }
        int index = indexAt(lastMotionX, lastMotionY);
        if (index >= 0 && index != targetIndex) {
            // Over its own slot the target is cleared so nothing shifts; over a gap or an empty
            // cell the previous target is kept.
            targetIndex = index == draggedIndex ? -1 : index;
        }
    }

    /** Puts the dragged item down at targetIndex (or back in its slot) and reports the move. */
    private void dropDragged() {
        int from = draggedIndex;
        int to = targetIndex;
        View view = getChildAt(from);
        // Cleared before requestLayout, so the next layout puts every child, this one included,
        // into its grid slot.
        draggedIndex = -1;
        targetIndex = -1;
        if (view != null) {
            view.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(ANIMATION_DURATION).start();
            if (to >= 0 && to != from) {
                // The view itself is moved in the child list, so child order shows the new
                // arrangement; the listener gets the old and new index.
                removeViewAt(from);
                addView(view, to);
                if (rearrangeListener != null) {
                    rearrangeListener.onRearrange(from, to);
                }
            }
        }
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        // Only the page is saved; drag and scroll state start fresh.
        state.currentPage = currentPage;
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        // The page is restored without animation.
        setCurrentPage(saved.currentPage, false);
    }

    /** The saved page (SavedStateCreator reads currentPage after the base state). */
    public static class SavedState extends View.BaseSavedState {
        /**
         * The platform looks up this Creator by the CREATOR field name.
         */
        public static final Parcelable.Creator CREATOR = new SavedStateCreator();
        public int currentPage;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in) {
            super(in);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(currentPage);
        }
    }
}
