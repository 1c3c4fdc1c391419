/*
 * Scrolls the content view sideways over a behind layer to reveal a menu, and turns touch gestures
 * into those scrolls. Page changes go through setCurrentItemInternal, which tells the page
 * listeners and then either starts a Scroller animation advanced by computeScroll or jumps at once
 * with scrollTo. Every scrollTo also moves the behind view and passes the open fraction to a
 * SlidingMenu parent. onInterceptTouchEvent and onTouchEvent share the drag state fields, and
 * endDrag resets them after each gesture. The behind view must be set before any touch or page
 * change arrives, because those paths call it without a null check.
 */
package com.calleren.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import app.sidebar.SideMenuListener;
import app.tasks.ActionHandler;

/**
 * The content layer of a {@link SlidingMenu}. It scrolls itself sideways to uncover the menu
 * behind it: page 1 shows the content, page 0 the left menu and page 2 the right menu. Dragging
 * follows the finger; on release a fling or the nearer page decides where it settles.
 */
public class CustomViewAbove extends ViewGroup {

    private static final int MAX_SETTLE_DURATION = 600;
    private static final int MIN_DISTANCE_FOR_FLING = 25;
    private static final int INVALID_POINTER = -1;
    /**
     * Quintic ease-out: at t = 0.5 it returns 1 + (-0.5)^5 = 0.96875, so most of the distance is
     * covered early and the end slows down.
     */
    private static final Interpolator INTERPOLATOR = t -> {
        t -= 1.0f;
        return t * t * t * t * t + 1.0f;
    };

    /** The activity's content. */
    public View content;
    /** Current page: 0 left menu open, 1 content shown, 2 right menu open. */
    public int curItem = 1;
    public CustomViewBehind behind;
    /** Dragging the menu open or closed is possible only while set. */
    public boolean slidingEnabled = true;
    /** Set by a child that keeps the current gesture for itself; cleared on the next touch down. */
    public boolean ignoreTouch;
    /** Cleared by a child for the length of a gesture that must not move the menu. */
    public boolean touchEnabled = true;
    /** Told when a scroll settles with the menu open or with the content shown. */
    public SideMenuListener onOpenedListener;
    public SideMenuListener onClosedListener;
    /** The sliding menu's page listener; internalPageListener keeps the menu's touchability in step. */
    public ActionHandler pageListener;
    public final ActionHandler internalPageListener = new ActionHandler(this, 5);
    /** SlidingMenu.TOUCHMODE_MARGIN, TOUCHMODE_FULLSCREEN or TOUCHMODE_NONE while the menu is closed. */
    public int touchMode = SlidingMenu.TOUCHMODE_MARGIN;

    private final Scroller scroller;
    private final int touchSlop;
    private final int minimumVelocity;
    private final int maximumVelocity;
    private final int flingDistance;
    private boolean scrolling;
    private boolean isBeingDragged;
    private boolean isUnableToDrag;
    private boolean quickReturn;
    private float lastMotionX;
    private float lastMotionY;
    private float initialMotionX;
    private int activePointerId = INVALID_POINTER;
    private VelocityTracker velocityTracker;

    public CustomViewAbove(Context context) {
        this(context, null);
    }

    public CustomViewAbove(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setFocusable(true);
        this.scroller = new Scroller(context, INTERPOLATOR);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        this.touchSlop = configuration.getScaledPagingTouchSlop();
        this.minimumVelocity = configuration.getScaledMinimumFlingVelocity();
        this.maximumVelocity = configuration.getScaledMaximumFlingVelocity();
        // The fling threshold is 25 density-independent pixels in real pixels, for example 75 px
        // at density 3.
        this.flingDistance = (int) (MIN_DISTANCE_FOR_FLING * context.getResources().getDisplayMetrics().density);
    }

    public void setContent(View v) {
        // Only one child is kept; the old content is removed before the new one is added.
        if (this.content != null) {
            removeView(this.content);
        }
        this.content = v;
        addView(this.content);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        setCurrentItemInternal(item, smoothScroll, false, 0);
    }

