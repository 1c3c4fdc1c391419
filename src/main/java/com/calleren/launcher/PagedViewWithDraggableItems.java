/*
 * Holds pages whose child items can be long-pressed and dragged, and decides between scrolling
 * pages, taking a long press and a downward drawer gesture. Every touch event first goes through
 * updateTouchState. On ACTION_DOWN it resets the gesture state, and on moves it cancels a pending
 * long press once the finger travels steeply past touch slop. longPressHandled, touchedView and
 * touchActive hold that state: onTouch on a child sets the last two, and consumeLongPress sets the
 * first. In drawer mode the current drawer page decides whether this view may intercept, and in
 * touch state 5 downward moves feed a FlingDetector that reports back through OnFling.
 */
package com.calleren.launcher;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import app.chooser.FlingDetector;
import app.chooser.FlingListener;
import app.prefs.PrefsUtil;
import com.gardera.launcher.PendingAddItemInfo;
import com.gardera.launcher.widget.PendingAddWidgetInfo;

public abstract class PagedViewWithDraggableItems extends PagedView implements View.OnLongClickListener, View.OnTouchListener, FlingListener {
    /**
     * Static, so one switch covers every instance; when false, gesture start, fling handling, the
     * drawer intercept checks and the touch state 5 path are all skipped.
     */
    public static boolean gesturesEnabled = true;
    public boolean drawerMode = false;
    public boolean drawerSearchIntercept;
    public float downX;
    public float downY;
    public final Launcher launcher;
    public final FlingDetector gestureHelper;
    /**
     * True once a long press has been taken in the current gesture; it is cleared on ACTION_DOWN
     * and on detach, and while it is true no scrolling starts and no slop check runs.
     */
    public boolean longPressHandled;
    /**
     * Steepness threshold: cancelLongPressOnSlop compares dy/dx against it, while
     * determineScrollingStart compares dx/dy.
     */
    public float scrollAngleRatio;
    public View touchedView;
    public boolean touchActive;

    @Override // app.chooser.FlingListener
    public final void OnFling(int i) {
        if (gesturesEnabled) {
            // Only code 4 arriving while in touch state 5, the state whose moves onTouchEvent
            // feeds to the detector, returns the launcher to its normal state.
            if (this.mTouchState == 5 && i == 4) {
                Launcher launcher = this.launcher;
                if (launcher != null) {
                    launcher.resetToNormalState(null, true);
                }
            }
        }
    }

    /**
     * Returns true only to the first caller after a reset and false after that. For example, if
     * cancelLongPressOnSlop consumes first, a later onLongClick gets false and starts no drag.
     */
    public boolean consumeLongPress(View view) {
        boolean z = this.longPressHandled;
        this.longPressHandled = true;
        return !z;
    }

    @Override // android.view.View
    public void onDetachedFromWindow() {
        // Clears the gesture state so that a later attach does not begin with a stale touched view
        // or a consumed long press.
        this.longPressHandled = false;
        this.touchedView = null;
        this.touchActive = false;
        super.onDetachedFromWindow();
    }

