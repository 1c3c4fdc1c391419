/*
 * Keeps the launcher's home pages as CellLayout children indexed two ways: mWorkspaceScreens maps
 * a screen id to its page, and mScreenOrder lists the ids in child order. It also places bound or
 * dropped item views on those pages or on the dock's layouts. A long press enters startDrag, which
 * hides the view, frees its cells and hands a bitmap to the DragController; the controller then
 * calls onDragStart, onDragOver, acceptDrop, onDrop and finally onDropCompleted, which share
 * mDragInfo, mTargetCell, mDragTargetLayout and mDragMode. A drop either moves the view to the
 * nearest free cell, makes or fills a folder, or adds an outside item, and each outcome is written
 * through LauncherModel. In the normal state touches also feed the gesture detectors, and setState
 * scales the whole view between the normal and overview sizes.
 */
package com.calleren.launcher;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.IBinder;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.gardera.launcher.DragControllerLib;
import com.gardera.launcher.DragOptions;
import com.gardera.launcher.DragSourceLib;
import com.gardera.launcher.DropTargetLib;
import com.gardera.launcher.PendingAddItemInfo;
import com.gardera.launcher.grahpics.DragPreviewProvider;
import com.gardera.launcher.model.data.ItemInfo;

import app.prefs.PrefsUtil;
import launcher.pagetransform.PageTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The home screen: a paged view of CellLayout pages, each known by a screen id. It places the
 * bound items on their pages (and dock items in the Hotseat), starts drags of them on long press,
 * and takes drops: it moves the item to the cell under the drag (on a page or in the dock), makes
 * a folder when an icon is dropped on another icon, adds to a folder when dropped on one, and
 * saves the new place in the launcher database.
 */