    /**
     * Moves to item (mapped to a page the menu's mode has). The page listeners hear of a change
     * before the scroll starts; velocity shortens the settle animation after a fling.
     */
    public void setCurrentItemInternal(int item, boolean smoothScroll, boolean always, int velocity) {
        // With always set, the page is mapped and scrolled to even when it equals the current one;
        // the touch code passes true so a released drag still settles.
        if (!always && this.curItem == item) {
            return;
        }
        // The behind view maps the requested item to a page, so the stored page may differ from
        // the argument.
        item = this.behind.getMenuPage(item);
        boolean changed = this.curItem != item;
        this.curItem = item;
        int destX = getDestScrollX(item);
        if (changed) {
            // The static SlidingMenu.menuMode follows the page of whichever view changed most
            // recently.
            SlidingMenu.menuMode = item;
            if (this.pageListener != null) {
                this.pageListener.onMenuStateChanged(item);
            }
            this.internalPageListener.onMenuStateChanged(item);
        }
        if (smoothScroll) {
            smoothScrollTo(destX, velocity);
        } else {
            // A running animation is first cut short at its end point, which also fires the
            // settled listeners, before the jump.
            completeScroll();
            scrollTo(destX, 0);
        }
    }

    public boolean isMenuOpen() {
        return this.curItem == 0 || this.curItem == 2;
    }

    public int getBehindWidth() {
        return this.behind == null ? 0 : this.behind.getBehindWidth();
    }

    private int getDestScrollX(int page) {
        if (this.content == null) {
            return 0;
        }
        // Page 1 scrolls to the content's left edge; the menu pages ask the behind view for their
        // offset. Without content, every page is at 0.
        return page == 1 ? this.content.getLeft() : this.behind.getMenuLeft(this.content, page);
    }

    /** How far open the menu is, 0 closed to 1 open. */
    public float getPercentOpen() {
        int width = getBehindWidth();
        if (width == 0 || this.content == null) {
            return 0;
        }
        // Example: behind width 600, content left 0 and scrollX -300 give 300 / 600 = 0.5.
        return Math.abs(getScrollX() - this.content.getLeft()) / (float) width;
    }

    private void smoothScrollTo(int x, int velocity) {
        int sx = getScrollX();
        int dx = x - sx;
        // Already at the target: no animation runs, but the settled listeners still fire.
        if (dx == 0) {
            completeScroll();
            notifySettled();
            return;
        }
        this.scrolling = true;
        // At least 1, so the ratio below never divides by zero when the behind width is 0.
        int width = Math.max(1, getBehindWidth());
        int halfWidth = width / 2;
        float distanceRatio = Math.min(1f, Math.abs(dx) / (float) width);
        // The half width is eased by a sine of the travelled fraction: width 600 and dx 600 give
        // ratio 1, an angle of about 0.236 rad, and 300 + 300 * 0.233, about 370.
        float distance = halfWidth + halfWidth * (float) Math.sin((distanceRatio - 0.5f) * 0.3f * Math.PI / 2.0f);
        velocity = Math.abs(velocity);
        // A fling of 4000 px/s over that 370 gives 4 * round(92.5) = 372 ms; without velocity the
        // full 600 ms is used, and any result is capped at 600 below.
        int duration = velocity > 0 ? 4 * Math.round(1000 * Math.abs(distance / velocity)) : MAX_SETTLE_DURATION;
        this.scroller.startScroll(sx, getScrollY(), dx, 0, Math.min(duration, MAX_SETTLE_DURATION));
        // Starts the frame loop in which computeScroll advances the scroller.
        invalidate();
    }

    private void completeScroll() {
        // Only a scroll started by smoothScrollTo is finished here: the scroller is moved to its
        // end values and the settled listeners fire once, and clearing the flag keeps a second
        // call from firing them again.
        if (this.scrolling) {
            this.scroller.abortAnimation();
            int x = this.scroller.getCurrX();
            int y = this.scroller.getCurrY();
            if (getScrollX() != x || getScrollY() != y) {
                scrollTo(x, y);
            }
            notifySettled();
        }
        this.scrolling = false;
    }