    @Override // android.view.ViewGroup
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        updateTouchState(motionEvent);
        if (gesturesEnabled) {
            Launcher launcher;
            // launcher is assigned inside the condition; with no active touch, an empty drawer or
            // a taken long press, the else branch clears drawerSearchIntercept.
            if (!this.longPressHandled && this.touchActive && this.drawerMode && (launcher = this.launcher).appsPagedView.getChildCount() > 0) {
                this.drawerSearchIntercept = false;
                // Drawer pages are read from the end: with 3 pages, current page 0 reads child 2
                // and page 2 reads child 0.
                int lastIndex = launcher.appsPagedView.getChildCount() - 1;
                AppsCustomizePagedView appsCustomizePagedView = launcher.appsPagedView;
                View view = appsCustomizePagedView.getChildAt(lastIndex - appsCustomizePagedView.getCurrentPage());
                boolean intercept;
                if (view instanceof ShortcutHolder) {
                    intercept = ((ShortcutHolder) view).interceptable;
                } else if (view instanceof AppDrawerListPage) {
                    intercept = ((AppDrawerListPage) view).dragging;
                } else {
                    // A page of any other type hands the event straight to PagedView, without
                    // recording the down position.
                    if (!(view instanceof AppsListView)) {
                        return super.onInterceptTouchEvent(motionEvent);
                    }
                    intercept = ((AppsListView) view).dragging;
                }
                this.drawerSearchIntercept = intercept;
                // When the page reports false, this view does not intercept, so the page keeps the
                // whole gesture.
                if (!this.drawerSearchIntercept) {
                    return false;
                }
            } else {
                this.drawerSearchIntercept = false;
            }
            // Masking with 255 strips the pointer index from the action.
            int action = motionEvent.getAction() & 255;
            if (action != MotionEvent.ACTION_DOWN) {
                // Even while the page allows interception, an upward move (y above the down point)
                // is left to the page; only level or downward moves reach PagedView.
                if (action == MotionEvent.ACTION_MOVE && this.drawerSearchIntercept && motionEvent.getY() - this.downY < 0.0f) {
                    return false;
                }
            } else {
                this.downX = motionEvent.getX();
                this.downY = motionEvent.getY();
                this.isDrawerDownSearch = true;
            }
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        boolean z;
        // Long presses from key or trackball input are ignored; only touch mode can start a drag.
        if (!view.isInTouchMode()) {
            return false;
        }
        if (view.getTag() instanceof PendingAddWidgetInfo) {
            PendingAddItemInfo pendingAddItemInfo = (PendingAddWidgetInfo) view.getTag();
            String brand = Build.BRAND;
            // For one widget package on two device brands, adding is refused with a toast, and
            // returning true means no drag starts.
            if ((brand.equals("HONOR") || brand.equals("HUAWEI")) && pendingAddItemInfo != null
                    && pendingAddItemInfo.componentName.getPackageName().equals("com.huawei.android.totemweather")) {
                Toast.makeText(this.launcher, "Failed, please choose the other widget", Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        // No drag starts while a page snap is pending (mNextPage is not -1) or while the workspace
        // is changing state.
        if (this.mNextPage != -1 || this.launcher.workspace.isSwitchingState()) {
            return false;
        }
        LauncherModel launcherModel = this.launcher.model;
        // The loader flag is read under the model's lock, and the long press is declined while a
        // load is running.
        synchronized (launcherModel.mLock) {
            LauncherCallbacks loaderTask = launcherModel.loaderTask;
            z = false;
            if (loaderTask != null && loaderTask.running) {
                z = true;
            }
        }
        if (z) {
            return false;
        }
        // A locked desktop shows the overlay dialog instead and returns true without marking the
        // long press as consumed.
        if (PrefsUtil.isDesktopLocked(this.launcher) && !PrefsUtil.isRecentlyUpdated()) {
            com.bumptech.glide.LauncherUtils2Kt.showOverlayDialog(this.launcher, this.launcher.isRunningFlags);
            return true;
        }
        // Otherwise only the first long press of the gesture is accepted.
        return consumeLongPress(view);
    }

    public void cancelLongPressOnSlop(MotionEvent motionEvent) {
        int findPointerIndex = motionEvent.findPointerIndex(this.mActivePointerId);
        float x = motionEvent.getX(findPointerIndex);
        float y = motionEvent.getY(findPointerIndex);
        // Distances are truncated to whole pixels. With dx at 0 the float division below gives
        // Infinity, so a purely vertical move past slop always counts as steep.
        int abs = (int) Math.abs(x - this.mLastMotionX);
        int abs2 = (int) Math.abs(y - this.mLastMotionY);
        boolean z2 = abs2 > this.mTouchSlop;
        // Example: dx 5 and dy 40 give 8.0. If that exceeds scrollAngleRatio and 40 exceeds touch
        // slop, the long press is marked consumed and the current page's pending long press is
        // cancelled.
        if (((float) abs2) / abs > this.scrollAngleRatio && z2) {
            View view = this.touchedView;
            if (view != null) {
                consumeLongPress(view);
                if (this.mAllowLongPress) {
                    this.mAllowLongPress = false;
                    View pageAt = getPageAt(this.mCurrentPage);
                    if (pageAt != null) {
                        pageAt.cancelLongPress();
                    }
                }
            }
        }
    }

    public final void updateTouchState(MotionEvent motionEvent) {
        int action = motionEvent.getAction() & 255;
        if (action != 0) {
            // Action 0 is ACTION_DOWN and 2 is ACTION_MOVE. The slop check runs only outside touch
            // state 1 (set by determineScrollingStart), with no long press taken and a touch
            // active.
            if (action != 2 || this.mTouchState == 1 || this.longPressHandled || !this.touchActive) {
                return;
            }
            cancelLongPressOnSlop(motionEvent);
            return;
        }
        // A new gesture forgets the last long press and touched view.
        this.longPressHandled = false;
        this.touchedView = null;
        this.touchActive = true;
    }

    public PagedViewWithDraggableItems(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    @Override // com.calleren.launcher.PagedView
    public final void determineGestureStart(MotionEvent motionEvent) {
        if (gesturesEnabled) {
            float x = motionEvent.getX() - this.downX;
            float y = motionEvent.getY() - this.downY;
            float abs = Math.abs(x);
            float abs2 = Math.abs(y);
            // With no vertical movement the angle is undefined, so nothing is decided yet, not
            // even the slop cancel below.
            if (Float.compare(abs2, 0.0f) == 0) {
                return;
            }
            // Angle of the gesture measured from the vertical axis
            float atan = (float) Math.atan(abs / abs2);
            // Movement past touch slop on either axis cancels the current page's long press before
            // the angle is judged.
            if (abs > this.mTouchSlop || abs2 > this.mTouchSlop) {
                cancelCurrentPageLongPress();
            }
            // Angles above 60 degrees from vertical, which are mostly horizontal moves, start no
            // gesture here.
            if (atan > 1.0471976f) {
                return;
            }
            // Between 30 and 60 degrees a factor from 1 to 5 is passed on, and it rises with the
            // tilt. At 45 degrees (0.785 rad), (0.785 - 0.524) / 0.524 is 0.5, its root is 0.707,
            // and times 4 plus 1 gives about 3.83.
            if (atan > 0.5235988f) {
                super.determineGestureStart(motionEvent, (((float) Math.sqrt((atan - 0.5235988f) / 0.5235988f)) * 4.0f) + 1.0f);
            } else {
                super.determineGestureStart(motionEvent);
            }
        }
    }

    @Override // com.calleren.launcher.PagedView
    public final void determineScrollingStart(MotionEvent motionEvent) {
        int i;
        boolean z;
        // Once a long press is taken, the page never starts scrolling in this gesture.
        if (this.longPressHandled) {
            return;
        }
        // Outside the drawer, or with one page or fewer, PagedView's own rule applies.
        if (!this.drawerMode || getChildCount() <= 1) {
            super.determineScrollingStart(motionEvent);
            return;
        }
        int findPointerIndex = motionEvent.findPointerIndex(this.mActivePointerId);
        float x = motionEvent.getX(findPointerIndex);
        float y = motionEvent.getY(findPointerIndex);
        int abs = (int) Math.abs(x - this.mLastMotionX);
        int abs2 = (int) Math.abs(y - this.mLastMotionY);
        boolean z2 = abs2 > this.mTouchSlop;
        boolean z3 = abs > this.mTouchSlop;
        // dy of 0 gives Infinity, which starts scrolling once the move passes slop. dx and dy both
        // 0 give NaN, which compares false.
        if (((float) abs) / abs2 > this.scrollAngleRatio && (z3 || z2)) {
            i = 1;
        } else {
            i = 0;
        }
        // Scrolling (touch state 1) starts when the move is flatter than scrollAngleRatio and past
        // slop on some axis, or when only dx passed slop. Example: dx 30 and dy 10 give 3.0, which
        // starts scrolling if the ratio is below 3 and slop is under 30.
        if (i != 0 || (z3 && !z2)) {
            z = true;
        } else {
            z = false;
        }
        if (z) {
            this.mTouchState = 1;
        }
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // A child with this listener records itself as the touched view; returning false leaves
        // the event to the child, so its clicks and long presses still work.
        this.touchedView = view;
        this.touchActive = true;
        return false;
    }

    @Override // android.view.View
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        updateTouchState(motionEvent);
        boolean enabled = gesturesEnabled;
        // Only in touch state 5 do ACTION_UP (1) and ACTION_MOVE (2) continue; other actions go to
        // PagedView.
        if (enabled && this.mTouchState == 5 && enabled) {
            int action = motionEvent.getAction() & 255;
            if (action != 1) {
                if (action != 2) {
                    return super.onTouchEvent(motionEvent);
                }
            } else {
                this.isDrawerDownSearch = false;
            }
            float y = motionEvent.getY() - this.downY;
            // Level or downward positions relative to the down point are fed to the fling detector
            // and consumed; upward ones fall through to PagedView.
            if (y >= 0.0f) {
                if (y > 1.0f) {
                    Math.sqrt(y);
                }
                this.gestureHelper.trackFling(motionEvent);
                return true;
            }
        }
        return super.onTouchEvent(motionEvent);
    }

    public PagedViewWithDraggableItems(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // The context must be a Launcher activity; any other context throws ClassCastException
        // here.
        this.launcher = (Launcher) context;
        this.gestureHelper = new FlingDetector();
        // Registering this view as the listener routes detected flings to OnFling.
        this.gestureHelper.listener = this;
    }
}
