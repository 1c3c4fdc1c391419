/*
 * Lays out its children as pages one after another along a paging axis (horizontal, or vertical
 * when mVertical is set), mPageSpacing apart, and moves between them with a Scroller. Touch input
 * flows through onInterceptTouchEvent and onTouchEvent into determineGestureStart and
 * startScrolling, which set mTouchState; on release the snapToPage family starts the Scroller.
 * Each computeScroll then advances the scroll, and once the Scroller finishes it commits mNextPage
 * to mCurrentPage, updates the bound page indicator and loads the pages around the new page.
 * mMaxScrollX must be recomputed whenever page sizes, spacing or count change, and setDataIsReady
 * must come before invalidatePageData does any work.
 */
package com.calleren.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.util.ArrayList;

/**
 * A view group that shows its children as pages side by side (or stacked, when vertical) and
 * scrolls between them with a Scroller. A drag past the touch slop scrolls, a fling or a move of
 * more than 40% of a page snaps to the neighbour, and a mostly cross-axis move starts the gesture
 * state instead. The page indicator, when there is one, follows the current page.
 *
 * Pages whose content is built lazily are filled by syncPages/syncPageItems once the data is
 * ready; only the pages near the current one are loaded.
 */
public abstract class PagedView extends ViewGroup implements ViewGroup.OnHierarchyChangeListener {
    /**
     * Marks mNextPage when no snap is pending, so getNextPage falls back to mCurrentPage.
     */
    public static final int INVALID_PAGE = -1;
    /**
     * mActivePointerId holds this after resetTouchState, and onInterceptTouchEvent then ignores
     * moves until the next down sets a real id.
     */
    public static final int INVALID_POINTER = -1;

    /**
     * mTouchState holds one of these; onInterceptTouchEvent returns true for any state other than
     * REST, so the children lose the stream.
     */
    public static final int TOUCH_STATE_REST = 0;
    public static final int TOUCH_STATE_SCROLLING = 1;
    public static final int TOUCH_STATE_PREV_PAGE = 2;
    public static final int TOUCH_STATE_NEXT_PAGE = 3;
    public static final int TOUCH_STATE_REORDERING = 4;
    /**
     * A move along the cross axis (up or down on a horizontal pager). Subclasses read it to run
     * their swipe gestures.
     */
    public static final int TOUCH_STATE_GESTURE = 5;

    /**
     * Durations in milliseconds handed to Scroller.startScroll; PAGE_SNAP_ANIMATION_DURATION is
     * the starting value of mPageSnapDuration.
     */
    public static final int PAGE_SNAP_ANIMATION_DURATION = 550;
    public static final int SLOW_PAGE_SNAP_ANIMATION_DURATION = 950;
    /**
     * Velocities in dp per second; init multiplies them by the display density into px per second,
     * so at density 2 FLING_THRESHOLD_VELOCITY becomes 1000 px/s.
     */
    public static final int MIN_SNAP_VELOCITY = 1500;
    public static final int MIN_FLING_VELOCITY = 250;
    public static final int FLING_THRESHOLD_VELOCITY = 500;
    /**
     * Fraction of the current page's size a release must lie from the down point to turn the page;
     * a 1080 px page needs more than 432 px.
     */
    public static final float SIGNIFICANT_MOVE_THRESHOLD = 0.4f;
    /**
     * acceleratedOverScroll uses the accelerate factor; dampedOverScroll uses the damp factor,
     * which caps the damped over-scroll at 14% of the viewport.
     */
    public static final float OVERSCROLL_ACCELERATE_FACTOR = 2.0f;
    public static final float OVERSCROLL_DAMP_FACTOR = 0.14f;
    public static final float ACCELERATE_MOVE_DELTA_X = 0.5f;
    /**
     * Returned by getPageRemoveDuration for any view.
     */
    public static final int PAGE_REMOVE_DURATION = 300;

    public final int REORDERING_REORDER_REPOSITION_DURATION = 300;

    /**
     * The page the scroll rests on; setCurrentPage, onLayout and computeScrollHelper each clamp it
     * into 0..pageCount-1.
     */
    public int mCurrentPage;
    /**
     * Target of a running snap; set by snapToPage and reset to INVALID_PAGE by setCurrentPage,
     * invalidatePageData and computeScrollHelper once the Scroller finishes.
     */
    public int mNextPage = INVALID_PAGE;
    /**
     * Largest scroll along the paging axis (Y when vertical), which is the scroll of the last page
     * and never below 0; scrollTo clamps to it.
     */
    public int mMaxScrollX;
    public Scroller mScroller;
    /**
     * Obtained on the first touch event and recycled by releaseVelocityTracker, so it is null
     * between gestures.
     */
    public VelocityTracker mVelocityTracker;
    public float mDensity;
    public int mTouchSlop;
    public int mPagingTouchSlop;
    public int mMaximumVelocity;
    public int mMinFlingVelocity;
    public int mMinSnapVelocity;
    public int mFlingThresholdVelocity;

    /**
     * The mLast values move only by the whole pixels actually scrolled, so fractions of a pixel
     * carry over to the next move.
     */
    public float mDownMotionX;
    public float mDownMotionY;
    public float mLastMotionX;
    public float mLastMotionY;
    /**
     * Absolute path travelled along the paging axis since the down, even when vertical; a fling
     * needs more than 25 px of it.
     */
    public float mTotalMotionX;
    public int mActivePointerId = INVALID_POINTER;
    public int mTouchState = TOUCH_STATE_REST;
    /**
     * Set on each down in onInterceptTouchEvent and cleared by cancelCurrentPageLongPress and
     * resetTouchState.
     */
    public boolean mAllowLongPress = true;
    public boolean mAllowOverScroll = true;
    /**
     * When set, screenScrolled makes each page's alpha 1 minus its distance in pages from the
     * centre, so a page a full step away is transparent.
     */
    public boolean mFadeInAdjacentScreens = false;
    /**
     * On a horizontal pager, centres each page in the padded height; when false, pages sit at the
     * top padding.
     */
    public boolean mCenterPagesVertically = true;
    /**
     * Set when pages are added, removed or snapped to, and cleared at the end of every
     * dispatchDraw.
     */
    public boolean mForceDrawAllChildrenNextFrame;
    public boolean mVertical;
    public boolean mFreeScroll;
    /**
     * Guarded by pageBeginMoving and pageEndMoving so onPageBeginMoving and onPageEndMoving run
     * once per movement.
     */
    public boolean mIsPageMoving;
    /**
     * Gates invalidatePageData and loadAssociatedPagesIfReady; nothing is synced before
     * setDataIsReady.
     */
    public boolean mIsDataReady;
    public boolean isDrawerDownSearch;

    /**
     * Gap added after each page, both in getChildOffset and in onLayout, so the two stay in step.
     */
    public int mPageSpacing;
    public int mPageLayoutPaddingTop;
    public int mPageLayoutPaddingBottom;
    public int mPageLayoutPaddingLeft;
    public int mPageLayoutPaddingRight;
    public int mCellCountX;
    public int mCellCountY;
    public int mPageSnapDuration = PAGE_SNAP_ANIMATION_DURATION;