    private void notifySettled() {
        // Pages 0 and 2 count as open and call onOpened; any other page calls onClosed.
        if (isMenuOpen()) {
            if (this.onOpenedListener != null) {
                this.onOpenedListener.onOpened();
            }
        } else if (this.onClosedListener != null) {
            this.onClosedListener.onClosed();
        }
    }

    @Override
    public void computeScroll() {
        // While the scroller runs, each frame moves to its current offset, tells the page
        // listeners and asks for another frame; once it is finished, completeScroll ends the
        // scroll.
        if (!this.scroller.isFinished() && this.scroller.computeScrollOffset()) {
            int x = this.scroller.getCurrX();
            int y = this.scroller.getCurrY();
            if (getScrollX() != x || getScrollY() != y) {
                scrollTo(x, y);
                pageScrolled();
            }
            invalidate();
            return;
        }
        completeScroll();
    }

    private void pageScrolled() {
        // Called on every frame of movement, both while animating and while dragging.
        if (this.pageListener != null) {
            this.pageListener.scheduleHide();
        }
        this.internalPageListener.scheduleHide();
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
        if (this.behind != null && this.content != null) {
            // The behind layer moves with each scroll of this view so the two stay in step.
            this.behind.scrollBehindTo(this.content, x, y);
        }
        if (getParent() instanceof SlidingMenu) {
            ((SlidingMenu) getParent()).manageLayers(getPercentOpen());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the size the parent offers and gives the content exactly that size, with no
        // padding.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (this.content != null) {
            this.content.measure(getChildMeasureSpec(widthMeasureSpec, 0, width),
                    getChildMeasureSpec(heightMeasureSpec, 0, height));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A width change moves the page offsets, so the current page's offset is computed again
        // and applied without animation.
        if (w != oldw) {
            completeScroll();
            scrollTo(getDestScrollX(this.curItem), getScrollY());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (this.content != null) {
            // The content always fills this view at the origin; the menus are uncovered by
            // scrolling this view, not by moving the child.
            this.content.layout(0, 0, r - l, b - t);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (this.behind != null) {
            // The shadow is drawn after the children, so it lies on top of them.
            this.behind.drawShadow(this.content, canvas);
        }
    }

    private boolean thisTouchAllowed(MotionEvent ev) {
        // x is in scrolled coordinates, so it can be compared with the content's left edge and the
        // menu offsets.
        int x = (int) (ev.getX() + getScrollX());
        if (isMenuOpen()) {
            // With a menu open, only touches the behind view accepts for quick return count;
            // touchMode applies only while the menu is closed.
            return this.behind.menuTouchInQuickReturn(this.content, this.curItem, x);
        }
        switch (this.touchMode) {
            case SlidingMenu.TOUCHMODE_FULLSCREEN:
                return true;
            case SlidingMenu.TOUCHMODE_NONE:
                return false;
            default:
                // Margin mode, the default, lets the behind view decide from the touch position.
                return this.behind.marginTouchAllowed(this.content, x);
        }
    }

    private boolean thisSlideAllowed(float dx) {
        // The sign of dx tells the direction; the behind view decides which directions may slide
        // in the current state.
        return isMenuOpen() ? this.behind.menuOpenSlideAllowed(dx) : this.behind.menuClosedSlideAllowed(dx);
    }

    private int getPointerIndex(MotionEvent ev, int id) {
        int index = ev.findPointerIndex(id);
        // A pointer missing from the event clears the active id; callers check activePointerId,
        // not the index, before using the index.
        if (index == -1) {
            this.activePointerId = INVALID_POINTER;
        }
        return index;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // ignoreTouch lasts only until the next gesture starts.
            this.ignoreTouch = false;
        }
        if (!this.slidingEnabled || !this.touchEnabled || this.ignoreTouch || this.content == null) {
            return false;
        }
        // Up, cancel or any later event of a gesture already ruled out ends tracking and leaves
        // the touch to the children.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP
                || (action != MotionEvent.ACTION_DOWN && this.isUnableToDrag)) {
            endDrag();
            return false;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                determineDrag(ev);
                break;
            case MotionEvent.ACTION_DOWN:
                int index = ev.getActionIndex();
                this.activePointerId = ev.getPointerId(index);
                this.lastMotionX = this.initialMotionX = ev.getX(index);
                this.lastMotionY = ev.getY(index);
                if (thisTouchAllowed(ev)) {
                    this.isBeingDragged = false;
                    this.isUnableToDrag = false;
                    // A tap on the uncovered strip of the content closes an open menu.
                    this.quickReturn = isMenuOpen();
                } else {
                    // A touch outside the allowed area rules out dragging for the rest of the
                    // gesture.
                    this.isUnableToDrag = true;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
            default:
                break;
        }
        // Movement is recorded here only until a drag is recognised; after that onTouchEvent
        // receives the events and records them.
        if (!this.isBeingDragged) {
            if (this.velocityTracker == null) {
                this.velocityTracker = VelocityTracker.obtain();
            }
            this.velocityTracker.addMovement(ev);
        }
        // Intercepts once a drag is recognised, and also on the down event while a menu is open,
        // so the following tap can close it.
        return this.isBeingDragged || this.quickReturn;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!this.slidingEnabled || !this.touchEnabled || this.ignoreTouch || this.content == null) {
            return false;
        }
        // Before a drag starts, touches outside the allowed area are declined.
        if (!this.isBeingDragged && !thisTouchAllowed(ev)) {
            return false;
        }
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops a running settle animation where it is.
                completeScroll();
                this.activePointerId = ev.getPointerId(ev.getActionIndex());
                this.lastMotionX = this.initialMotionX = ev.getX();
                this.lastMotionY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!this.isBeingDragged) {
                    determineDrag(ev);
                    if (this.isUnableToDrag) {
                        return false;
                    }
                }
                if (this.isBeingDragged) {
                    int pointerIndex = getPointerIndex(ev, this.activePointerId);
                    if (this.activePointerId == INVALID_POINTER) {
                        break;
                    }
                    float x = ev.getX(pointerIndex);
                    float deltaX = this.lastMotionX - x;
                    this.lastMotionX = x;
                    float scrollX = getScrollX() + deltaX;
                    float leftBound = this.behind.getAbsLeftBound(this.content);
                    float rightBound = this.behind.getAbsRightBound(this.content);
                    // Clamped between the behind view's bounds, so the content can't be dragged
                    // past the fully open menus.
                    scrollX = Math.max(leftBound, Math.min(rightBound, scrollX));
                    // Keeps the fraction lost to the int scroll for the next move.
                    this.lastMotionX += scrollX - (int) scrollX;
                    // Example: a target of 100.7 scrolls to 100, and the 0.7 is added to
                    // lastMotionX for the next move.
                    scrollTo((int) scrollX, getScrollY());
                    pageScrolled();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (this.isBeingDragged) {
                    // Velocity is in pixels per second, capped at the system maximum.
                    this.velocityTracker.computeCurrentVelocity(1000, this.maximumVelocity);
                    int velocity = (int) this.velocityTracker.getXVelocity(this.activePointerId);
                    // The drag's distance from the current page in behind widths: on page 1 at
                    // scroll 0 with width 600, a drag to -240 gives -0.4.
                    float pageOffset = (getScrollX() - getDestScrollX(this.curItem)) / (float) Math.max(1, getBehindWidth());
                    int pointerIndex = getPointerIndex(ev, this.activePointerId);
                    if (this.activePointerId != INVALID_POINTER) {
                        int totalDelta = (int) (ev.getX(pointerIndex) - this.initialMotionX);
                        // always is true so the settle animation runs even when the target equals
                        // the current page.
                        setCurrentItemInternal(determineTargetPage(pageOffset, velocity, totalDelta), true, true, velocity);
                    } else {
                        // The active pointer is lost, so the view settles back on its current
                        // page.
                        setCurrentItemInternal(this.curItem, true, true, velocity);
                    }
                    endDrag();
                } else if (this.quickReturn && this.behind.menuTouchInQuickReturn(this.content, this.curItem, ev.getX() + getScrollX())) {
                    setCurrentItem(1, true);
                    endDrag();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (this.isBeingDragged) {
                    // A cancelled drag settles back on the current page with no fling speed.
                    setCurrentItemInternal(this.curItem, true, true, 0);
                    endDrag();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                // A new finger takes over the drag from its own position.
                int index = ev.getActionIndex();
                this.lastMotionX = ev.getX(index);
                this.activePointerId = ev.getPointerId(index);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                onSecondaryPointerUp(ev);
                // After a finger lifts, the position of the finger now active is read again, so
                // the next move has no jump.
                int pointerIndex = getPointerIndex(ev, this.activePointerId);
                if (this.activePointerId != INVALID_POINTER) {
                    this.lastMotionX = ev.getX(pointerIndex);
                }
                break;
            }
            default:
                break;
        }
        return true;
    }

    private void determineDrag(MotionEvent ev) {
        int pointerIndex = getPointerIndex(ev, this.activePointerId);
        if (this.activePointerId == INVALID_POINTER) {
            return;
        }
        float x = ev.getX(pointerIndex);
        float dx = x - this.lastMotionX;
        float xDiff = Math.abs(dx);
        float y = ev.getY(pointerIndex);
        float yDiff = Math.abs(y - this.lastMotionY);
        // With a menu open the slop is halved, for example 16 becomes 8, so closing starts sooner;
        // the move must also be more horizontal than vertical and allowed in its direction.
        if (xDiff > (isMenuOpen() ? this.touchSlop / 2 : this.touchSlop) && xDiff > yDiff && thisSlideAllowed(dx)) {
            this.isBeingDragged = true;
            this.quickReturn = false;
            this.lastMotionX = x;
            this.lastMotionY = y;
        } else if (xDiff > this.touchSlop) {
            this.isUnableToDrag = true;
        }
    }

    /** A fling far and fast enough moves one page its way; otherwise the nearer page wins. */
    private int determineTargetPage(float pageOffset, int velocity, int deltaX) {
        int targetPage = this.curItem;
        // A fling needs both distance and speed; moving right lowers the page, for example from
        // content 1 to the left menu 0, and a fling whose speed and distance point opposite ways
        // keeps the current page.
        if (Math.abs(deltaX) > this.flingDistance && Math.abs(velocity) > this.minimumVelocity) {
            if (velocity > 0 && deltaX > 0) {
                targetPage -= 1;
            } else if (velocity < 0 && deltaX < 0) {
                targetPage += 1;
            }
        } else {
            // Without a fling the nearer page wins: from page 1, an offset of -0.4 rounds to 1 and
            // stays, while -0.6 rounds to 0 and opens the left menu.
            targetPage = Math.round(this.curItem + pageOffset);
        }
        return targetPage;
    }

    private void onSecondaryPointerUp(MotionEvent ev) {
        int pointerIndex = ev.getActionIndex();
        if (ev.getPointerId(pointerIndex) == this.activePointerId) {
            // The other of the first two pointers becomes the active one.
            int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            this.lastMotionX = ev.getX(newPointerIndex);
            this.activePointerId = ev.getPointerId(newPointerIndex);
            if (this.velocityTracker != null) {
                // The lifted finger's movement is dropped so it does not skew the next fling.
                this.velocityTracker.clear();
            }
        }
    }

    private void endDrag() {
        this.quickReturn = false;
        this.isBeingDragged = false;
        this.isUnableToDrag = false;
        this.activePointerId = INVALID_POINTER;
        if (this.velocityTracker != null) {
            // The tracker is handed back to the system and made again on the next gesture.
            this.velocityTracker.recycle();
            this.velocityTracker = null;
        }
    }
}
