/*
 * Places each child side by side, one page width apart, and moves between them by scrolling.
 * onInterceptTouchEvent takes a gesture once it travels past the touch slop. onTouchEvent then
 * drags scrollX within the page range and, on release, picks a page from the nearest half-page
 * boundary and the fling velocity. snapToPage animates there through the shared Scroller, which
 * computeScroll advances one frame at a time. currentPage links layout, touch handling and
 * snapping.
 */
package com.welrovan.select.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import helpers.ScrubberPageListener;

/**
 * Horizontal pager of SelectAppsActivity: each child is one page as wide as this view. A swipe
 * moves to the next or previous page and settles on a page boundary; pageListener hears the page
 * it settled on.
 */
public class PagedView extends ViewGroup {
    /**
     * May be null; snapToPage calls it with the clamped target page.
     */
    public ScrubberPageListener pageListener;
    /** Id of a sibling view the owner binds as anchorView; -1 for none. */
    public int anchorId = View.NO_ID;
    public View anchorView;
    /**
     * The page last snapped to; onLayout scrolls back to it, and a release compares flings against
     * it.
     */
    public int currentPage;

    private final Scroller scroller;
    private final int touchSlop;
    /**
     * Pixels per second a release must exceed to turn the page whatever the position; four times
     * the system minimum.
     */
    private final int minFlingVelocity;
    /**
     * Obtained on the first touch event and recycled and nulled at up or cancel.
     */
    private VelocityTracker velocityTracker;
    private float downX;
    private float lastX;
    private boolean dragging;

    public PagedView(Context context) {
        this(context, null);
    }

    public PagedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
    }

    /**
     * Pages step by the full measured width while children are measured without padding, so
     * padding leaves a gap: width 1080 with 20 padding each side gives 1040-wide children starting
     * at 20, 1100, 2180.
     */
    private int pageWidth() {
        return getMeasuredWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childWidth = width - getPaddingLeft() - getPaddingRight();
        int childHeight = height - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            // Clamped at 0 so padding larger than the size never yields a negative spec.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(Math.max(childWidth, 0), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(childHeight, 0), MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            left += pageWidth();
        }
        // Only on a size change with no snap running: currentPage 2 at width 1080 becomes scrollX
        // 2160.
        if (changed && scroller.isFinished()) {
            scrollTo(currentPage * pageWidth(), 0);
        }
    }

    /** Whether the view is laid out right-to-left. */
    public boolean isRtl() {
        return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /** The page clamped to the existing pages (0 when there are none). */
    public int resolvePageIndex(int page) {
        // With three children, 5 gives 2 and -1 gives 0; with none, min yields -1 and max lifts it
        // to 0.
        return Math.max(0, Math.min(page, getChildCount() - 1));
    }

    /** Scrolls to the page (clamped to the existing pages) and tells the listener. */
    public void snapToPage(int page) {
        int target = Math.max(0, Math.min(page, getChildCount() - 1));
        int dx = target * pageWidth() - getScrollX();
        // Duration is the distance plus 200 ms, capped at 600: dx 300 takes 500 ms, dx 1080 takes
        // 600.
        scroller.startScroll(getScrollX(), 0, dx, 0, Math.min(600, Math.abs(dx) + 200));
        invalidate();
        // Also fires when staying on the same page but scrolled off its boundary, so a snap-back
        // after a short drag is reported too.
        if (target != currentPage || dx != 0) {
            currentPage = target;
            if (pageListener != null) {
                pageListener.onPageChanged(target);
            }
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            // computeScrollOffset stays true while the animation runs, so each frame schedules the
            // next.
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                // A down during a running snap is taken at once, letting the finger catch the page
                // mid-flight.
                dragging = !scroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point, so slow movement adds up; lastX is reset so
                // dragging starts at the crossing point without a jump.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    lastX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        // True routes the rest of the gesture to onTouchEvent instead of the child.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                downX = lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE: {
                float x = ev.getX();
                // Start of the last page; dragging never scrolls past it or below 0.
                int maxScroll = Math.max(0, (getChildCount() - 1) * pageWidth());
                // A finger moving left raises scrollX: lastX 500, x 480 adds 20.
                int next = (int) Math.max(0, Math.min(maxScroll, getScrollX() + (lastX - x)));
                scrollTo(next, 0);
                lastX = x;
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // 1000 gives velocity in pixels per second.
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity();
                // Rounds to the nearest page: width 1080, scrollX 1700 gives (1700+540)/1080 = 2.
                int page = pageWidth() > 0 ? (getScrollX() + pageWidth() / 2) / pageWidth() : 0;
                // A fast fling turns the page even when it moved less than half a page.
                if (velocity > minFlingVelocity && page >= currentPage) {
                    page = currentPage - 1;
                } else if (velocity < -minFlingVelocity && page <= currentPage) {
                    // snapToPage clamps this when already on the last page.
                    page = currentPage + 1;
                }
                snapToPage(page);
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                return true;
            }
        }
        return super.onTouchEvent(ev);
    }
}