    /**
     * Two-slot buffer for callers of getVisiblePages: first and last visible page.
     */
    public final int[] mTempVisiblePagesRange = new int[2];
    /**
     * One flag per page, true while the page still needs syncPageItems; loadAssociatedPages pads
     * it with true for new pages and invalidatePageData rebuilds it.
     */
    public final ArrayList<Boolean> mDirtyPageContent = new ArrayList<Boolean>();

    /**
     * The page being dragged while pages are reordered.
     */
    public View mDragView;

    /**
     * May still refer to an indicator that another paged view has since taken over; boundIndicator
     * checks that before any update.
     */
    public PageIndicator mPageIndicator;
    /**
     * Id of the page indicator, looked up in the parent when attached; 0 for none.
     */
    public int mPageIndicatorViewId;

    public PagedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Because init runs from this constructor, a subclass's override of init runs before that
     * subclass's own field initializers, so it cannot rely on them, and any field it sets that
     * also has an initializer is overwritten afterwards.
     */
    public PagedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHapticFeedbackEnabled(false);
        init();
    }

    /**
     * Sets up scrolling and touch constants. Called from the constructor; subclasses that change a
     * default override it and call super first.
     */
    public void init() {
        // Only reserves room; the list stays empty until pages are loaded.
        mDirtyPageContent.ensureCapacity(32);
        // The quintic ease-out ScrollInterpolator shapes every snap this Scroller runs.
        mScroller = new Scroller(getContext(), new ScrollInterpolator());
        mCurrentPage = 0;
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mTouchSlop = configuration.getScaledTouchSlop();
        mPagingTouchSlop = configuration.getScaledPagingTouchSlop();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        mDensity = getResources().getDisplayMetrics().density;
        // Density scaling, e.g. 500 dp/s at density 3 gives 1500 px/s.
        mFlingThresholdVelocity = (int) (FLING_THRESHOLD_VELOCITY * mDensity);
        mMinFlingVelocity = (int) (MIN_FLING_VELOCITY * mDensity);
        mMinSnapVelocity = (int) (MIN_SNAP_VELOCITY * mDensity);
        // Registering itself makes onChildViewAdded and onChildViewRemoved see each page change;
        // setting another hierarchy listener later would stop the indicator marker updates.
        setOnHierarchyChangeListener(this);
    }

    /**
     * A decelerating interpolator for page snaps.
     */
    public static class ScrollInterpolator implements Interpolator {
        @Override
        public float getInterpolation(float t) {
            // Quintic ease-out: (t-1)^5 + 1 runs from 0 at t=0 to 1 at t=1, and already gives
            // 0.96875 at t=0.5, so most of the distance is covered early.
            t -= 1.0f;
            return t * t * t * t * t + 1;
        }
    }

    // ---------------------------------------------------------------------------------------
    // Pages
    // ---------------------------------------------------------------------------------------

    public int getPageCount() {
        // Pages map one to one onto children, and indexToPage is the identity.
        return getChildCount();
    }

    public View getPageAt(int index) {
        return getChildAt(index);
    }

    public int indexToPage(int index) {
        return index;
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    /**
     * The page a running snap is heading to, or the current page.
     */
    public int getNextPage() {
        return mNextPage != INVALID_PAGE ? mNextPage : mCurrentPage;
    }

    public boolean getVertical() {
        return mVertical;
    }

    public float getDensity() {
        return mDensity;
    }

    public boolean isPageMoving() {
        return mIsPageMoving;
    }

    public int getViewportWidth() {
        return getMeasuredWidth();
    }

    public int getViewportHeight() {
        return getMeasuredHeight();
    }

    /**
     * The viewport is the whole measured view with no offset.
     */
    public int getViewportOffsetX() {
        return 0;
    }

    public int getViewportOffsetY() {
        return 0;
    }

    public int getChildWidth(int index) {
        View child = getPageAt(index);
        // getChildAt gives null for an index out of range, so such pages measure 0.
        return child == null ? 0 : child.getMeasuredWidth();
    }

    public int getChildHeight(int index) {
        View child = getPageAt(index);
        return child == null ? 0 : child.getMeasuredHeight();
    }

    /**
     * Size of a page along the paging axis.
     */
    public int getPageSize(int index) {
        return mVertical ? getChildHeight(index) : getChildWidth(index);
    }

    public int getViewportSize() {
        return mVertical ? getViewportHeight() : getViewportWidth();
    }

    public int getRelativeChildOffset(int index) {
        // Padding start plus half the room the page leaves free; viewport 1080, padding 20 and 20,
        // page 1000 gives 20 + (1080 - 40 - 1000) / 2 = 40.
        int padding = mVertical ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
        int start = mVertical ? getPaddingTop() : getPaddingLeft();
        return start + (getViewportSize() - padding - getPageSize(index)) / 2;
    }

    /**
     * Position of a page along the paging axis, from the start of the first page.
     */
    public int getChildOffset(int index) {
        // An index out of range yields 0, the same as a first page with no padding.
        if (index < 0 || index > getChildCount() - 1) {
            return 0;
        }
        // Sums sizes plus spacing of all earlier pages, so each call costs as many steps as the
        // index, and loops that call it per page are quadratic.
        int offset = getRelativeChildOffset(0);
        for (int i = 0; i < index; i++) {
            offset += getPageSize(i) + mPageSpacing;
        }
        return offset;
    }

    /**
     * The scroll that centres a page.
     */
    public int getScrollForPage(int index) {
        // Page 0 always yields 0; with 1000 px pages, spacing 10 and equal relative offsets, page
        // 2 yields 2 * 1010 = 2020.
        return getChildOffset(index) - getRelativeChildOffset(index);
    }

    public int getPrimaryScroll() {
        return mVertical ? getScrollY() : getScrollX();
    }

    public void setPageSpacing(int pageSpacing) {
        mPageSpacing = pageSpacing;
        // Spacing changes every page's scroll, so the bound is recomputed before layout runs.
        invalidateCachedOffsets();
        requestLayout();
    }

    public void invalidateCachedOffsets() {
        updateMaxScrollX();
    }

    public void updateMaxScrollX() {
        int childCount = getChildCount();
        // With no children, or a last page that fits, the bound is 0.
        mMaxScrollX = childCount > 0 ? Math.max(0, getScrollForPage(childCount - 1)) : 0;
    }

    public void setCurrentPage(int currentPage) {
        // Aborting first keeps a running snap from pulling the view back; with no children
        // mCurrentPage is left unchanged.
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        if (getChildCount() == 0) {
            return;
        }
        // Out-of-range requests are clamped, e.g. 7 with 5 pages becomes 4.
        mCurrentPage = Math.max(0, Math.min(currentPage, getPageCount() - 1));
        mNextPage = INVALID_PAGE;
        updateCurrentPageScroll();
        notifyPageSwitchListener();
        invalidate();
    }

    public void updateCurrentPageScroll() {
        // scrollTo goes through this class's clamping override; setting the final position and
        // then force-finishing leaves the Scroller idle at that spot, so computeScroll will not
        // move the view away.
        int newScroll = getScrollForPage(mCurrentPage);
        if (mVertical) {
            scrollTo(0, newScroll);
            mScroller.setFinalY(newScroll);
        } else {
            scrollTo(newScroll, 0);
            mScroller.setFinalX(newScroll);
        }
        mScroller.forceFinished(true);
    }

    /**
     * Tells the page indicator which page is current. Subclasses that react to page switches
     * override it and call super.
     */
    public void notifyPageSwitchListener() {
        // getNextPage makes the indicator show the target as soon as a snap starts;
        // updateVisibleMarkers gets the old currentPage before it is overwritten, so these three
        // lines must stay in this order.
        PageIndicator indicator = boundIndicator();
        if (indicator != null) {
            int page = getNextPage();
            indicator.selectedPage = page;
            indicator.updateVisibleMarkers(page, indicator.currentPage, true);
            indicator.currentPage = page;
        }
    }

    public void pageBeginMoving() {
        // Calls made while a movement is already in progress change nothing.
        if (!mIsPageMoving) {
            mIsPageMoving = true;
            onPageBeginMoving();
        }
    }

    public void pageEndMoving() {
        if (mIsPageMoving) {
            mIsPageMoving = false;
            onPageEndMoving();
        }
    }

    public void onPageBeginMoving() {
    }

    public void onPageEndMoving() {
    }

    /**
     * Called after each scroll step with the scroll position along the paging axis.
     */
    public void screenScrolled(int screenCenter) {
        // dispatchDraw passes the scroll plus half the viewport, i.e. the viewport centre in
        // content coordinates.
        if (mFadeInAdjacentScreens) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getPageAt(i);
                if (child != null) {
                    float progress = getScrollProgress(screenCenter, child, i);
                    child.setAlpha(1 - Math.abs(progress));
                }
            }
        }
    }

    /**
     * How far a page is from the centre of the viewport, from -1 (one page before) through 0
     * (centred) to 1 (one page after).
     */
    public float getScrollProgress(int screenCenter, View v, int page) {
        // Viewport 1080, pages 1000 wide with spacing 10: at scroll 0 the centre is 540, and page
        // 1 gives (540 - (1010 + 540)) / 1010 = -1; at scroll 505 it gives -0.5.
        int halfScreenSize = getViewportSize() / 2;
        int totalDistance = getPageSize(page) + mPageSpacing;
        // A zero-sized page with no spacing would divide by zero, so it counts as centred.
        if (totalDistance == 0) {
            return 0;
        }
        int delta = screenCenter - (getScrollForPage(page) + halfScreenSize);
        float scrollProgress = delta / (totalDistance * 1.0f);
        return Math.max(Math.min(scrollProgress, 1.0f), -1.0f);
    }

    /**
     * The first and last page that show at least partly in the viewport.
     */
    public void getVisiblePages(int[] range) {
        // With no pages the range is -1..-1.
        int pageCount = getChildCount();
        if (pageCount <= 0) {
            range[0] = -1;
            range[1] = -1;
            return;
        }
        int viewportSize = getViewportSize();
        int scroll = getPrimaryScroll();
        int first = -1;
        int last = -1;
        for (int i = 0; i < pageCount; i++) {
            int start = getChildOffset(i) - scroll;
            int end = start + getPageSize(i);
            // A page counts only when it overlaps the viewport by at least a pixel; one ending
            // exactly at its start edge does not.
            if (end > 0 && start < viewportSize) {
                if (first < 0) {
                    first = i;
                }
                last = i;
            }
        }
        // When no page overlaps, e.g. during a large over-scroll, the clamped current page is
        // reported alone.
        if (first < 0) {
            first = last = Math.max(0, Math.min(mCurrentPage, pageCount - 1));
        }
        range[0] = first;
        range[1] = last;
    }

    /**
     * The pages shown in overview mode: all of them.
     */
    public void getOverviewModePages(int[] range) {
        range[0] = 0;
        // With no children this still yields 0..0.
        range[1] = Math.max(0, getChildCount() - 1);
    }

    public boolean shouldDrawChild(View child) {
        // Invisible or fully transparent pages, such as those faded out by screenScrolled, report
        // false.
        return child.getVisibility() == View.VISIBLE && child.getAlpha() > 0;
    }

    // ---------------------------------------------------------------------------------------
    // Page indicator
    // ---------------------------------------------------------------------------------------

    /** The dock's indicator, when the dock has one of its own (none in this layout); see PageReorderRunnable. */
    public PageIndicator hotseatIndicator;

    public static PageIndicator getHotseatIndicator(PagedView view) {
        return view.hotseatIndicator;
    }

    public PageIndicator getPageIndicator() {
        return mPageIndicator;
    }

    /**
     * The indicator, while it still follows this view (another view may have taken it over).
     */
    public PageIndicator boundIndicator() {
        PageIndicator indicator = mPageIndicator;
        // setPageIndicator on another view rewrites pagedView, after which this view returns null
        // and stops touching the indicator.
        return indicator != null && indicator.pagedView == this ? indicator : null;
    }

    public PageInfo getPageIndicatorMarker(int pageIndex) {
        // The same marker resource for every page; subclasses that want per-page markers override
        // this.
        return new PageInfo(2131231542);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent parent = getParent();
        // Only runs when no indicator is set yet and an id was given, and only searches the
        // parent's subtree.
        if (mPageIndicator == null && mPageIndicatorViewId != 0 && parent instanceof View) {
            View view = ((View) parent).findViewById(mPageIndicatorViewId);
            // The workspace keeps its indicator; another paged view only takes a free one.
            if (view instanceof PageIndicator && (this instanceof Workspace || ((PageIndicator) view).workspace == null)) {
                setPageIndicator((PageIndicator) view);
            }
        }
    }

    /**
     * Binds the indicator to this view and gives it one marker per page.
     */
    public void setPageIndicator(PageIndicator indicator) {
        // Passing null unbinds; nothing on the old indicator is reset.
        mPageIndicator = indicator;
        if (indicator == null) {
            return;
        }
        indicator.pagedView = this;
        if (this instanceof Workspace) {
            indicator.workspace = (Workspace) this;
        }
        // Clearing first makes the marker count equal the page count, one marker per index, added
        // without animation.
        indicator.markers.clear();
        indicator.removeAllViews();
        for (int i = 0; i < getChildCount(); i++) {
            indicator.addPage(i, getPageIndicatorMarker(i), false, false);
        }
        // Selects the current page on the freshly filled indicator.
        notifyPageSwitchListener();
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        // The flag decides whether the new marker animates in.
        onChildViewAdded(parent, child, mAllowPagedViewAnimations);
    }

    /** Pages added while this is off get their indicator markers without animation (page rebuilds). */
    public boolean mAllowPagedViewAnimations = true;

    public void disablePagedViewAnimations() {
        mAllowPagedViewAnimations = false;
    }

    public void enablePagedViewAnimations() {
        mAllowPagedViewAnimations = true;
    }

    /**
     * Adds a marker for the new page to the indicator.
     */
    public void onChildViewAdded(View parent, View child, boolean animate) {
        PageIndicator indicator = boundIndicator();
        if (indicator != null) {
            // The marker is inserted at the page's own index, so markers stay in page order
            // however pages are inserted.
            int index = indexOfChild(child);
            indicator.addPage(index, getPageIndicatorMarker(index), animate, false);
        }
        mForceDrawAllChildrenNextFrame = true;
        invalidate();
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        // The marker was already taken out by the remove overrides below, which run before the
        // child leaves.
        mForceDrawAllChildrenNextFrame = true;
        invalidate();
    }

    @Override
    public void removeView(View v) {
        // The index must be read before super removes the view; afterwards indexOfChild gives -1
        // and removeMarkerForView would skip it.
        removeMarkerForView(indexOfChild(v));
        super.removeView(v);
    }

    @Override
    public void removeViewInLayout(View v) {
        removeMarkerForView(indexOfChild(v));
        super.removeViewInLayout(v);
    }

    @Override
    public void removeViewAt(int index) {
        removeMarkerForView(index);
        super.removeViewAt(index);
    }

    @Override
    public void removeAllViewsInLayout() {
        // Drops all markers at once and sets the indicator's page count to 0, instead of removing
        // them page by page.
        PageIndicator indicator = boundIndicator();
        if (indicator != null) {
            indicator.markers.clear();
            indicator.removeAllViews();
            indicator.setPageCount(0);
        }
        super.removeAllViewsInLayout();
    }

    public void removeMarkerForView(int index) {
        PageIndicator indicator = boundIndicator();
        // A negative index means the view was not a child, so no marker is removed.
        if (indicator != null && index >= 0) {
            indicator.removePage(index, false);
        }
    }

    /**
     * Called after a page was taken out while pages are reordered or deleted.
     */
    public void onRemoveView(View v, boolean deletePermanently) {
        // The page count changed, so the scroll bound is recomputed.
        mForceDrawAllChildrenNextFrame = true;
        updateMaxScrollX();
    }

    /**
     * Called after a page was put back while pages are reordered.
     */
    public void onAddView(View v, int index) {
        mForceDrawAllChildrenNextFrame = true;
        updateMaxScrollX();
    }

    public static void onPagesReordered(PagedView view) {
        // Reordering moves pages along the axis, so the bound and the indicator selection are
        // refreshed.
        view.updateMaxScrollX();
        view.notifyPageSwitchListener();
    }

    public static void onPageRemoveAnimationStarted(PagedView view) {
        // Sets the flag directly, so onPageBeginMoving is not called, and pageBeginMoving does
        // nothing while the flag stays set.
        view.mIsPageMoving = true;
    }

    public static void onDeleteAnimationEnd(PagedView view) {
        // After a page is deleted, the bound is recomputed and the view jumps to the current
        // page's new scroll without animating.
        view.mDragView = null;
        view.mIsPageMoving = false;
        view.updateMaxScrollX();
        view.updateCurrentPageScroll();
    }

    public static int getPageRemoveDuration(PagedView view) {
        return PAGE_REMOVE_DURATION;
    }

    public static float getAnimationDuration(PagedView view) {
        return view.mPageSnapDuration;
    }

    public void onRemoveViewAnimationCompleted() {
        mForceDrawAllChildrenNextFrame = true;
        invalidate();
    }

    public void onPageAnimationEnd() {
        pageEndMoving();
    }

    public void onEndReordering() {
        // Only leaves the reorder state itself, then settles on whichever page is nearest the
        // centre.
        if (mTouchState == TOUCH_STATE_REORDERING) {
            mTouchState = TOUCH_STATE_REST;
        }
        mDragView = null;
        snapToDestination();
    }

    public void enableFreeScroll() {
        mFreeScroll = true;
    }

    public void disableFreeScroll() {
        // Leaving free scroll snaps to the nearest page so the view never rests between pages.
        mFreeScroll = false;
        snapToDestination();
    }

    /**
     * Called when a free scroll has come to rest.
     */
    public void onFreeScrollStoped() {
        // mCurrentPage becomes the page nearest the centre without any snap, so the view stays
        // where the fling stopped.
        pageEndMoving();
        mCurrentPage = getPageNearestToCenterOfScreen();
        notifyPageSwitchListener();
    }

    // ---------------------------------------------------------------------------------------
    // Lazily loaded content
    // ---------------------------------------------------------------------------------------

    public boolean isDataReady() {
        return mIsDataReady;
    }

    public void setDataIsReady() {
        mIsDataReady = true;
    }

    /**
     * Builds the pages. Views with lazily loaded content override it together with syncPageItems.
     */
    public void syncPages() {
    }

    /**
     * Fills one page built by syncPages.
     */
    public void syncPageItems(int page, boolean immediate) {
    }

    public int getAssociatedLowerPageBound(int page) {
        // Neighbours of a page are the pages one before and one after, clamped; page 0 of 1 gives
        // 0..0.
        return Math.max(0, page - 1);
    }

    public int getAssociatedUpperPageBound(int page) {
        return Math.min(page + 1, getChildCount() - 1);
    }

    /**
     * Fills the pages next to the given one, and empties those further away.
     */
    public void loadAssociatedPages(int page) {
        loadAssociatedPages(page, false);
    }

    public void loadAssociatedPages(int page, boolean immediateAndOnly) {
        // A page out of range, including any page when there are no children, leaves everything
        // untouched.
        int count = getChildCount();
        if (page < 0 || page >= count) {
            return;
        }
        int lowerPageBound = getAssociatedLowerPageBound(page);
        int upperPageBound = getAssociatedUpperPageBound(page);
        // Pages added since the last rebuild count as unfilled.
        while (mDirtyPageContent.size() < count) {
            mDirtyPageContent.add(true);
        }
        for (int i = 0; i < count; i++) {
            // With immediateAndOnly only the given page is synced, immediately; otherwise every
            // dirty page in range is synced with immediate false, e.g. pages 2, 3 and 4 for page 3
            // of 6. Pages outside the range are neither filled nor cleared here.
            if (i == page || !immediateAndOnly) {
                if (lowerPageBound <= i && i <= upperPageBound) {
                    if (mDirtyPageContent.get(i)) {
                        syncPageItems(i, i == page && immediateAndOnly);
                        // Marked clean so later calls for nearby pages do not refill it.
                        mDirtyPageContent.set(i, false);
                    }
                }
            }
        }
    }

    public void invalidatePageData() {
        invalidatePageData(-1, false);
    }

    public void invalidatePageData(int currentPage) {
        invalidatePageData(currentPage, false);
    }

    /**
     * Rebuilds all pages and loads the ones around the current page (or the given page when it is
     * not negative). Does nothing until the data is ready.
     */
    public void invalidatePageData(int currentPage, boolean immediateAndOnly) {
        if (!mIsDataReady) {
            return;
        }
        // Pages are about to be rebuilt, so any running snap and its target are dropped.
        mScroller.forceFinished(true);
        mNextPage = INVALID_PAGE;
        syncPages();
        // Measuring at the current size gives the rebuilt pages sizes before setCurrentPage
        // computes a scroll from them.
        measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        // -1 keeps mCurrentPage; a larger page is clamped to the last, and with no pages
        // setCurrentPage returns at once.
        if (currentPage > -1) {
            setCurrentPage(Math.min(getPageCount() - 1, currentPage));
        }
        int count = getChildCount();
        // Every rebuilt page starts dirty, so the following load fills the pages around the
        // current one.
        mDirtyPageContent.clear();
        for (int i = 0; i < count; i++) {
            mDirtyPageContent.add(true);
        }
        loadAssociatedPages(mCurrentPage, immediateAndOnly);
        requestLayout();
    }

    // ---------------------------------------------------------------------------------------
    // Measure and layout
    // ---------------------------------------------------------------------------------------

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec sizes whatever their mode and sizes each page against them.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getPageAt(i);
            if (child == null) {
                continue;
            }
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            boolean fullScreen = lp instanceof PageLayoutParams && ((PageLayoutParams) lp).isFullScreenPage;
            int availableWidth = fullScreen ? widthSize : widthSize - horizontalPadding;
            int availableHeight = fullScreen ? heightSize : heightSize - verticalPadding;
            // MATCH_PARENT pages get exactly the available size, WRAP_CONTENT pages at most that,
            // and pages with a positive size exactly their own; width 1080 with 20 px side padding
            // gives 1040 for a MATCH_PARENT page.
            int childWidthMode = lp.width == ViewGroup.LayoutParams.WRAP_CONTENT ? MeasureSpec.AT_MOST : MeasureSpec.EXACTLY;
            int childHeightMode = lp.height == ViewGroup.LayoutParams.WRAP_CONTENT ? MeasureSpec.AT_MOST : MeasureSpec.EXACTLY;
            int childWidth = lp.width > 0 ? lp.width : availableWidth;
            int childHeight = lp.height > 0 ? lp.height : availableHeight;
            // Clamped at 0 when the padding exceeds the given size.
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, childWidth), childWidthMode),
                    MeasureSpec.makeMeasureSpec(Math.max(0, childHeight), childHeightMode));
        }
        setMeasuredDimension(widthSize, heightSize);
        // Measured sizes feed getScrollForPage, so the bound is refreshed here.
        updateMaxScrollX();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childCount = getChildCount();
        if (childCount == 0) {
            return;
        }
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int offset = getRelativeChildOffset(0);
        for (int i = 0; i < childCount; i++) {
            View child = getPageAt(i);
            // GONE pages are skipped and take no room in this layout.
            if (child == null || child.getVisibility() == View.GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            int childLeft;
            int childTop;
            if (mVertical) {
                childTop = offset;
                // Vertical pages are centred across the padded width.
                childLeft = getPaddingLeft() + (getMeasuredWidth() - horizontalPadding - childWidth) / 2;
                offset += childHeight + mPageSpacing;
            } else {
                childLeft = offset;
                childTop = getPaddingTop();
                if (mCenterPagesVertically) {
                    childTop += (getMeasuredHeight() - verticalPadding - childHeight) / 2;
                }
                offset += childWidth + mPageSpacing;
            }
            child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
        }
        updateMaxScrollX();
        // Re-aligning only when idle keeps a layout during a drag or snap from making the view
        // jump to the current page.
        if (mScroller.isFinished() && mNextPage == INVALID_PAGE && mTouchState == TOUCH_STATE_REST) {
            // Pages may have been removed since mCurrentPage was set.
            mCurrentPage = Math.max(0, Math.min(mCurrentPage, childCount - 1));
            updateCurrentPageScroll();
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Alpha changes from screenScrolled apply before the children are drawn, so they show in
        // this same frame.
        int screenCenter = getPrimaryScroll() + getViewportSize() / 2;
        screenScrolled(screenCenter);
        super.dispatchDraw(canvas);
        mForceDrawAllChildrenNextFrame = false;
    }

    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rectangle, boolean immediate) {
        // A rectangle request from a page other than the current one, or any request while
        // scrolling, snaps to that page and counts as handled.
        int page = indexToPage(indexOfChild(child));
        if (page != mCurrentPage || !mScroller.isFinished()) {
            snapToPage(page);
            return true;
        }
        return false;
    }

    // ---------------------------------------------------------------------------------------
    // Scrolling
    // ---------------------------------------------------------------------------------------

    @Override
    public void scrollBy(int x, int y) {
        // Going through scrollTo makes relative scrolls clamp and over-scroll too.
        scrollTo(getScrollX() + x, getScrollY() + y);
    }

    /**
     * Keeps the scroll within the pages; what goes past the ends is handed to overScroll.
     */
    @Override
    public void scrollTo(int x, int y) {
        // The paging axis is clamped into 0..mMaxScrollX and the excess goes to overScroll; with a
        // bound of 2020 a request for 2100 rests at 2020 and calls overScroll(80).
        int primary = mVertical ? y : x;
        if (primary < 0) {
            setPrimaryScroll(0, x, y);
            if (mAllowOverScroll) {
                overScroll(primary);
            }
        } else if (primary > mMaxScrollX) {
            setPrimaryScroll(mMaxScrollX, x, y);
            if (mAllowOverScroll) {
                overScroll(primary - mMaxScrollX);
            }
        } else {
            super.scrollTo(x, y);
        }
    }

    /**
     * Only the paging axis takes the given value; the other axis keeps the requested one.
     */
    public void setPrimaryScroll(int value, int x, int y) {
        if (mVertical) {
            super.scrollTo(x, value);
        } else {
            super.scrollTo(value, y);
        }
    }

    /**
     * Shows an over-scroll past either end. amount is negative before the first page.
     */
    public void overScroll(float amount) {
        // The damped over-scroll is the default effect.
        dampedOverScroll(amount);
    }

    public float overScrollInfluenceCurve(float f) {
        // Cubic ease-out: 0 maps to 0, 1 to 1, and 0.5 to 0.875.
        f -= 1.0f;
        return f * f * f + 1.0f;
    }

    public void acceleratedOverScroll(float amount) {
        // An unmeasured view has no size to scale against, so nothing moves.
        int screenSize = getViewportSize();
        if (screenSize == 0) {
            return;
        }
        // Viewport 1080 and amount 270 give f = 2 * 0.25 = 0.5, so the view shows 540 px beyond
        // the end.
        float f = OVERSCROLL_ACCELERATE_FACTOR * (amount / screenSize);
        if (f == 0) {
            return;
        }
        // Capped at one full viewport in either direction.
        if (Math.abs(f) >= 1) {
            f /= Math.abs(f);
        }
        int overScrollAmount = Math.round(f * screenSize);
        // A negative amount belongs to the start; a positive one to the end.
        int base = amount < 0 ? 0 : mMaxScrollX;
        setPrimaryScroll(base + overScrollAmount, getScrollX(), getScrollY());
        invalidate();
    }

    public void dampedOverScroll(float amount) {
        int screenSize = getViewportSize();
        if (screenSize == 0) {
            return;
        }
        // Viewport 1080 and amount 540 give f = 0.5, curved to 0.875, so 0.14 * 0.875 * 1080
        // rounds to 132 px; no pull goes past 151 px.
        float f = amount / screenSize;
        if (f == 0) {
            return;
        }
        // The curve works on the magnitude and the sign is put back.
        f = f / Math.abs(f) * overScrollInfluenceCurve(Math.abs(f));
        if (Math.abs(f) >= 1) {
            f /= Math.abs(f);
        }
        int overScrollAmount = Math.round(OVERSCROLL_DAMP_FACTOR * f * screenSize);
        int base = amount < 0 ? 0 : mMaxScrollX;
        setPrimaryScroll(base + overScrollAmount, getScrollX(), getScrollY());
        invalidate();
    }

    public boolean computeScrollHelper() {
        // While the Scroller runs, each frame moves the view to its position through the clamped
        // scrollTo and asks for another frame.
        if (mScroller.computeScrollOffset()) {
            if (getScrollX() != mScroller.getCurrX() || getScrollY() != mScroller.getCurrY()) {
                scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            }
            invalidate();
            return true;
        } else if (mNextPage != INVALID_PAGE) {
            // The first computeScroll after the Scroller finishes commits the target, clamped in
            // case pages were removed meanwhile.
            mCurrentPage = Math.max(0, Math.min(mNextPage, getPageCount() - 1));
            mNextPage = INVALID_PAGE;
            notifyPageSwitchListener();
            // With a finger still down and scrolling, the movement is not ended here.
            if (mTouchState == TOUCH_STATE_REST) {
                pageEndMoving();
            }
            // Runs after mCurrentPage is updated, so pages load around the page just reached.
            onPostScroll();
            return true;
        }
        return false;
    }

    @Override
    public void computeScroll() {
        computeScrollHelper();
    }

    /**
     * Called once a snap has reached its page.
     */
    public void onPostScroll() {
        loadAssociatedPagesIfReady(mCurrentPage);
    }

    public void loadAssociatedPagesIfReady(int page) {
        // An empty dirty list means no load has run yet, so nothing is loaded here.
        if (mIsDataReady && !mDirtyPageContent.isEmpty()) {
            loadAssociatedPages(page);
        }
    }

    public int getPageNearestToCenterOfScreen() {
        // Strict comparison keeps the earlier page on a tie; with no children -1 is clamped to 0.
        int minDistanceFromScreenCenter = Integer.MAX_VALUE;
        int minDistanceFromScreenCenterIndex = -1;
        int screenCenter = getPrimaryScroll() + getViewportSize() / 2;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            int childSize = getPageSize(i);
            // The page centre in content coordinates, compared with the scroll plus half the
            // viewport.
            int childCenter = getChildOffset(i) + childSize / 2;
            int distanceFromScreenCenter = Math.abs(childCenter - screenCenter);
            if (distanceFromScreenCenter < minDistanceFromScreenCenter) {
                minDistanceFromScreenCenter = distanceFromScreenCenter;
                minDistanceFromScreenCenterIndex = i;
            }
        }
        return Math.max(0, minDistanceFromScreenCenterIndex);
    }

    public void snapToDestination() {
        // With no pages there is nothing to snap to.
        if (getChildCount() == 0) {
            return;
        }
        snapToPage(getPageNearestToCenterOfScreen(), mPageSnapDuration);
    }

    public float distanceInfluenceForSnapDuration(float f) {
        // Maps 0..1 onto sin of -0.236..0.236 radians, about -0.233..0.233, so a snap's distance
        // term ranges from about 0.77 to 1.23 half viewports.
        f -= 0.5f;
        f *= 0.3f * Math.PI / 2.0f;
        return (float) Math.sin(f);
    }

    /**
     * A fling snaps in a time that follows its speed, so a fast fling lands quickly.
     */
    public void snapToPageWithVelocity(int whichPage, int velocity) {
        // Slower than mMinFlingVelocity, the snap uses the fixed duration instead.
        whichPage = Math.max(0, Math.min(whichPage, getChildCount() - 1));
        int halfScreenSize = getViewportSize() / 2;
        int newX = getScrollForPage(whichPage);
        int delta = newX - getPrimaryScroll();
        if (Math.abs(velocity) < mMinFlingVelocity) {
            snapToPage(whichPage, mPageSnapDuration);
            return;
        }
        // Viewport 1080 and delta 1010 give ratio 0.935, influence about 0.204 and distance about
        // 650; at 3000 px/s, 4 * round(216.6) = 868 ms. Math.max keeps a zero-width viewport from
        // dividing by zero.
        float distanceRatio = Math.min(1f, 1.0f * Math.abs(delta) / (2 * Math.max(1, halfScreenSize)));
        float distance = halfScreenSize + halfScreenSize * distanceInfluenceForSnapDuration(distanceRatio);
        // Flooring the speed at mMinSnapVelocity caps the duration for slow flings.
        velocity = Math.max(mMinSnapVelocity, Math.abs(velocity));
        int duration = 4 * Math.round(1000 * Math.abs(distance / velocity));
        snapToPage(whichPage, delta, duration);
    }

    public void snapToPage(int whichPage) {
        snapToPage(whichPage, mPageSnapDuration);
    }

    public void snapToPageImmediately(int whichPage) {
        // Jumps to the page without animating.
        snapToPage(whichPage, mPageSnapDuration, true);
    }

    public void snapToPage(int whichPage, int duration) {
        snapToPage(whichPage, duration, false);
    }

    /**
     * Snaps to a page; immediate jumps there without animating.
     */
    public void snapToPage(int whichPage, int duration, boolean immediate) {
        // Delta is taken from the present scroll, so a snap started mid-drag or mid-over-scroll
        // ends exactly on the page.
        whichPage = Math.max(0, Math.min(whichPage, getPageCount() - 1));
        int newX = getScrollForPage(whichPage);
        int delta = newX - getPrimaryScroll();
        snapToPage(whichPage, delta, duration, immediate);
    }

    public void snapToPage(int whichPage, int delta, int duration, boolean immediate) {
        // Set before notifyPageSwitchListener so the indicator shows the target.
        mNextPage = whichPage;
        View focusedChild = getFocusedChild();
        // Focus inside the page being left is cleared only when the snap goes to another page.
        if (focusedChild != null && whichPage != mCurrentPage && focusedChild == getPageAt(mCurrentPage)) {
            focusedChild.clearFocus();
        }
        pageBeginMoving();
        if (duration == 0 || immediate) {
            duration = 0;
        }
        // startScroll below starts from the view's present scroll, not the Scroller's aborted end
        // point.
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        if (mVertical) {
            mScroller.startScroll(getScrollX(), getScrollY(), 0, delta, duration);
        } else {
            mScroller.startScroll(getScrollX(), getScrollY(), delta, 0, duration);
        }
        notifyPageSwitchListener();
        // With duration 0 this first computeScroll moves the view straight to the target;
        // mCurrentPage is committed on the next computeScroll, when the Scroller reports finished.
        if (immediate) {
            computeScroll();
        }
        mForceDrawAllChildrenNextFrame = true;
        invalidate();
    }

    public void snapToPage(int whichPage, int delta, int duration) {
        snapToPage(whichPage, delta, duration, false);
    }

    public void scrollLeft() {
        if (mScroller.isFinished()) {
            // At rest this steps from the current page; during a snap it steps from the pending
            // target, so repeated calls keep moving on.
            if (mCurrentPage > 0) {
                snapToPage(mCurrentPage - 1);
            }
        } else if (mNextPage > 0) {
            snapToPage(mNextPage - 1);
        }
    }

    public void scrollRight() {
        if (mScroller.isFinished()) {
            // Same as scrollLeft in the other direction, bounded by the last page.
            if (mCurrentPage < getChildCount() - 1) {
                snapToPage(mCurrentPage + 1);
            }
        } else if (mNextPage < getChildCount() - 1) {
            snapToPage(mNextPage + 1);
        }
    }

    // ---------------------------------------------------------------------------------------
    // Touch
    // ---------------------------------------------------------------------------------------

    public float primary(MotionEvent ev, int pointerIndex) {
        // Paging-axis coordinate; secondary gives the cross axis.
        return mVertical ? ev.getY(pointerIndex) : ev.getX(pointerIndex);
    }

    public float secondary(MotionEvent ev, int pointerIndex) {
        return mVertical ? ev.getX(pointerIndex) : ev.getY(pointerIndex);
    }

    public void acquireVelocityTrackerAndAddMovement(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
    }

    public void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    public void cancelCurrentPageLongPress() {
        // Cancels only once per touch, and only the current page's long press.
        if (mAllowLongPress) {
            mAllowLongPress = false;
            View currentPage = getPageAt(mCurrentPage);
            if (currentPage != null) {
                currentPage.cancelLongPress();
            }
        }
    }

    public void disableLongPress() {
        mAllowLongPress = false;
    }

    public void enableLongPress() {
        mAllowLongPress = true;
    }

    /**
     * Empties a page. Views whose pages hold items override it.
     */
    public void clearPageViews(int page, boolean stripEmptyScreens) {
        View view = getPageAt(page);
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).removeAllViewsInLayout();
        }
    }

    /**
     * Called on each move before a gesture has started. Subclasses scale the slop by the angle of
     * the move and call determineGestureStart(ev, scale).
     */
    public void determineGestureStart(MotionEvent ev) {
        determineGestureStart(ev, 1.0f);
    }

    /**
     * Starts scrolling when the move along the paging axis passes the slop (times touchSlopScale)
     * and outweighs the cross move, or the gesture state when the cross move does.
     */
    public void determineGestureStart(MotionEvent ev, float touchSlopScale) {
        // The active pointer may be missing from this event, e.g. right after a pointer change.
        int pointerIndex = ev.findPointerIndex(mActivePointerId);
        if (pointerIndex == -1) {
            return;
        }
        float primary = primary(ev, pointerIndex);
        float secondary = secondary(ev, pointerIndex);
        float lastPrimary = mVertical ? mLastMotionY : mLastMotionX;
        float lastSecondary = mVertical ? mLastMotionX : mLastMotionY;
        // At rest the mLast values still hold the down point, so these are the total distances
        // travelled since the down.
        int primaryDiff = (int) Math.abs(primary - lastPrimary);
        int secondaryDiff = (int) Math.abs(secondary - lastSecondary);
        int touchSlop = Math.round(touchSlopScale * mTouchSlop);
        // Slop 16: a move of (20, 5) starts scrolling, (10, 30) or (20, 25) starts the gesture
        // state, and (12, 14) changes nothing yet.
        if (primaryDiff > touchSlop && primaryDiff >= secondaryDiff) {
            startScrolling(ev);
        } else if (secondaryDiff > touchSlop && secondaryDiff > primaryDiff) {
            mTouchState = TOUCH_STATE_GESTURE;
            cancelCurrentPageLongPress();
        }
    }

    /**
     * Pages begin to move once determineScrollingStart says so. A move at rest that a subclass's
     * determineGestureStart passes over (the drawer's takes only moves within 60 degrees of the
     * vertical) is still a paging move for its determineScrollingStart.
     */
    public void startScrolling(MotionEvent ev) {
        int pointerIndex = ev.findPointerIndex(mActivePointerId);
        // Does nothing once a gesture or scroll has begun.
        if (pointerIndex == -1 || mTouchState != TOUCH_STATE_REST) {
            return;
        }
        float primary = primary(ev, pointerIndex);
        float lastPrimary = mVertical ? mLastMotionY : mLastMotionX;
        determineScrollingStart(ev);
        if (mTouchState == TOUCH_STATE_SCROLLING) {
            // The slop travel counts toward the fling distance, but mLast moves to the finger so
            // the first scroll step does not jump by the slop.
            mTotalMotionX += Math.abs(lastPrimary - primary);
            if (mVertical) {
                mLastMotionY = primary;
            } else {
                mLastMotionX = primary;
            }
            pageBeginMoving();
            cancelCurrentPageLongPress();
        }
    }

    /**
     * Decides whether a move along the paging axis starts scrolling.
     */
    public void determineScrollingStart(MotionEvent ev) {
        int pointerIndex = ev.findPointerIndex(mActivePointerId);
        if (pointerIndex == -1) {
            return;
        }
        float primary = primary(ev, pointerIndex);
        float lastPrimary = mVertical ? mLastMotionY : mLastMotionX;
        // Uses the unscaled slop and the paging axis only.
        if ((int) Math.abs(primary - lastPrimary) > mTouchSlop) {
            mTouchState = TOUCH_STATE_SCROLLING;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The tracker sees every event from the down on, so the velocity on release covers the
        // whole drag.
        acquireVelocityTrackerAndAddMovement(ev);
        if (getChildCount() <= 0) {
            return super.onInterceptTouchEvent(ev);
        }
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        // Once scrolling, every move is taken without further checks.
        if (action == MotionEvent.ACTION_MOVE && mTouchState == TOUCH_STATE_SCROLLING) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // Only a touch at rest with a live pointer can start a scroll or gesture here.
                if (mActivePointerId != INVALID_POINTER && mTouchState == TOUCH_STATE_REST) {
                    determineGestureStart(ev);
                    if (this instanceof PagedViewWithDraggableItems) {
                        startScrolling(ev);
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN: {
                float x = ev.getX();
                float y = ev.getY();
                mDownMotionX = x;
                mDownMotionY = y;
                mLastMotionX = x;
                mLastMotionY = y;
                mTotalMotionX = 0;
                mActivePointerId = ev.getPointerId(0);
                mAllowLongPress = true;
                // A down during a snap stops it if it has less than the slop left to go, e.g. 10
                // px with slop 16; otherwise the page is caught mid-flight and the touch goes on
                // dragging it.
                boolean finishedScrolling = mScroller.isFinished()
                        || Math.abs(mVertical ? mScroller.getFinalY() - mScroller.getCurrY()
                        : mScroller.getFinalX() - mScroller.getCurrX()) < mTouchSlop;
                if (finishedScrolling) {
                    mTouchState = TOUCH_STATE_REST;
                    // mNextPage stays set, so the next computeScroll commits the page the snap was
                    // heading to.
                    mScroller.abortAnimation();
                } else {
                    mTouchState = TOUCH_STATE_SCROLLING;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A scroll ended while still intercepting settles on the nearest page.
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    snapToDestination();
                }
                resetTouchState();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                releaseVelocityTracker();
                break;
            default:
                break;
        }
        // Any state but REST, including the gesture state, takes the stream from the children,
        // which then get ACTION_CANCEL from the framework.
        return mTouchState != TOUCH_STATE_REST;
    }

    public void resetTouchState() {
        releaseVelocityTracker();
        mTouchState = TOUCH_STATE_REST;
        mActivePointerId = INVALID_POINTER;
        mAllowLongPress = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() <= 0) {
            return super.onTouchEvent(ev);
        }
        acquireVelocityTrackerAndAddMovement(ev);
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A down reaching here found no child to take it, so any scroll stops under the
                // finger.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mDownMotionX = mLastMotionX = ev.getX();
                mDownMotionY = mLastMotionY = ev.getY();
                mTotalMotionX = 0;
                mActivePointerId = ev.getPointerId(0);
                // Set when onInterceptTouchEvent caught a page mid-snap.
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    pageBeginMoving();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    int pointerIndex = ev.findPointerIndex(mActivePointerId);
                    if (pointerIndex == -1) {
                        return true;
                    }
                    float primary = primary(ev, pointerIndex);
                    float lastPrimary = mVertical ? mLastMotionY : mLastMotionX;
                    // Positive when the finger moves toward the start, which scrolls forward.
                    float delta = lastPrimary - primary;
                    mTotalMotionX += Math.abs(delta);
                    // Last 100 and finger 97.6 give delta 2.4: the view scrolls 2 and last becomes
                    // 98, keeping the 0.4 for the next move.
                    if (Math.abs(delta) >= 1.0f) {
                        if (mVertical) {
                            scrollBy(0, (int) delta);
                            mLastMotionY = lastPrimary - (int) delta;
                        } else {
                            scrollBy((int) delta, 0);
                            mLastMotionX = lastPrimary - (int) delta;
                        }
                    } else {
                        awakenScrollBars();
                    }
                } else if (mTouchState == TOUCH_STATE_REST) {
                    determineGestureStart(ev);
                    if (this instanceof PagedViewWithDraggableItems) {
                        startScrolling(ev);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    int pointerIndex = ev.findPointerIndex(mActivePointerId);
                    // Falls back to the first pointer when the active one is gone.
                    if (pointerIndex == -1) {
                        pointerIndex = 0;
                    }
                    float primary = primary(ev, pointerIndex);
                    VelocityTracker velocityTracker = mVelocityTracker;
                    // Units of 1000 give px per second, capped at the system maximum.
                    velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    // Positive when the finger moves toward the end (right or down), which turns
                    // back a page.
                    int velocity = (int) (mVertical ? velocityTracker.getYVelocity(mActivePointerId)
                            : velocityTracker.getXVelocity(mActivePointerId));
                    float down = mVertical ? mDownMotionY : mDownMotionX;
                    // Measured from the down point, not the last move.
                    int delta = (int) (primary - down);
                    int pageSize = getPageSize(mCurrentPage);
                    boolean isSignificantMove = Math.abs(delta) > pageSize * SIGNIFICANT_MOVE_THRESHOLD;
                    boolean isFling = mTotalMotionX > 25 && Math.abs(velocity) > mFlingThresholdVelocity;
                    // A free-scroll fling runs between 0 and mMaxScrollX with the velocity
                    // negated, because the scroll moves against the finger.
                    if (mFreeScroll) {
                        if (!mScroller.isFinished()) {
                            mScroller.abortAnimation();
                        }
                        if (mVertical) {
                            mScroller.fling(getScrollX(), getScrollY(), 0, -velocity, 0, 0, 0, mMaxScrollX);
                        } else {
                            mScroller.fling(getScrollX(), getScrollY(), -velocity, 0, 0, mMaxScrollX, 0, 0);
                        }
                        post(new ScrollSettleTask(this, 0));
                        invalidate();
                    } else if (((isSignificantMove && delta > 0 && !isFling) || (isFling && velocity > 0)) && mCurrentPage > 0) {
                        snapToPageWithVelocity(mCurrentPage - 1, velocity);
                    } else if (((isSignificantMove && delta < 0 && !isFling) || (isFling && velocity < 0))
                            && mCurrentPage < getChildCount() - 1) {
                        snapToPageWithVelocity(mCurrentPage + 1, velocity);
                    } else {
                        snapToDestination();
                    }
                } else if (mTouchState == TOUCH_STATE_REST) {
                    // Only a touch that stayed at rest counts as a tap; one that entered the
                    // gesture state does not.
                    onUnhandledTap(ev);
                }
                resetTouchState();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    snapToDestination();
                }
                resetTouchState();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Unlike in onInterceptTouchEvent, the tracker is kept here.
                onSecondaryPointerUp(ev);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * A tap that started no scroll or gesture.
     */
    public void onUnhandledTap(MotionEvent ev) {
    }

    public void onSecondaryPointerUp(MotionEvent ev) {
        // The index of the pointer leaving is packed into the action bits.
        int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        int pointerId = ev.getPointerId(pointerIndex);
        if (pointerId == mActivePointerId) {
            // The other of the first two pointers takes over; down and last reset to its position
            // and the tracker is cleared, so distances and velocity restart from the handover.
            int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            mLastMotionX = mDownMotionX = ev.getX(newPointerIndex);
            mLastMotionY = mDownMotionY = ev.getY(newPointerIndex);
            mActivePointerId = ev.getPointerId(newPointerIndex);
            if (mVelocityTracker != null) {
                mVelocityTracker.clear();
            }
        }
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        int page = indexToPage(indexOfChild(child));
        // Only outside touch mode, e.g. with a keyboard or D-pad, does focus moving into another
        // page snap to it.
        if (page >= 0 && page != getCurrentPage() && !isInTouchMode()) {
            snapToPage(page);
        }
    }

    public String getCurrentPageDescription() {
        // One-based and based on the target page, so a snap toward the third of five pages reads
        // "Page 3 of 5".
        return String.format("Page %d of %d", getNextPage() + 1, getChildCount());
    }
}