public class Workspace extends PagedView implements DropTarget, DragSourceLib, ScrollAreaListener,
        DragControllerLib.DragListenerLib, LauncherTransitionable {
    /**
     * Negative screen ids are never saved in the page order, because realScreenOrder drops them.
     * These two therefore mark pages that exist only on screen: the extra page offered during a
     * drag and the custom page kept at index 0.
     */
    public static final long EXTRA_EMPTY_SCREEN_ID = -201L;
    public static final long CUSTOM_CONTENT_SCREEN_ID = -301L;
    public static final int DRAG_MODE_NONE = 0;
    public static final int DRAG_MODE_CREATE_FOLDER = 1;
    public static final int DRAG_MODE_ADD_TO_FOLDER = 2;
    public static final int DRAG_MODE_REORDER = 3;
    public static final int FOLDER_CREATION_TIMEOUT = 0;
    public static final int ADJACENT_SCREEN_DROP_DURATION = 300;
    public static final int DROP_ANIMATION_DURATION = 300;

    /**
     * Gesture switches read from the settings.
     */
    public static boolean mDoubleTapGestureOn;
    public static boolean mPinchGestureOn;
    public static boolean mSwipeGestureOn;
    /**
     * Read by handleTwoFingersGesture: the up/down pair and the rotation pair are switched on and
     * off separately.
     */
    public static boolean sTwoFingersRotateOn;
    public static boolean sTwoFingersUpDownOn;
    /**
     * Set while the animation into edit mode runs.
     */
    public static boolean isStartAnimationTOEditMode;

    public final Launcher mLauncher;
    public DragController mDragController;
    public WorkspaceState mState = WorkspaceState.NORMAL;
    public boolean mIsSwitchingState;
    /**
     * These two must change together: every id in the order has a page in the map, and position i
     * of the order matches child i. getScreenIdForPageIndex and commitExtraEmptyScreen depend on
     * that match.
     */
    public final HashMap<Long, CellLayout> mWorkspaceScreens = new HashMap<Long, CellLayout>();
    public final ArrayList<Long> mScreenOrder = new ArrayList<Long>();
    /**
     * Child index of the default page, counting the custom page when there is one;
     * getWorkspaceMDefaultPage gives it without that page.
     */
    public int mDefaultPage;

    /**
     * The cell being dragged from this workspace, or null.
     */
    public CellInfo mDragInfo;
    /**
     * Last cell found by findNearestArea or findNearestVacantArea during a drag. The array is
     * reused and may be replaced by the array those calls return.
     */
    public int[] mTargetCell = new int[2];
    public float[] mDragViewVisualCenter = new float[2];
    public CellLayout mDragTargetLayout;
    public CellLayout mDragOverlappingLayout;
    /**
     * Cell whose outline onDragOver last drew; -1 means none, so the first move always draws. Both
     * values are reset by onDragEnter and onDragExit.
     */
    public int mDragOverX = -1;
    public int mDragOverY = -1;
    /**
     * Holds one of the DRAG_MODE constants. Change it through setDragMode so the folder ring and
     * the temporary reorder state are undone when a mode is left.
     */
    public int mDragMode = DRAG_MODE_NONE;
    public FolderRingAnimator mDragFolderRingAnimator;
    public Bitmap mDragOutline;
    /**
     * True while a dropped view is animating into its cell; during that time
     * willCreateOrAddToFolder refuses to make a folder from two shortcuts.
     */
    public boolean mAnimatingViewIntoPlace;
    public boolean mHotseatUpdatesEnabled = true;
    /**
     * Run once and then cleared by performDelayedAction.
     */
    public Runnable mDelayedResizeRunnable;
    /**
     * Run once, after the queued settle actions, by onPageEndMoving.
     */
    public Runnable mDelayedSnapToPageRunnable;
    /**
     * Actions waiting for scrolling to stop; runWhenPageSettled adds to this list and
     * onPageEndMoving drains it.
     */
    public final ArrayList<Runnable> mPageSettledRunnables = new ArrayList<Runnable>();

    public final WallpaperManager mWallpaperManager;
    public WallpaperOffsetAnimator mWallpaperOffset;
    public boolean isEnableWallpaperScroll = true;
    /**
     * When set, scrolling past the last page wraps to the first.
     */
    public boolean isDesktopLooper;
    public boolean isNeedRefreshDrawer;

    /**
     * Per-page background alphas before and after the last setState. Both start empty and are
     * rebuilt to the page count on each call.
     */
    public float[] mStartBackgroundAlphas = new float[0];
    public float[] mFinalBackgroundAlphas = new float[0];

    /**
     * Scratch arrays shared by beginDragShared, onDragOver, findDropLayout and
     * addApplicationShortcut. A value in them is only good until the next call that writes them.
     */
    public final int[] mTempXY = new int[2];
    public final Rect mTempRect = new Rect();

    /** The desktop gestures: double tap, two-finger swipes and turns (TwoFingerGestureHandler) and pinch. */
    private final android.view.GestureDetector mDoubleTapDetector;
    private final app.chooser.TwoFingerGestureDetector mTwoFingerSwipeDetector;
    private final app.chooser.SwipeGestureDetector mTwoFingerRotateDetector;
    private final android.view.ScaleGestureDetector mPinchDetector;
    /**
     * Running product of the scale factors within one pinch; it is reset to 1 when the pinch ends.
     */
    private float mPinchScale = 1.0f;

    public Workspace(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Workspace(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The context must be the Launcher activity itself; any other context fails this cast.
        mLauncher = (Launcher) context;
        mWallpaperManager = WallpaperManager.getInstance(context);
        mWallpaperOffset = new WallpaperOffsetAnimator(this);
        mPageIndicatorViewId = R.id.page_indicator;
        mFadeInAdjacentScreens = false;
        setHapticFeedbackEnabled(false);
        setMotionEventSplittingEnabled(true);
        // The double-tap listener is given this workspace; canHandleDoubleTap is the check it can
        // use for a quiet, normal desktop.
        mDoubleTapDetector = new android.view.GestureDetector(context, new MultiGestureListener(this, 0));
        // A handler each: a swipe and a turn keep their own start in startAngle.
        mTwoFingerSwipeDetector = new app.chooser.TwoFingerGestureDetector(context, new TwoFingerGestureHandler(this));
        mTwoFingerRotateDetector = new app.chooser.SwipeGestureDetector(context, new TwoFingerGestureHandler(this));
        mPinchDetector = new android.view.ScaleGestureDetector(context,
                new android.view.ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(android.view.ScaleGestureDetector detector) {
                        // Factors multiply, so two steps of 0.9 give 0.81, which already counts as
                        // a pinch in by the rule in onScaleEnd.
                        mPinchScale *= detector.getScaleFactor();
                        return true;
                    }

                    @Override
                    public void onScaleEnd(android.view.ScaleGestureDetector detector) {
                        // A pinch in (5) or out (6) runs when the fingers closed or opened by a fifth.
                        if (mPinchGestureOn && (mPinchScale < 0.8f || mPinchScale > 1.25f)) {
                            // Example: fingers that close to 0.7 of their starting span give 0.7 <
                            // 0.8 and run action 5, while a pinch that ends at 1.1 runs nothing.
                            com.bumptech.glide.LauncherUtils2Kt.performGestureAction(mPinchScale < 1.0f ? 5 : 6, mLauncher, 0, null, null);
                        }
                        mPinchScale = 1.0f;
                    }
                });
    }

    /**
     * The normal desktop reads its gestures from every touch; a one-finger move across the pages'
     * axis (the gesture touch state) that ends runs the swipe up (3) or down (4) action.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Both values are taken before super.dispatchTouchEvent, so they describe the gesture as
        // it stood before this event was processed. A deltaY below zero means the finger moved up.
        boolean swipeEnds = ev.getActionMasked() == MotionEvent.ACTION_UP && mTouchState == TOUCH_STATE_GESTURE;
        float deltaY = ev.getY() - mDownMotionY;
        // Gestures are read only in the normal state, so overview and the other states never
        // trigger them. Each detector sees every event, even ones the pager later consumes.
        if (mState == WorkspaceState.NORMAL) {
            mDoubleTapDetector.onTouchEvent(ev);
            mTwoFingerSwipeDetector.onTouchEvent(ev);
            mTwoFingerRotateDetector.onTouchEvent(ev);
            mPinchDetector.onTouchEvent(ev);
        }
        boolean handled = super.dispatchTouchEvent(ev);
        if (swipeEnds && mSwipeGestureOn && mState == WorkspaceState.NORMAL) {
            // Example: an UP that ends 80 px above the down point runs action 3, and one that ends
            // 80 px below runs action 4.
            com.bumptech.glide.LauncherUtils2Kt.performGestureAction(deltaY < 0 ? 3 : 4, mLauncher, 0, null, null);
        }
        return handled;
    }

    /**
     * Must be called before any drag. Until then beginDragShared returns early, addInScreen skips
     * drop-target registration and clearDropTargets does nothing.
     */
    public void setup(DragController dragController) {
        mDragController = dragController;
    }

    // ---------------------------------------------------------------------------------------
    // Screens
    // ---------------------------------------------------------------------------------------

    /**
     * Adds an empty page for a screen id at the end (before the extra empty page if there is one).
     */
    public CellLayout insertNewWorkspaceScreen(long screenId) {
        // Example: pages [1, 2, extra] give 3 children, so a new id goes to index 2 and the extra
        // page stays last. The extra page itself is always appended.
        int insertIndex = getChildCount();
        if (mWorkspaceScreens.containsKey(EXTRA_EMPTY_SCREEN_ID) && screenId != EXTRA_EMPTY_SCREEN_ID) {
            insertIndex = Math.max(0, insertIndex - 1);
        }
        return insertNewWorkspaceScreen(screenId, insertIndex);
    }

    public CellLayout insertNewWorkspaceScreen(long screenId, int insertIndex) {
        // A duplicate id returns the existing page unchanged, so callers never get two pages for
        // one id.
        if (mWorkspaceScreens.containsKey(screenId)) {
            return mWorkspaceScreens.get(screenId);
        }
        CellLayout newScreen = new CellLayout(getContext());
        // The grid size comes from the device profile; with no profile the page keeps CellLayout's
        // default size.
        DeviceProfile profile = (DeviceProfile) AppContextHolder.getInstance(getContext()).profileHolder.profile;
        if (profile != null) {
            newScreen.setGridSize((int) profile.numColumns, (int) profile.numRows);
        }
        newScreen.setOnLongClickListener(mLauncher);
        newScreen.setOnClickListener(mLauncher);
        newScreen.setSoundEffectsEnabled(false);
        // Clamped to 0..childCount so that addView cannot be given an index out of range.
        insertIndex = Math.max(0, Math.min(insertIndex, getChildCount()));
        mWorkspaceScreens.put(screenId, newScreen);
        // Inserted at the same index as the child, so the order list keeps matching the child
        // order.
        mScreenOrder.add(Math.min(insertIndex, mScreenOrder.size()), screenId);
        addView(newScreen, insertIndex, new PageLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return newScreen;
    }

    public void addExtraEmptyScreen() {
        if (!mWorkspaceScreens.containsKey(EXTRA_EMPTY_SCREEN_ID)) {
            insertNewWorkspaceScreen(EXTRA_EMPTY_SCREEN_ID, getChildCount());
        }
    }

    /**
     * Turns the extra empty page into a real page with a new id, and saves the page order.
     */
    public long commitExtraEmptyScreen() {
        CellLayout cl = mWorkspaceScreens.get(EXTRA_EMPTY_SCREEN_ID);
        if (cl == null) {
            return -1;
        }
        // The page view stays where it is and only its id changes, so the order entry is added
        // back at the page's current child index.
        mWorkspaceScreens.remove(EXTRA_EMPTY_SCREEN_ID);
        // Called with a long argument, remove boxes it to Long and removes by value, not by
        // position.
        mScreenOrder.remove(EXTRA_EMPTY_SCREEN_ID);
        long newId = nextScreenId();
        mWorkspaceScreens.put(newId, cl);
        mScreenOrder.add(indexOfChild(cl), newId);
        // Only ids of zero and above are saved, so the custom page is left out of the stored
        // order.
        LauncherModel.updateWorkspaceScreenOrder(mLauncher, realScreenOrder());
        return newId;
    }

    public long nextScreenId() {
        // Returns the largest id below 1000, plus one; ids from 1000 up are dock ids and negative
        // ids are special pages. Example: the order [-301, 0, 1, 3, -201] gives 4, and an empty
        // order gives 1.
        long max = 0;
        for (Long id : mScreenOrder) {
            if (id != null && id > max && id < 1000L) {
                max = id;
            }
        }
        return max + 1;
    }

    public ArrayList<Long> realScreenOrder() {
        ArrayList<Long> order = new ArrayList<Long>();
        for (Long id : mScreenOrder) {
            if (id >= 0) {
                order.add(id);
            }
        }
        return order;
    }

    /**
     * Adds an empty page before the first page that is not a normal one (the extra empty page),
     * or at the end.
     */
    public void addEmptyScreenBeforeSpecialScreen() {
        long newId = nextScreenId();
        int index = mScreenOrder.indexOf(EXTRA_EMPTY_SCREEN_ID);
        if (index < 0) {
            index = getChildCount();
        }
        // The new page goes where the extra page was, which pushes the extra page one place right;
        // snapToPage then shows the new page.
        insertNewWorkspaceScreen(newId, index);
        LauncherModel.updateWorkspaceScreenOrder(mLauncher, realScreenOrder());
        snapToPage(index);
    }

    public boolean hasExtraEmptyScreen() {
        // The extra page counts as present only when at least one other non-custom page exists
        // besides it.
        return mWorkspaceScreens.containsKey(EXTRA_EMPTY_SCREEN_ID) && getChildCount() - numCustomPages() > 1;
    }

    public boolean hasCustomContent() {
        // The custom page is recognised only at position 0, which is where addToCustomContentPage
        // puts it.
        return mScreenOrder.size() > 0 && mScreenOrder.get(0) == CUSTOM_CONTENT_SCREEN_ID;
    }

    public int numCustomPages() {
        return hasCustomContent() ? 1 : 0;
    }

    /**
     * Puts a view on a page of its own before the first page (the left-most page of a swipe).
     */
    public void addToCustomContentPage(View customContent, View.OnClickListener listener, String description) {
        // Made only once, with a 1x1 grid so the custom view fills the whole page.
        if (!hasCustomContent()) {
            CellLayout customScreen = new CellLayout(getContext());
            customScreen.setGridSize(1, 1);
            mWorkspaceScreens.put(CUSTOM_CONTENT_SCREEN_ID, customScreen);
            mScreenOrder.add(0, CUSTOM_CONTENT_SCREEN_ID);
            addView(customScreen, 0, new PageLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The page is inserted at index 0, so the default and current indices move up by one
            // and the same pages stay in view.
            mDefaultPage++;
            setCurrentPage(getCurrentPage() + 1);
        }
        CellLayout customScreen = getScreenWithId(CUSTOM_CONTENT_SCREEN_ID);
        // The view spans the whole grid starting at cell 0,0.
        CellLayout.LayoutParams lp = new CellLayout.LayoutParams(0, 0, customScreen.getCountX(), customScreen.getCountY());
        if (listener != null) {
            customContent.setOnClickListener(listener);
        }
        customContent.setContentDescription(description);
        customScreen.addViewToCellLayout(customContent, 0, 0, lp, true);
    }

    public CellLayout getScreenWithId(long screenId) {
        return mWorkspaceScreens.get(screenId);
    }

    public long getIdForScreen(CellLayout layout) {
        // Linear search of the page map. Dock layouts are not in the map, so they fall through to
        // their own mHotseatScreenId, and anything else gives -1.
        for (Long id : mWorkspaceScreens.keySet()) {
            if (mWorkspaceScreens.get(id) == layout) {
                return id;
            }
        }
        if (layout != null && layout.mIsHotseat) {
            return layout.mHotseatScreenId;
        }
        return -1;
    }

    public int getPageIndexForScreenId(long screenId) {
        // An unknown id passes null to indexOfChild, which finds no child and returns -1.
        return indexOfChild(mWorkspaceScreens.get(screenId));
    }

    public long getScreenIdForPageIndex(int index) {
        if (0 <= index && index < mScreenOrder.size()) {
            return mScreenOrder.get(index);
        }
        return -1;
    }

    public static HashMap<Long, CellLayout> getWorkspaceScreens(Workspace workspace) {
        return workspace.mWorkspaceScreens;
    }

    public static ArrayList<Long> getScreenOrder(Workspace workspace) {
        return workspace.mScreenOrder;
    }

    public void removeAllWorkspaceScreens() {
        if (mPageIndicator != null) {
            // The indicator's markers and views are cleared along with the pages, so no stale dots
            // remain.
            mPageIndicator.markers.clear();
            mPageIndicator.removeAllViews();
            mPageIndicator.setPageCount(0);
        }
        removeAllViews();
        mScreenOrder.clear();
        mWorkspaceScreens.clear();
    }

    /**
     * Removes the empty normal pages (keeping at least one), and the extra empty page when it is
     * not needed. The new page order is saved.
     */
    public void stripEmptyScreens() {
        // Skipped while a scroll is running, since removing pages would shift the page being
        // scrolled to.
        if (isPageMoving()) {
            return;
        }
        // The target page is kept in view by counting the removed pages that sat before it.
        int currentPage = getNextPage();
        ArrayList<Long> removeScreens = new ArrayList<Long>();
        for (Long id : mWorkspaceScreens.keySet()) {
            CellLayout cl = mWorkspaceScreens.get(id);
            // Only ids of zero and above can be stripped, so the custom page and the extra empty
            // page are never removed here. The map's key order decides which empty pages go first.
            if (id >= 0 && cl.getShortcutsAndWidgets().getChildCount() == 0) {
                removeScreens.add(id);
            }
        }
        int minScreens = 1 + numCustomPages();
        int pageShift = 0;
        for (Long id : removeScreens) {
            CellLayout cl = mWorkspaceScreens.get(id);
            // Example: with no custom page and pages [0, 1, 2, extra] where 1 and 2 are empty, the
            // count without the extra page is 3 > 1, so 1 goes. Then 2 > 1, so 2 goes too, leaving
            // page 0 and the extra page.
            if (getChildCount() - (mWorkspaceScreens.containsKey(EXTRA_EMPTY_SCREEN_ID) ? 1 : 0) <= minScreens) {
                break;
            }
            mWorkspaceScreens.remove(id);
            mScreenOrder.remove(id);
            // Checked before removeView, while the page still has its index.
            if (indexOfChild(cl) < currentPage) {
                pageShift++;
            }
            removeView(cl);
        }
        if (!removeScreens.isEmpty()) {
            // Saved whenever an empty page was found, even when the minimum page count stopped
            // every removal.
            LauncherModel.updateWorkspaceScreenOrder(mLauncher, realScreenOrder());
        }
        if (pageShift >= 0 && getChildCount() > 0) {
            // Example: current page 3 with one removed page before it becomes page 2, which shows
            // the same content.
            setCurrentPage(Math.max(0, currentPage - pageShift));
        }
        updatePageIndicator(this);
    }

    public static void updatePageIndicator(Workspace workspace) {
        workspace.notifyPageSwitchListener();
    }

    public ArrayList<CellLayout> getWorkspaceAndHotseatCellLayouts() {
        ArrayList<CellLayout> layouts = new ArrayList<CellLayout>();
        // Workspace pages come first in child order, then every CellLayout child of the dock. The
        // item lookups below search in this same order.
        int screenCount = getChildCount();
        for (int screen = 0; screen < screenCount; screen++) {
            layouts.add((CellLayout) getChildAt(screen));
        }
        Hotseat hotseat = mLauncher.hotseat;
        if (hotseat != null) {
            for (int i = 0; i < hotseat.getChildCount(); i++) {
                if (hotseat.getChildAt(i) instanceof CellLayout) {
                    layouts.add((CellLayout) hotseat.getChildAt(i));
                }
            }
        }
        return layouts;
    }

    public ArrayList<ShortcutsAndWidgetsContainer> getAllShortcutAndWidgetContainers() {
        ArrayList<ShortcutsAndWidgetsContainer> containers = new ArrayList<ShortcutsAndWidgetsContainer>();
        for (CellLayout layout : getWorkspaceAndHotseatCellLayouts()) {
            containers.add(layout.getShortcutsAndWidgets());
        }
        return containers;
    }

    /**
     * The page or dock layout that holds a view, or null.
     */
    public CellLayout getParentCellLayoutForView(View v) {
        for (CellLayout layout : getWorkspaceAndHotseatCellLayouts()) {
            // Checks the layout's item container rather than the CellLayout, because item views
            // sit inside the ShortcutsAndWidgetsContainer.
            if (layout.getShortcutsAndWidgets().indexOfChild(v) > -1) {
                return layout;
            }
        }
        return null;
    }

    public CellLayout getCurrentDropLayout() {
        // getNextPage is the page being scrolled to, so a drop made during a scroll goes to the
        // destination page.
        return (CellLayout) getChildAt(getNextPage());
    }

    public static CellLayout getHotseatLayout(Workspace workspace) {
        Hotseat hotseat = workspace.mLauncher.hotseat;
        return hotseat == null ? null : hotseat.getCurrentLayout();
    }

    public boolean isHotseatLayout(CellLayout layout) {
        return layout != null && layout.mIsHotseat;
    }

    // ---------------------------------------------------------------------------------------
    // Items
    // ---------------------------------------------------------------------------------------

    public void addInScreen(View child, long container, long screenId, int x, int y, int spanX, int spanY) {
        addInScreen(child, container, screenId, x, y, spanX, spanY, false);
    }

    public void addInScreenFromBind(View child, long container, long screenId, int x, int y, int spanX, int spanY) {
        addInScreen(child, container, screenId, x, y, spanX, spanY, false, true);
    }

    public void addInScreen(View child, long container, long screenId, int x, int y, int spanX, int spanY, boolean insert) {
        addInScreen(child, container, screenId, x, y, spanX, spanY, insert, false);
    }

    /**
     * Puts an item view in its cell. Dock items (container -101) go to the dock page named by the
     * screen id (1000 + 100 per page + position) at their position; desktop items (-100) go to the
     * page with the screen id, which is made when missing.
     */
    public void addInScreen(View child, long container, long screenId, int x, int y, int spanX, int spanY,
            boolean insert, boolean computeXYFromRank) {
        // Only the desktop (-100) and dock (-101) containers are placed here; a view for any other
        // container is ignored.
        if (container != -100L && container != -101L) {
            return;
        }
        CellLayout layout;
        if (container == -101L) {
            Hotseat hotseat = mLauncher.hotseat;
            if (hotseat == null) {
                return;
            }
            // Example: screenId 1203 gives dock page 2 and position 3. An id from 0 to 999 is used
            // as the position itself, and a negative id falls back to x.
            int page = screenId >= 1000L ? (int) ((screenId % 1000L) / 100L) : 0;
            int index = screenId >= 1000L ? (int) (screenId % 1000L % 100L % 10L)
                    : (screenId >= 0 ? (int) screenId : x);
            layout = hotseat.findLayoutByIndex(page);
            // A dock page that is missing falls back to the dock page in view.
            if (layout == null) {
                layout = hotseat.getCurrentLayout();
            }
            if (layout == null) {
                return;
            }
            // A vertical dock counts positions from the bottom: with 5 rows, position 0 goes to y
            // 4 and position 4 to y 0.
            if (hotseat.mVertical) {
                x = 0;
                y = Math.max(0, layout.getCountY() - index - 1);
            } else {
                x = index;
                y = 0;
            }
            // Folder icons hide their label in the dock and show it on pages.
            if (child instanceof FolderIcon) {
                ((FolderIcon) child).setTextVisible(false);
            }
        } else {
            if (child instanceof FolderIcon) {
                ((FolderIcon) child).setTextVisible(true);
            }
            layout = getScreenWithId(screenId);
            if (layout == null) {
                // A desktop item whose page does not exist yet creates that page, placed before
                // the extra empty page.
                layout = insertNewWorkspaceScreen(screenId);
            }
        }
        ViewGroup.LayoutParams genericLp = child.getLayoutParams();
        CellLayout.LayoutParams lp;
        // Existing CellLayout params are reused and overwritten, so the view keeps one params
        // object.
        if (!(genericLp instanceof CellLayout.LayoutParams)) {
            lp = new CellLayout.LayoutParams(x, y, spanX, spanY);
        } else {
            lp = (CellLayout.LayoutParams) genericLp;
            lp.cellX = x;
            lp.cellY = y;
            lp.cellHSpan = spanX;
            lp.cellVSpan = spanY;
        }
        // Negative spans on both axes mark a view that is not locked to the grid.
        if (spanX < 0 && spanY < 0) {
            lp.lockedToGrid = false;
        }
        // The view must leave its old parent before addViewToCellLayout. A view already on a page
        // is removed through its CellLayout rather than through the item container.
        if (child.getParent() instanceof ViewGroup) {
            ViewParent parent = child.getParent();
            if (parent instanceof ShortcutsAndWidgetsContainer && parent.getParent() instanceof CellLayout) {
                ((CellLayout) parent.getParent()).removeView(child);
            } else {
                ((ViewGroup) parent).removeView(child);
            }
        }
        int childId = LauncherModel.getCellLayoutChildId(x, y, container, screenId);
        // If the cell layout refuses the view, the method stops before the long-click listener and
        // drop-target registration are set up.
        if (!layout.addViewToCellLayout(child, insert ? 0 : -1, childId, lp, true)) {
            return;
        }
        // Folder views are left as they are; every other item gets the Launcher as its long-click
        // listener.
        if (!(child instanceof Folder)) {
            child.setHapticFeedbackEnabled(false);
            child.setOnLongClickListener(mLauncher);
        }
        // Item views that can take drops are registered with the drag controller so that drags can
        // land on them.
        if (child instanceof DropTarget && mDragController != null) {
            mDragController.addDropTarget((DropTarget) child);
        }
    }

    /**
     * Adds an app shortcut at a cell, taking the nearest free cell when it is taken, and saves it.
     */
    public void addApplicationShortcut(ShortcutInfo2 info, CellLayout target, long container, long screenId,
            int cellX, int cellY, boolean insertAtFirst, int intersectX, int intersectY) {
        // The view is made before the cell check, so it is created even when the layout turns out
        // to be full.
        View view = mLauncher.createAppShortcut(target, info);
        int[] cellXY = new int[]{cellX, cellY};
        // A negative or taken cell starts a search from the centre of the intersect cell (clamped
        // to 0) for the nearest free 1x1 cell. A cellXY[0] below zero means the layout is full.
        if (cellX < 0 || cellY < 0 || target.isOccupied(cellX, cellY)) {
            target.cellToCenterPoint(Math.max(0, intersectX), Math.max(0, intersectY), mTempXY);
            target.findNearestVacantArea(mTempXY[0], mTempXY[1], 1, 1, null, cellXY);
            if (cellXY[0] < 0) {
                mLauncher.showOutOfSpaceMessage(isHotseatLayout(target));
                return;
            }
        }
        addInScreen(view, container, screenId, cellXY[0], cellXY[1], 1, 1, insertAtFirst);
        // Saved only after the view is placed, and with the cell that was actually used.
        LauncherModel.addOrMoveItemInDatabase(mLauncher, info, container, screenId, cellXY[0], cellXY[1]);
    }

    public FolderIcon getFolderIconForId(long id) {
        for (CellLayout layout : getWorkspaceAndHotseatCellLayouts()) {
            ShortcutsAndWidgetsContainer container = layout.getShortcutsAndWidgets();
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                // Matches on the tag's item id; the first match in page-then-dock order wins.
                if (child instanceof FolderIcon && child.getTag() instanceof ItemInfo
                        && ((ItemInfo) child.getTag()).id == id) {
                    return (FolderIcon) child;
                }
            }
        }
        return null;
    }

    public BubbleTextView getViewForId(long id) {
        for (CellLayout layout : getWorkspaceAndHotseatCellLayouts()) {
            ShortcutsAndWidgetsContainer container = layout.getShortcutsAndWidgets();
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                if (child instanceof BubbleTextView && child.getTag() instanceof ItemInfo
                        && ((ItemInfo) child.getTag()).id == id) {
                    return (BubbleTextView) child;
                }
            }
        }
        return null;
    }

    /**
     * The item views whose item starts the given intent's component.
     */
    public List<View> getViewForIntent(Intent intent) {
        ArrayList<View> views = new ArrayList<View>();
        if (intent == null) {
            return views;
        }
        // An item matches either by a full filterEquals on the intent or, failing that, by having
        // the same component.
        ComponentName component = intent.getComponent();
        for (CellLayout layout : getWorkspaceAndHotseatCellLayouts()) {
            ShortcutsAndWidgetsContainer container = layout.getShortcutsAndWidgets();
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                Object tag = child.getTag();
                if (tag instanceof ShortcutInfo2) {
                    Intent itemIntent = ((ShortcutInfo2) tag).getIntent();
                    if (itemIntent != null && (itemIntent.filterEquals(intent)
                            || (component != null && component.equals(itemIntent.getComponent())))) {
                        views.add(child);
                    }
                }
            }
        }
        return views;
    }

    /**
     * Takes the item views of the given packages off the pages and the dock.
     */
    public void removeItemsByPackageName(ArrayList<String> packages) {
        for (CellLayout layout : getWorkspaceAndHotseatCellLayouts()) {
            ShortcutsAndWidgetsContainer container = layout.getShortcutsAndWidgets();
            // Views are collected first and removed after the loop, so removing them does not
            // shift the indices being walked.
            ArrayList<View> remove = new ArrayList<View>();
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                Object tag = child.getTag();
                if (tag instanceof ShortcutInfo2) {
                    ComponentName cn = ((ShortcutInfo2) tag).getTargetComponent();
                    if (cn != null && packages.contains(cn.getPackageName())) {
                        remove.add(child);
                    }
                }
            }
            for (View v : remove) {
                layout.removeView(v);
                if (v instanceof DropTarget && mDragController != null) {
                    mDragController.removeDropTarget((DropTarget) v);
                }
            }
        }
        // Pages that the removal left empty are then stripped.
        stripEmptyScreens();
    }

    /**
     * Stops updating a clock item that was removed from a page.
     */
    public void removeTimeTickObserver(View v, long screenId) {
        // Only DigitalClock views are told they have been detached.
        if (v instanceof DigitalClock) {
            ((DigitalClock) v).onDetachedFromWindow();
        }
    }

    public void updateTimeTickView() {
        for (CellLayout layout : getWorkspaceAndHotseatCellLayouts()) {
            ShortcutsAndWidgetsContainer container = layout.getShortcutsAndWidgets();
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                // Only clocks are redrawn; other item views are left alone.
                if (child instanceof DigitalClock) {
                    child.invalidate();
                }
            }
        }
    }

    public void clearDropTargets() {
        if (mDragController == null) {
            return;
        }
        // Walks the same pages and dock layouts that addInScreen fills and unregisters every item
        // view that is a drop target.
        for (CellLayout layout : getWorkspaceAndHotseatCellLayouts()) {
            ShortcutsAndWidgetsContainer container = layout.getShortcutsAndWidgets();
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                if (child instanceof DropTarget) {
                    mDragController.removeDropTarget((DropTarget) child);
                }
            }
        }
    }

    /**
     * Shrinks the current dock page by one empty cell, moving the items after it down.
     */
    public void removeCellToHotseat() {
        CellLayout layout = getHotseatLayout(this);
        if (layout == null) {
            return;
        }
        Hotseat hotseat = mLauncher.hotseat;
        boolean vertical = hotseat != null && hotseat.mVertical;
        // Number of positions along the dock's axis: rows when the dock is vertical, columns
        // otherwise.
        int count = vertical ? layout.getCountY() : layout.getCountX();
        // A one-cell dock is never shrunk, and a dock with no empty cell is left alone.
        if (count <= 1) {
            return;
        }
        int empty = -1;
        for (int i = 0; i < count; i++) {
            boolean occupied = vertical ? layout.isOccupied(0, i) : layout.isOccupied(i, 0);
            if (!occupied) {
                empty = i;
                break;
            }
        }
        if (empty < 0) {
            return;
        }
        ShortcutsAndWidgetsContainer container = layout.getShortcutsAndWidgets();
        ArrayList<View> children = new ArrayList<View>();
        for (int i = 0; i < container.getChildCount(); i++) {
            children.add(container.getChildAt(i));
        }
        // Occupancy is cleared before the views move and rebuilt after the resize, so the grid
        // never holds marks for old positions or an old size.
        layout.clearOccupiedCells();
        for (View child : children) {
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            // Example: a 5-cell horizontal dock that is empty at 2 moves the items at 3 and 4 to 2
            // and 3, then shrinks to 4 columns.
            if (vertical) {
                if (lp.cellY > empty) {
                    lp.cellY--;
                }
            } else if (lp.cellX > empty) {
                lp.cellX--;
            }
        }
        if (vertical) {
            layout.setGridSize(1, count - 1);
        } else {
            layout.setGridSize(count - 1, 1);
        }
        for (View child : children) {
            layout.markCellsAsOccupiedForView(child);
        }
        layout.requestLayout();
    }

    /**
     * Saves the dock position of every item of a dock page.
     */
    public void updateDockLocationsInDatabase(HotseatCellLayout layout) {
        if (layout == null) {
            return;
        }
        Hotseat hotseat = mLauncher.hotseat;
        boolean vertical = hotseat != null && hotseat.mVertical;
        ShortcutsAndWidgetsContainer container = layout.getShortcutsAndWidgets();
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            Object tag = child.getTag();
            if (tag instanceof ItemInfo) {
                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
                // The inverse of addInScreen's placement: with 5 rows, a view at y 4 is position 0
                // and is saved with screen id mHotseatScreenId plus 0.
                int index = vertical ? layout.getCountY() - lp.cellY - 1 : lp.cellX;
                LauncherModel.modifyItemPosition(mLauncher, (ItemInfo) tag, -101L,
                        layout.mHotseatScreenId + index, lp.cellX, lp.cellY);
            }
        }
    }

    public static void setHotseatUpdatesEnabled(Workspace workspace, boolean enabled) {
        workspace.mHotseatUpdatesEnabled = enabled;
    }

    public static IconCache getIconCache(Workspace workspace) {
        return workspace.mLauncher.iconCache;
    }

    public static DragController getDragController(Workspace workspace) {
        return workspace.mDragController;
    }

    /**
     * Opens the swipe-action editor of an item.
     */
    public void showWorkspaceItemGestureSetting(ItemInfo item) {
        // The dialog is kept in the Launcher's workspaceStateHolder while it is shown.
        DockAppDialog dialog = new DockAppDialog();
        dialog.launcher = mLauncher;
        dialog.item = item;
        mLauncher.workspaceStateHolder = dialog;
        dialog.showDialog();
    }

    // ---------------------------------------------------------------------------------------
    // Pages, state and wallpaper
    // ---------------------------------------------------------------------------------------

    public int getWorkspaceMDefaultPage(boolean includeCustom) {
        // Example: a default page of 2 with a custom page present gives 1 when the custom page is
        // left out.
        return includeCustom ? mDefaultPage : Math.max(0, mDefaultPage - numCustomPages());
    }

    /** The pages move by the transition effect that the desktop settings keep. */
    @Override
    public void screenScrolled(int screenCenter) {
        super.screenScrolled(screenCenter);
        // The effect is looked up from preferences on every scroll frame; a null result leaves the
        // pages with only the base transform.
        PageTransformer effect = PrefsUtil.getTransitionEffect(getContext(), "pref_desktop_transition_effect");
        if (effect != null) {
            effect.transformPage(this, screenCenter);
        }
    }

    /**
     * Makes the current page the default one.
     */
    public void setDefaultPage() {
        // The stored index counts the custom page when there is one.
        mDefaultPage = getCurrentPage();
        notifyPageSwitchListener();
    }

    public void moveToDefaultScreen(boolean animate) {
        // In overview the page is not moved, but the default page still takes focus.
        if (!isInOverviewMode()) {
            if (animate) {
                snapToPage(mDefaultPage);
            } else {
                setCurrentPage(mDefaultPage);
            }
        }
        View child = getChildAt(mDefaultPage);
        if (child != null) {
            child.requestFocus();
        }
    }

    /**
     * Runs the action once the given page shows.
     */
    public void snapToScreenId(long screenId, Runnable r) {
        int page = getPageIndexForScreenId(screenId);
        // An unknown id, or a page that is already shown and not scrolling, runs the action at
        // once. Otherwise the action runs when the snap settles.
        if (page < 0 || page == getCurrentPage() && !isPageMoving()) {
            if (r != null) {
                r.run();
            }
            return;
        }
        snapToPage(page);
        if (r != null) {
            runWhenPageSettled(this, r);
        }
    }

    public static void runWhenPageSettled(Workspace workspace, Runnable r) {
        // Runs the action at once when no scroll is running; otherwise it waits for
        // onPageEndMoving.
        if (!workspace.isPageMoving()) {
            r.run();
        } else {
            workspace.mPageSettledRunnables.add(r);
        }
    }

    @Override
    public void onPageEndMoving() {
        super.onPageEndMoving();
        // The list is copied and cleared before anything runs, so an action that adds to it or
        // starts a scroll does not change the list being walked.
        ArrayList<Runnable> runnables = new ArrayList<Runnable>(mPageSettledRunnables);
        mPageSettledRunnables.clear();
        for (Runnable r : runnables) {
            r.run();
        }
        if (mDelayedSnapToPageRunnable != null) {
            // Cleared before it runs, so the action may set a new delayed snap.
            Runnable r = mDelayedSnapToPageRunnable;
            mDelayedSnapToPageRunnable = null;
            r.run();
        }
    }

    public static void finishPendingLayout(Workspace workspace) {
        workspace.requestLayout();
        workspace.invalidate();
    }

    public static void performDelayedAction(Workspace workspace) {
        // Taken and cleared before it runs, so it runs only once.
        Runnable r = workspace.mDelayedResizeRunnable;
        workspace.mDelayedResizeRunnable = null;
        if (r != null) {
            r.run();
        }
    }

    /**
     * Moves to the page's final scroll and removes its translation, saving both values.
     * resetFinalScrollForPageChange must follow with the same page to restore them.
     */
    public void setFinalScrollForPageChange(int pageIndex) {
        CellLayout cl = (CellLayout) getChildAt(pageIndex);
        if (cl != null) {
            mSavedScrollX = getScrollX();
            mSavedTranslationX = cl.getTranslationX();
            setScrollX(getScrollForPage(pageIndex));
            cl.setTranslationX(0f);
        }
    }

    /**
     * Written by setFinalScrollForPageChange and restored by resetFinalScrollForPageChange.
     */
    public int mSavedScrollX;
    public float mSavedTranslationX;

    public void resetFinalScrollForPageChange(int pageIndex) {
        CellLayout cl = (CellLayout) getChildAt(pageIndex);
        if (cl != null) {
            setScrollX(mSavedScrollX);
            cl.setTranslationX(mSavedTranslationX);
        }
    }

    public int getFirstChildLeft() {
        View child = getChildAt(0);
        return child == null ? 0 : child.getLeft();
    }

    public boolean isSwitchingState() {
        return mIsSwitchingState;
    }

    public boolean isFinishedSwitchingState() {
        return !mIsSwitchingState;
    }

    public boolean isInOverviewMode() {
        return mState == WorkspaceState.OVERVIEW;
    }

    public void enterOverviewMode() {
        enterOverviewMode(true);
    }

    /**
     * Shrinks the pages to show them side by side with their backgrounds, for page edits.
     */
    public void enterOverviewMode(boolean animate) {
        if (isInOverviewMode()) {
            return;
        }
        setState(WorkspaceState.OVERVIEW, animate);
    }

    public void exitOverviewMode(boolean animate) {
        if (!isInOverviewMode()) {
            return;
        }
        setState(WorkspaceState.NORMAL, animate);
    }

    public void setState(WorkspaceState state, boolean animate) {
        WorkspaceState oldState = mState;
        mState = state;
        // Page scale is 1.0 in normal, 0.7 in overview and 0.85 in any other state. Page
        // backgrounds are hidden only in normal.
        float scale = state == WorkspaceState.NORMAL ? 1.0f : (state == WorkspaceState.OVERVIEW ? 0.7f : 0.85f);
        float backgroundAlpha = state == WorkspaceState.NORMAL ? 0f : 1f;
        int count = getChildCount();
        mStartBackgroundAlphas = new float[count];
        mFinalBackgroundAlphas = new float[count];
        for (int i = 0; i < count; i++) {
            CellLayout cl = (CellLayout) getChildAt(i);
            mStartBackgroundAlphas[i] = cl.getBackgroundAlpha();
            mFinalBackgroundAlphas[i] = backgroundAlpha;
            // With animation the final alphas are applied only in the end action; without it they
            // are set here.
            if (!animate) {
                cl.setBackgroundAlpha(backgroundAlpha);
            }
        }
        // The edit-mode tiles show under the pages while they are shrunk.
        EditModePagedView editModePager = mLauncher.editModePager;
        if (editModePager != null) {
            editModePager.setVisibility(state == WorkspaceState.OVERVIEW ? VISIBLE : GONE);
            // The tab host follows the edit pager's visibility, so it shows only in overview.
            mLauncher.findViewById(R.id.edit_mode_tabhost).setVisibility(editModePager.getVisibility());
        }
        if (animate) {
            mIsSwitchingState = true;
            // Stays set after the animation ends; only the next animated setState rewrites it.
            isStartAnimationTOEditMode = state == WorkspaceState.OVERVIEW;
            // A ClingHideListener is attached only when entering overview; every other state
            // clears the listener.
            animate().setListener(state == WorkspaceState.OVERVIEW ? new ClingHideListener(this, 6) : null);
            animate().scaleX(scale).scaleY(scale).setDuration(250).withEndAction(new Runnable() {
                @Override
                public void run() {
                    mIsSwitchingState = false;
                    // Bounded by both counts, since pages may be added or removed during the 250
                    // ms animation.
                    for (int i = 0; i < getChildCount() && i < mFinalBackgroundAlphas.length; i++) {
                        ((CellLayout) getChildAt(i)).setBackgroundAlpha(mFinalBackgroundAlphas[i]);
                    }
                }
            }).start();
        } else {
            setScaleX(scale);
            setScaleY(scale);
        }
        // Going back to normal from another state strips the pages that edits left empty.
        if (oldState != state && state == WorkspaceState.NORMAL) {
            stripEmptyScreens();
        }
    }

    public static float[] getStartBackgroundAlphas(Workspace workspace) {
        return workspace.mStartBackgroundAlphas;
    }

    public static float[] getFinalBackgroundAlphas(Workspace workspace) {
        return workspace.mFinalBackgroundAlphas;
    }

    public static void onEditModeAnimationEnd(Workspace workspace) {
        workspace.mIsSwitchingState = false;
    }

    public void buildPageHardwareLayers() {
        for (int i = 0; i < getChildCount(); i++) {
            ((CellLayout) getChildAt(i)).enableHardwareLayer(true);
        }
    }

    public static boolean canHandleDoubleTap(Workspace workspace) {
        // Double taps act only on a normal desktop at rest, with no scroll and no touch in
        // progress.
        return workspace.mState == WorkspaceState.NORMAL && !workspace.isPageMoving()
                && workspace.mTouchState == TOUCH_STATE_REST;
    }

    /**
     * Runs the action set for a two-finger gesture (10 up, 11 down, 12 and 13 rotations).
     */
    public void handleTwoFingersGesture(int gesture) {
        // Example: gesture 11 checks sTwoFingersUpDownOn, and gesture 12 checks
        // sTwoFingersRotateOn.
        boolean enabled = (gesture == 10 || gesture == 11) ? sTwoFingersUpDownOn : sTwoFingersRotateOn;
        if (enabled) {
            com.bumptech.glide.LauncherUtils2Kt.performGestureAction(gesture, mLauncher, 0, null, null);
        }
    }

    public void dismissQuickAction() {
        com.gardera.launcher.AbstractFloatingView.closeOpenViews(mLauncher, true, com.gardera.launcher.AbstractFloatingView.TYPE_ACTION_POPUP);
    }

    /**
     * True when a cancelled drag must not be dropped on the workspace where it hovers: it did not
     * start on a page or in the dock (it comes from a folder or the drawer).
     */
    public boolean getDockFolder() {
        // A container id of zero or more is read as being neither a page nor the dock, and a
        // missing drag info also counts as coming from outside.
        return mDragInfo == null || mDragInfo.container >= 0;
    }

    public static WallpaperManager getWallpaperManager(Workspace workspace) {
        return workspace.mWallpaperManager;
    }

    public static IBinder getWallpaperWindowToken(Workspace workspace) {
        return workspace.getWindowToken();
    }

    public static float getWallpaperXStep(Workspace workspace) {
        // Custom and extra pages are left out of the wallpaper's span. Example: 5 pages plus an
        // extra page give a step of 1/4, and a single page gives 1.
        int pages = workspace.getChildCount() - workspace.numCustomPages()
                - (workspace.hasExtraEmptyScreen() ? 1 : 0);
        return pages > 1 ? 1.0f / (pages - 1) : 1.0f;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Every scroll frame moves the wallpaper offset target, unless wallpaper scrolling is
        // turned off.
        if (isEnableWallpaperScroll && mWallpaperOffset != null) {
            mWallpaperOffset.updateTargetOffset();
        }
    }

    @Override
    public void notifyPageSwitchListener() {
        super.notifyPageSwitchListener();
    }

    @Override
    public PageInfo getPageIndicatorMarker(int pageIndex) {
        return super.getPageIndicatorMarker(pageIndex);
    }

    @Override
    public void onLauncherTransitionPrepare(Launcher l, boolean animated, boolean toWorkspace) {
        // The switching flag is set for the launcher transition and cleared again in
        // onLauncherTransitionEnd.
        mIsSwitchingState = true;
    }

    @Override
    public void onLauncherTransitionStart(Launcher l, boolean animated, boolean toWorkspace) {
    }

    @Override
    public void onLauncherTransitionStep(Launcher l, float t) {
    }

    @Override
    public void onLauncherTransitionEnd(Launcher l, boolean animated, boolean toWorkspace) {
        mIsSwitchingState = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only the normal and overview states let the pager intercept touches for scrolling.
        if (mState != WorkspaceState.NORMAL && mState != WorkspaceState.OVERVIEW) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    // ---------------------------------------------------------------------------------------
    // Drag and drop
    // ---------------------------------------------------------------------------------------

    /**
     * Starts dragging the item under a long press. The item stays hidden in its cell while it is
     * dragged.
     */
    public void startDrag(CellInfo cellInfo) {
        startDrag(cellInfo, new DragOptions());
    }

    public void startDrag(CellInfo cellInfo, DragOptions options) {
        View child = cellInfo.view;
        // A drag starts only in touch mode. The drag info is copied, so later changes to the
        // caller's CellInfo do not affect the drag.
        if (child == null || !child.isInTouchMode()) {
            return;
        }
        mDragInfo = new CellInfo(child, cellInfo.cellX, cellInfo.cellY, cellInfo.spanX, cellInfo.spanY,
                cellInfo.screenId, cellInfo.container);
        child.setVisibility(INVISIBLE);
        // Item views sit in a ShortcutsAndWidgetsContainer inside a CellLayout, so the grandparent
        // is the layout. Freeing the view's cells lets the item be dropped back on its own spot.
        CellLayout layout = (CellLayout) child.getParent().getParent();
        layout.markCellsAsUnoccupiedForView(child);
        child.clearFocus();
        child.setPressed(false);
        // Made here so that beginDragShared reuses this outline instead of making one.
        mDragOutline = createDragOutline(child);
        beginDragShared(child, this, options);
    }

    /**
     * Starts a drag of an item view, drawn as a bitmap, from the given source.
     */
    public void beginDragShared(View child, DragSourceLib source, DragOptions options) {
        Object tag = child.getTag();
        if (!(tag instanceof ItemInfo) || mDragController == null) {
            return;
        }
        child.clearFocus();
        child.setPressed(false);
        // The bitmap is exactly the view's size, with a minimum of 1x1.
        Bitmap b = createDragBitmap(child);
        int bmpWidth = b.getWidth();
        int bmpHeight = b.getHeight();
        DragLayer dragLayer = mLauncher.dragLayer;
        mTempXY[0] = 0;
        mTempXY[1] = 0;
        float scale = dragLayer.getDescendantCoordRelativeToSelf(child, mTempXY);
        // Centres the bitmap over the view's scaled bounds. Example: a 100 px wide view at scale
        // 1.2 gives (100 - 120)/2 = -10, so the drag starts 10 px right of the mapped left edge.
        int dragLayerX = Math.round(mTempXY[0] - (bmpWidth - scale * child.getWidth()) / 2);
        int dragLayerY = Math.round(mTempXY[1] - (bmpHeight - scale * child.getHeight()) / 2);
        if (mDragOutline == null) {
            mDragOutline = createDragOutline(child);
        }
        // The bitmap is the view itself with no outline padding, so the drag is drawn at no offset.
        mDragController.beginDrag(new BitmapDrawable(getResources(), b), null, null, dragLayerX, dragLayerY,
                source, (ItemInfo) tag, new Point(), null, scale, scale, options);
    }

    public Bitmap createDragBitmap(View v) {
        // At least 1x1, since Bitmap.createBitmap rejects a zero width or height.
        int width = Math.max(1, v.getWidth());
        int height = Math.max(1, v.getHeight());
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        // Shifts by the view's scroll so its visible content lands at the bitmap's origin.
        canvas.translate(-v.getScrollX(), -v.getScrollY());
        v.draw(canvas);
        canvas.setBitmap(null);
        return b;
    }

    /**
     * A white silhouette of the item, shown over the cells a drag would land on.
     */
    public Bitmap createDragOutline(View v) {
        Bitmap source = createDragBitmap(v);
        Bitmap outline = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outline);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // SRC_IN keeps each source pixel's alpha and takes the filter's colour, so the result is
        // the item's shape in a single colour.
        paint.setColorFilter(new PorterDuffColorFilter(0x80FFFFFF, PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, 0, 0, paint);
        canvas.setBitmap(null);
        return outline;
    }

    @Override
    public boolean isDropEnabled() {
        return true;
    }

    /**
     * The workspace and the dock together.
     */
    @Override
    public void getHitRectRelativeToDragLayer(Rect outRect) {
        DragLayer dragLayer = mLauncher.dragLayer;
        // The hit area covers the workspace and, when it is visible, the dock, so a drop on either
        // one reaches this target.
        dragLayer.getDescendantRectRelativeToSelf(this, outRect);
        Hotseat hotseat = mLauncher.hotseat;
        if (hotseat != null && hotseat.getVisibility() == VISIBLE) {
            Rect r = new Rect();
            dragLayer.getDescendantRectRelativeToSelf(hotseat, r);
            outRect.union(r);
        }
    }

    @Override
    public void onDragStart(DropTargetLib.DragObjectLib dragObject, DragOptions options) {
        mIsSwitchingState = false;
        // The extra page is added only for drags that started here (mDragInfo is set), and only
        // once.
        if (!mWorkspaceScreens.containsKey(EXTRA_EMPTY_SCREEN_ID) && mDragInfo != null) {
            addExtraEmptyScreen();
        }
    }

    @Override
    public void onDragEnd() {
        // An extra page that stayed empty is handed to a LauncherRunnable; one that received an
        // item becomes a real page.
        if (mWorkspaceScreens.containsKey(EXTRA_EMPTY_SCREEN_ID)) {
            CellLayout extra = mWorkspaceScreens.get(EXTRA_EMPTY_SCREEN_ID);
            if (extra.getShortcutsAndWidgets().getChildCount() == 0) {
                new LauncherRunnable(2, this, extra, false).run();
            } else {
                commitExtraEmptyScreen();
            }
        }
        mDragOutline = null;
    }

    @Override
    public void onDragEnter(DragObject d) {
        // Clears the last drag's hover state, so the first onDragOver starts fresh.
        mDragTargetLayout = null;
        mDragOverX = -1;
        mDragOverY = -1;
        mDragMode = DRAG_MODE_NONE;
    }

    /**
     * The drag view's centre, in drag layer coordinates.
     */
    public float[] getDragViewVisualCenter(DragObject d, float[] recycle) {
        float[] res = recycle == null ? new float[2] : recycle;
        DragLocation dragView = d.dragInfo;
        if (dragView == null) {
            // Without a drag view, the drag's start point is used as the centre.
            res[0] = d.dragStartX;
            res[1] = d.dragStartY;
            return res;
        }
        // Example: lastX 300, offsetX 40 and width 120 give a centre x of 320.
        res[0] = dragView.lastX - dragView.offsetX + dragView.width / 2f;
        res[1] = dragView.lastY - dragView.offsetY + dragView.height / 2f;
        return res;
    }

    public static float[] getDragViewVisualCenter(Workspace workspace) {
        return workspace.mDragViewVisualCenter;
    }

    /**
     * The dock page or workspace page under a drag layer point, with the point mapped into that
     * layout's coordinates.
     */
    public CellLayout findDropLayout(float dragLayerX, float dragLayerY, int[] layoutXY) {
        DragLayer dragLayer = mLauncher.dragLayer;
        Hotseat hotseat = mLauncher.hotseat;
        CellLayout layout = null;
        // The dock wins when it is visible and under the point; otherwise the page being scrolled
        // to is used.
        if (hotseat != null && hotseat.getVisibility() == VISIBLE) {
            Rect r = mTempRect;
            dragLayer.getDescendantRectRelativeToSelf(hotseat, r);
            if (r.contains((int) dragLayerX, (int) dragLayerY)) {
                layout = hotseat.getCurrentLayout();
            }
        }
        if (layout == null) {
            layout = getCurrentDropLayout();
        }
        if (layout != null) {
            layoutXY[0] = (int) dragLayerX;
            layoutXY[1] = (int) dragLayerY;
            // Maps the drag layer point into the chosen layout, so the cell lookups that follow
            // work in that layout's pixels.
            dragLayer.mapCoordInSelfToDescendent(layout, layoutXY);
        }
        return layout;
    }

    public static CellLayout getDragTargetLayout(Workspace workspace) {
        return workspace.mDragTargetLayout;
    }

    public static DragPreviewProvider getDragOutlineProvider(Workspace workspace) {
        // Wraps the current outline in a new provider on each call; a null outline is passed
        // through as it is.
        return new DragPreviewProvider(workspace.mDragOutline);
    }

    public static int[] findNearestArea(Workspace workspace, int pixelX, int pixelY, int spanX, int spanY,
            CellLayout layout, int[] recycle) {
        return layout.findNearestArea(pixelX, pixelY, spanX, spanY, recycle);
    }

    public static void setDragOverCellX(Workspace workspace, int x) {
        workspace.mDragOverX = x;
    }

    public static void setDragOverCellY(Workspace workspace, int y) {
        workspace.mDragOverY = y;
    }

    public static FolderRingAnimator getDragFolderRingAnimator(Workspace workspace) {
        return workspace.mDragFolderRingAnimator;
    }

    public static void setDragFolderRingAnimator(Workspace workspace, FolderRingAnimator animator) {
        workspace.mDragFolderRingAnimator = animator;
    }

    public void setDragMode(int dragMode) {
        if (dragMode != mDragMode) {
            // Leaving create-folder hides the ring, and leaving reorder reverts the layout's
            // temporary state. Setting the same mode twice does nothing.
            if (dragMode != DRAG_MODE_CREATE_FOLDER) {
                cleanupFolderCreation();
            }
            if (dragMode != DRAG_MODE_REORDER && mDragTargetLayout != null) {
                mDragTargetLayout.revertTempState();
            }
            mDragMode = dragMode;
        }
    }

    public void cleanupFolderCreation() {
        if (mDragFolderRingAnimator != null && mDragFolderRingAnimator.cellLayout != null) {
            mDragFolderRingAnimator.cellLayout.hideFolderAccept(mDragFolderRingAnimator);
        }
        mDragFolderRingAnimator = null;
    }

    public void setCurrentDragTargetLayout(CellLayout layout) {
        // The old layout gets an exit only when the target really changes. The new one always gets
        // an enter, and the folder state is reset.
        if (mDragTargetLayout != null && mDragTargetLayout != layout) {
            mDragTargetLayout.revertTempState();
            mDragTargetLayout.onDragExit();
        }
        mDragTargetLayout = layout;
        if (mDragTargetLayout != null) {
            mDragTargetLayout.onDragEnter();
        }
        cleanupFolderCreation();
        setDragMode(DRAG_MODE_NONE);
    }

    /**
     * Tracks the cell under the drag: an icon there shows the folder ring (a drop makes or fills a
     * folder); a free cell shows the item's outline.
     */
    @Override
    public void onDragOver(DropTargetLib.DragObjectLib dragObject) {
        DragObject d = (DragObject) dragObject;
        // Writes mDragViewVisualCenter and mTempXY, so their values change on every move.
        getDragViewVisualCenter(d, mDragViewVisualCenter);
        int[] layoutXY = mTempXY;
        CellLayout layout = findDropLayout(mDragViewVisualCenter[0], mDragViewVisualCenter[1], layoutXY);
        if (layout != mDragTargetLayout) {
            setCurrentDragTargetLayout(layout);
        }
        if (layout == null) {
            return;
        }
        ItemInfo item = d.dragItem;
        // A span below 1, or a missing item, counts as 1.
        int spanX = item == null ? 1 : Math.max(1, item.spanX);
        int spanY = item == null ? 1 : Math.max(1, item.spanY);
        mTargetCell = layout.findNearestArea(layoutXY[0], layoutXY[1], spanX, spanY, mTargetCell);
        View child = mDragInfo != null ? mDragInfo.view : null;
        View dragOverView = layout.getChildAt(mTargetCell[0], mTargetCell[1]);
        float distance = layout.getDistanceFromCell(layoutXY[0], layoutXY[1], mTargetCell);
        // Folder hovering needs the drag centre to be within 55% of a cell width of the cell.
        // Example: cells 100 px wide allow up to 55 px.
        boolean nearCenter = distance < Math.max(layout.getCellWidth(), 1) * 0.55f;
        if (dragOverView != null && dragOverView != child && nearCenter && willCreateOrAddToFolder(item, dragOverView)) {
            if (dragOverView instanceof FolderIcon) {
                setDragMode(DRAG_MODE_ADD_TO_FOLDER);
            } else if (mDragMode != DRAG_MODE_CREATE_FOLDER) {
                setDragMode(DRAG_MODE_CREATE_FOLDER);
                mDragFolderRingAnimator = new FolderRingAnimator(mLauncher, null);
                mDragFolderRingAnimator.cellLayout = layout;
                layout.showFolderAccept(mDragFolderRingAnimator, mTargetCell[0], mTargetCell[1]);
                layout.clearDragOutlines();
            }
            return;
        }
        // Moving off an icon ends the folder mode before the outline path runs.
        if (mDragMode == DRAG_MODE_CREATE_FOLDER || mDragMode == DRAG_MODE_ADD_TO_FOLDER) {
            setDragMode(DRAG_MODE_NONE);
        }
        int[] vacant = layout.findNearestVacantArea(layoutXY[0], layoutXY[1], spanX, spanY, child, new int[2]);
        // The outline is redrawn only when the vacant cell changes, not on every move.
        if (vacant[0] != mDragOverX || vacant[1] != mDragOverY) {
            mDragOverX = vacant[0];
            mDragOverY = vacant[1];
            layout.visualizeDropLocation(child, mDragOutline, vacant[0], vacant[1], spanX, spanY);
        }
    }

    @Override
    public void onDragExit(DropTargetLib.DragObjectLib dragObject) {
        if (mDragTargetLayout != null) {
            mDragTargetLayout.onDragExit();
        }
        cleanupFolderCreation();
        mDragTargetLayout = null;
        mDragMode = DRAG_MODE_NONE;
        mDragOverX = -1;
        mDragOverY = -1;
    }

    /**
     * Whether dropping the item on the view makes a folder (two shortcuts) or adds to one.
     */
    public boolean willCreateOrAddToFolder(ItemInfo info, View dropOverView) {
        if (info == null || dropOverView == null) {
            return false;
        }
        // Item types 0 and 1 count as shortcuts here, and only those go into folders. A plain icon
        // target also needs a ShortcutInfo2 tag.
        boolean isShortcut = info.itemType == 0 || info.itemType == 1;
        if (dropOverView instanceof FolderIcon) {
            return isShortcut && ((FolderIcon) dropOverView).canAcceptItem(info);
        }
        Object tag = dropOverView.getTag();
        boolean targetIsShortcut = tag instanceof ShortcutInfo2;
        return isShortcut && targetIsShortcut && !mAnimatingViewIntoPlace;
    }

    @Override
    public boolean acceptDrop(DragObject d) {
        // Uses the same target test as onDragOver but without the distance check, so any fitting
        // icon at the nearest cell can take the drop.
        getDragViewVisualCenter(d, mDragViewVisualCenter);
        int[] layoutXY = new int[2];
        CellLayout layout = findDropLayout(mDragViewVisualCenter[0], mDragViewVisualCenter[1], layoutXY);
        if (layout == null) {
            return false;
        }
        ItemInfo item = d.dragItem;
        int spanX = item == null ? 1 : Math.max(1, item.spanX);
        int spanY = item == null ? 1 : Math.max(1, item.spanY);
        int[] cell = layout.findNearestArea(layoutXY[0], layoutXY[1], spanX, spanY, new int[2]);
        View child = mDragInfo != null ? mDragInfo.view : null;
        View over = cell[0] >= 0 ? layout.getChildAt(cell[0], cell[1]) : null;
        if (over != null && over != child && willCreateOrAddToFolder(item, over)) {
            return true;
        }
        int[] vacant = layout.findNearestVacantArea(layoutXY[0], layoutXY[1], spanX, spanY, child, new int[2]);
        // When there is no free area, the dock or page out-of-space message is shown and the drop
        // is refused.
        if (vacant[0] < 0) {
            mLauncher.showOutOfSpaceMessage(isHotseatLayout(layout));
            return false;
        }
        return true;
    }

    /**
     * Puts the dropped item in the cell under the drag, or into a (new) folder when dropped on an
     * icon, and saves its place.
     */
    @Override
    public void onDrop(DragObject d, DragOptions options) {
        getDragViewVisualCenter(d, mDragViewVisualCenter);
        int[] layoutXY = new int[2];
        CellLayout dropTargetLayout = findDropLayout(mDragViewVisualCenter[0], mDragViewVisualCenter[1], layoutXY);
        // The ring is cleared before any outcome, including the case where no layout is under the
        // drop.
        cleanupFolderCreation();
        if (dropTargetLayout == null) {
            return;
        }
        if (dropTargetLayout != mDragTargetLayout && mDragTargetLayout != null) {
            mDragTargetLayout.onDragExit();
        }
        boolean isHotseat = isHotseatLayout(dropTargetLayout);
        long container = isHotseat ? -101L : -100L;
        ItemInfo item = d.dragItem;
        int spanX = item == null ? 1 : Math.max(1, item.spanX);
        int spanY = item == null ? 1 : Math.max(1, item.spanY);

        // A drag from this workspace moves the existing view; any other drag builds a new view for
        // the item.
        if (mDragInfo != null && d.dragSource == this) {
            View cell = mDragInfo.view;
            mTargetCell = dropTargetLayout.findNearestArea(layoutXY[0], layoutXY[1], spanX, spanY, mTargetCell);
            View over = dropTargetLayout.getChildAt(mTargetCell[0], mTargetCell[1]);
            if (over != null && over != cell && willCreateOrAddToFolder(item, over)) {
                // The source is found before dropOnIcon, because the view is taken off its page
                // only when the folder step succeeds.
                CellLayout source = getParentCellLayoutForView(cell);
                if (dropOnIcon(cell, item, over, dropTargetLayout, container, d)) {
                    if (source != null) {
                        source.removeView(cell);
                    }
                    return;
                }
            }
            int[] vacant = dropTargetLayout.findNearestVacantArea(layoutXY[0], layoutXY[1], spanX, spanY, cell, new int[2]);
            CellLayout parent = getParentCellLayoutForView(cell);
            if (vacant[0] >= 0) {
                mTargetCell = vacant;
                // A dock id is the dock page's base id plus the position; a page id comes from the
                // page map.
                long screenId = isHotseat ? dropTargetLayout.mHotseatScreenId + hotseatIndex(dropTargetLayout, vacant)
                        : getIdForScreen(dropTargetLayout);
                // Moving to another layout adds the view again; within the same layout only its
                // params and occupancy change.
                if (parent != dropTargetLayout) {
                    if (parent != null) {
                        parent.removeView(cell);
                    }
                    addInScreen(cell, container, screenId, vacant[0], vacant[1], spanX, spanY);
                } else {
                    dropTargetLayout.markCellsAsUnoccupiedForView(cell);
                    CellLayout.LayoutParams lp = (CellLayout.LayoutParams) cell.getLayoutParams();
                    lp.cellX = vacant[0];
                    lp.cellY = vacant[1];
                    lp.cellHSpan = spanX;
                    lp.cellVSpan = spanY;
                    dropTargetLayout.markCellsAsOccupiedForView(cell);
                    cell.requestLayout();
                }
                if (item != null) {
                    LauncherModel.modifyItemPosition(mLauncher, item, container, screenId, vacant[0], vacant[1]);
                }
            } else if (parent != null) {
                // With no free cell, the cells freed by startDrag are marked as taken again and
                // the view animates back to its old spot.
                parent.markCellsAsOccupiedForView(cell);
            }
            // When the animation finishes it makes the hidden view visible again.
            animateDropIntoPlace(d, cell);
        } else if (item != null) {
            onDropExternal(d, item, dropTargetLayout, layoutXY, container);
        }
        // Every path that gets this far sends an exit to the drop layout and clears the target.
        dropTargetLayout.onDragExit();
        mDragTargetLayout = null;
    }

    public int hotseatIndex(CellLayout layout, int[] cell) {
        Hotseat hotseat = mLauncher.hotseat;
        if (hotseat != null && hotseat.mVertical) {
            // The inverse of addInScreen's placement: a vertical dock counts positions from the
            // bottom row.
            return layout.getCountY() - cell[1] - 1;
        }
        return cell[0];
    }

    /**
     * Adds an item from outside the workspace (the app drawer, a widget list) at the drop cell.
     */
    public void onDropExternal(DragObject d, ItemInfo item, CellLayout layout, int[] layoutXY, long container) {
        int spanX = Math.max(1, item.spanX);
        int spanY = Math.max(1, item.spanY);
        boolean isHotseat = container == -101L;
        // A pending item is handed to AddItemRunnable with the screen id of the free cell, and the
        // drag view is removed at once.
        if (item instanceof PendingAddItemInfo) {
            int[] vacant = layout.findNearestVacantArea(layoutXY[0], layoutXY[1], spanX, spanY, null, mTargetCell);
            if (vacant[0] < 0) {
                mLauncher.showOutOfSpaceMessage(isHotseat);
                return;
            }
            long screenId = isHotseat ? layout.mHotseatScreenId + hotseatIndex(layout, vacant) : getIdForScreen(layout);
            new AddItemRunnable(this, (PendingAddItemInfo) item, screenId, container, item).run();
            removeDragView(d);
            return;
        }
        ShortcutInfo2 info;
        if (item instanceof AppInfo) {
            // App entries are wrapped in a new ShortcutInfo2; any other kind of item is ignored.
            info = new ShortcutInfo2((AppInfo) item);
        } else if (item instanceof ShortcutInfo2) {
            info = (ShortcutInfo2) item;
        } else {
            return;
        }
        mTargetCell = layout.findNearestArea(layoutXY[0], layoutXY[1], 1, 1, mTargetCell);
        View over = layout.getChildAt(mTargetCell[0], mTargetCell[1]);
        // Dropped on an icon, the item makes or fills a folder; if that fails, it still goes to a
        // free cell.
        if (over != null && willCreateOrAddToFolder(info, over)) {
            if (dropOnIcon(null, info, over, layout, container, d)) {
                return;
            }
        }
        int[] vacant = layout.findNearestVacantArea(layoutXY[0], layoutXY[1], 1, 1, null, new int[2]);
        if (vacant[0] < 0) {
            mLauncher.showOutOfSpaceMessage(isHotseat);
            removeDragView(d);
            return;
        }
        long screenId = isHotseat ? layout.mHotseatScreenId + hotseatIndex(layout, vacant) : getIdForScreen(layout);
        View view = mLauncher.createAppShortcut(layout, info);
        addInScreen(view, container, screenId, vacant[0], vacant[1], 1, 1);
        LauncherModel.addOrMoveItemInDatabase(mLauncher, info, container, screenId, vacant[0], vacant[1]);
        // The new view stays hidden until the drag view lands on it.
        view.setVisibility(INVISIBLE);
        animateDropIntoPlace(d, view);
    }

    /**
     * Drops an item on an icon: into the folder when the icon is a folder, else a new folder takes
     * the cell and holds both items. The moved item view, if any, is left for the caller to take
     * off its page.
     */
    public boolean dropOnIcon(View cell, ItemInfo item, View over, CellLayout layout, long container, DragObject d) {
        ShortcutInfo2 dragged;
        if (item instanceof ShortcutInfo2) {
            dragged = (ShortcutInfo2) item;
        } else if (item instanceof AppInfo) {
            dragged = new ShortcutInfo2((AppInfo) item);
        } else {
            return false;
        }
        if (over instanceof FolderIcon) {
            FolderIcon folderIcon = (FolderIcon) over;
            FolderInfo2 folderInfo = (FolderInfo2) folderIcon.getTag();
            // The rank is taken before adding, so with a folder of 3 items the new one is saved at
            // position 3 (as cellX), with the folder id as its container.
            int rank = folderInfo.items.size();
            folderIcon.addItem(dragged);
            LauncherModel.addOrMoveItemInDatabase(mLauncher, dragged, folderInfo.id, 0, rank, 0);
            removeDragView(d);
            return true;
        }
        Object tag = over.getTag();
        if (!(tag instanceof ShortcutInfo2)) {
            return false;
        }
        ShortcutInfo2 destInfo = (ShortcutInfo2) tag;
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) over.getLayoutParams();
        int cellX = lp.cellX;
        int cellY = lp.cellY;
        long screenId = isHotseatLayout(layout) ? layout.mHotseatScreenId + hotseatIndex(layout, new int[]{cellX, cellY})
                : getIdForScreen(layout);
        // The target icon is removed first so that the new folder can take its cell.
        layout.removeView(over);
        FolderIcon folderIcon = createFolder(layout, container, screenId, cellX, cellY);
        if (folderIcon == null) {
            return false;
        }
        FolderInfo2 folderInfo = (FolderInfo2) folderIcon.getTag();
        // The target item is saved at position 0 and the dragged item at position 1.
        folderIcon.addItem(destInfo);
        LauncherModel.addOrMoveItemInDatabase(mLauncher, destInfo, folderInfo.id, 0, 0, 0);
        folderIcon.addItem(dragged);
        LauncherModel.addOrMoveItemInDatabase(mLauncher, dragged, folderInfo.id, 0, 1, 0);
        removeDragView(d);
        return true;
    }

    /**
     * Makes a new, saved folder at a cell and puts its icon there, drawn as bound folders are.
     */
    public FolderIcon createFolder(CellLayout layout, long container, long screenId, int cellX, int cellY) {
        FolderInfo2 folderInfo = new FolderInfo2();
        folderInfo.title = getContext().getText(R.string.folder_name).toString();
        // The folder is saved first; sFolders is then keyed by folderInfo.id as it stands after
        // the save, and both items are stored under that id.
        LauncherModel.addItemToDatabase(mLauncher, folderInfo, container, screenId, cellX, cellY);
        LauncherModel.sFolders.put(folderInfo.id, folderInfo);
        FolderIcon folderIcon = FolderIcon.inflateDesktopIcon(mLauncher, layout, folderInfo);
        addInScreen(folderIcon, container, screenId, cellX, cellY, 1, 1);
        return folderIcon;
    }

    public void removeDragView(DragObject d) {
        DragLocation dragView = d.dragInfo;
        // Takes the floating drag view off its parent, so it disappears without any animation.
        if (dragView != null && dragView.getParent() instanceof ViewGroup) {
            ((ViewGroup) dragView.getParent()).removeView(dragView);
        }
    }

    /**
     * Moves the drag view onto the dropped item's view and shows the item when it gets there.
     */
    public void animateDropIntoPlace(DragObject d, final View cell) {
        DragLocation dragView = d.dragInfo;
        DragLayer dragLayer = mLauncher.dragLayer;
        Runnable onComplete = new Runnable() {
            @Override
            public void run() {
                mAnimatingViewIntoPlace = false;
                cell.setVisibility(VISIBLE);
            }
        };
        // With no drag view in the drag layer, the view is shown at once.
        if (dragView == null || dragLayer == null || dragView.getParent() != dragLayer) {
            onComplete.run();
            return;
        }
        // The flag stays set for the length of the animation, and the completion action clears it.
        mAnimatingViewIntoPlace = true;
        dragLayer.animateViewIntoPosition(dragView, cell, DROP_ANIMATION_DURATION, onComplete, this);
    }

    /**
     * Told by the drag controller how a drag from this workspace ended. A drop elsewhere that
     * succeeded takes the item off its page; a failed drop puts it back in place.
     */
    @Override
    public void onDropCompleted(View target, DropTargetLib.DragObjectLib dragObject, boolean isFlingToDelete, boolean success) {
        if (mDragInfo == null) {
            return;
        }
        View cell = mDragInfo.view;
        if (success) {
            // Dropped on another target: the original view leaves its page and is unregistered as
            // a drop target.
            if (target != this && cell != null) {
                CellLayout parent = getParentCellLayoutForView(cell);
                if (parent != null) {
                    parent.removeView(cell);
                }
                if (cell instanceof DropTarget && mDragController != null) {
                    mDragController.removeDropTarget((DropTarget) cell);
                }
            }
        } else if (cell != null) {
            // Failed drop: the cells freed in startDrag are taken again, and the view either
            // animates back or is shown directly.
            CellLayout parent = getParentCellLayoutForView(cell);
            if (parent != null) {
                parent.markCellsAsOccupiedForView(cell);
            }
            if (dragObject instanceof DragObject) {
                animateDropIntoPlace((DragObject) dragObject, cell);
            } else {
                cell.setVisibility(VISIBLE);
            }
        }
        // Without a full DragObject no animation will show the view, so it is made visible here.
        if (cell != null && !(dragObject instanceof DragObject)) {
            cell.setVisibility(VISIBLE);
        }
        mDragOutline = null;
        // The drag info is cleared last, which ends this drag for getDockFolder and onDragStart.
        mDragInfo = null;
    }

    // ---------------------------------------------------------------------------------------
    // Edge scrolling while dragging
    // ---------------------------------------------------------------------------------------

    @Override
    public boolean onEnterScrollArea(int x, int y, int direction) {
        boolean isRtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        // Example in a left-to-right layout: direction 0 means the page to the left, which is the
        // next page minus one. A right-to-left layout swaps the sides.
        int page = getNextPage() + (direction == 0 ^ isRtl ? -1 : 1);
        setCurrentDragTargetLayout(null);
        // Reports whether that neighbouring page exists; the drag target is cleared either way.
        return 0 <= page && page < getChildCount();
    }

    @Override
    public boolean onExitScrollArea() {
        // Returns true only when a target layout was active and was sent an exit.
        boolean result = false;
        if (mDragTargetLayout != null) {
            mDragTargetLayout.onDragExit();
            mDragTargetLayout = null;
            result = true;
        }
        return result;
    }
}
