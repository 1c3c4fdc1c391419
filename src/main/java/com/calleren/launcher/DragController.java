/*
 * Runs a launcher drag-and-drop session from pickup to drop. beginDrag builds a DragLocation view
 * for the item, creates a DragDriver and notifies listeners. While that driver exists, the touch
 * callbacks forward events to it, and it calls back onDriverDragMove, onDriverDragEnd or
 * onDriverDragCancel. Each move clamps the point to the drag layer, hit-tests the registered drop
 * targets, sends enter, over and exit callbacks, adds to the path length for the pre-drag
 * condition and drives edge auto-scroll through delayed Handler posts. At the end, either a fling
 * toward the delete target or the target under the finger receives the drop, and clearDragState
 * nulls the driver, which alone marks an active session.
 */
package com.calleren.launcher;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.gardera.launcher.AbstractFloatingView;
import com.gardera.launcher.DragControllerLib;
import com.gardera.launcher.DragOptions;
import com.gardera.launcher.DragSourceLib;
import com.gardera.launcher.DropTargetLib;
import com.gardera.launcher.LauncherAppWidgetHostView;
import com.gardera.launcher.dragndrop.DragDriver;
import com.gardera.launcher.dragndrop.DraggableView;
import com.gardera.launcher.model.data.ItemInfo;
import com.gardera.launcher.util.Executors;
import com.gardera.launcher.util.TouchController;
import com.gardera.launcher.util.UiThreadHelper;

import app.util3.DispatchConsumer;
import app.util3.DragFlingAnimator;
import fling.FlingTracker;
import app.teaching.RunnableTask;

import java.util.ArrayList;
import java.util.Objects;

public final class DragController implements TouchController, DragControllerLib {

    /**
     * Milliseconds before an edge auto-scroll fires once the drag has travelled at least the
     * window touch slop; shorter drags wait 900.
     */
    public static final int SCROLL_DELAY = 500;
    /**
     * SCROLL_LEFT and SCROLL_RIGHT are directions passed to the scroll target and stored in the
     * runnable's index, while SCROLL_OUTSIDE_ZONE and SCROLL_WAITING_IN_ZONE are values of
     * scrollState, so the shared 0 and 1 never mix.
     */
    public static final int SCROLL_LEFT = 0;
    public static final int SCROLL_OUTSIDE_ZONE = 0;
    public static final int SCROLL_RIGHT = 1;
    public static final int SCROLL_WAITING_IN_ZONE = 1;
    /**
     * True while a pre-drag condition has refused to start at beginDrag. In that state moves keep
     * asking the condition, completeDrop only sends an exit, and clearDragState animates an
     * allowed drop back to the down point; notifyDragStart and notifyDragEnd set it false.
     */
    public boolean dragStarted;

    /**
     * Classification of the last intercepted event on API 29 and later; a deep press divides the
     * distance handed to the pre-drag condition by three.
     */
    public int gestureClassification;

    public View anchorView;

    /**
     * Its width bounds the right-hand auto-scroll zone.
     */
    public View contentView;

    /**
     * Starts true; the first update whose hit target is a DeleteDropTarget is discarded and the
     * flag cleared, and nothing here sets it back, so this happens once per controller.
     */
    public boolean skipDeleteTarget = true;

    public final Launcher launcher;

    /**
     * Holds its own velocity tracker, launcher and cached delete target; read at drag end to
     * detect fling-to-delete and recycled in clearDragState.
     */
    public final FlingTracker flingDetector;

    /**
     * Scanned from the end by findDropTarget, so a target added later wins where hit rectangles
     * overlap.
     */
    public final ArrayList dropTargets = new ArrayList<>();

    /**
     * Iterated over a copy, so listeners may add or remove themselves from inside onDragStart or
     * onDragEnd.
     */
    public final ArrayList dragListeners = new ArrayList<>();

    /**
     * No-arg Handler, bound to the looper of the thread that builds the controller; it runs the
     * delayed auto-scroll.
     */
    public final Handler handler;

    /**
     * Guards each edge zone so onEnterScrollArea and the post happen once per entry rather than on
     * every move.
     */
    public int scrollState;

    public final int scrollMargin;

    /**
     * Set by findDropTarget to the last Workspace or AppsCustomizePagedView hit; it must be
     * non-null before the finger first reaches an edge zone.
     */
    public ScrollAreaListener scrollTarget;

    /**
     * Its index field carries the scroll direction for the pending post.
     */
    public final RunnableTask autoScrollRunnable = new RunnableTask(this);

    public DragObject dragObject;

    /**
     * Scratch rectangle shared by findDropTarget and clampToDragLayer; its contents hold only
     * until the next call.
     */
    public final Rect tempRect = new Rect();
    /**
     * Last hit point after findDropTarget maps it into the target's coordinates; completeDrop
     * copies it into dragStartX and dragStartY.
     */
    public final int[] lastDropCoords = new int[2];

    public DropTarget currentDropTarget;

    /**
     * Non-null exactly while a session is active, per hasDragSession; set in beginDrag and nulled
     * first thing in clearDragState.
     */
    public DragDriver dragDriver = null;

    public VelocityTracker velocityTracker;
    /**
     * Clamped ACTION_DOWN position, used for the registration point, the slop test and the return
     * animation target.
     */
    public final Point downPoint = new Point();
    /**
     * Latest clamped touch, also the previous point when adding up drag distance.
     */
    public final Point lastPoint = new Point();
    public DragOptions dragOptions;

    public long pendingTimestamp = -1;

    public final int touchSlop;

    /**
     * Path length in whole pixels since beginDrag; each step's sum is narrowed to int, so
     * fractions are lost.
     */
    public int dragDistance = 0;

    /**
     * Reused result of clampToDragLayer; read its coordinates before the next call overwrites
     * them.
     */
    public final Point clampedPoint = new Point();


    /**
     * Chooses between a fling-to-delete and an ordinary drop, then always ends the session;
     * without drag options no fling is checked.
     */
    @Override
    public final void onDriverDragEnd(float fromX, float fromY) {
        DragObject dragState = dragObject;
        DragOptions dragOptions = this.dragOptions;
        FlingTracker flingTracker = flingDetector;

        DragFlingAnimator dragFlingAnimator;
        if (dragOptions == null) {
            flingTracker.getClass();
            dragFlingAnimator = null;
        } else {
            PointF flingVelocity = null;

            if (flingTracker.velocityTracker != null) {
                ButtonDropTarget dropTarget = (ButtonDropTarget) flingTracker.dropTarget;
                Launcher launcher = (Launcher) flingTracker.launcher;
                if (dropTarget == null) {
                    // The delete target is looked up by id once and cached on the fling tracker
                    // for later drags.
                    flingTracker.dropTarget = (ButtonDropTarget) launcher.findViewById(R.id.delete_target_group);
                }
                ButtonDropTarget deleteTarget = (ButtonDropTarget) flingTracker.dropTarget;
                if (deleteTarget != null && deleteTarget.dropEnabled) {
                    ViewConfiguration viewConfiguration = ViewConfiguration.get(launcher);

                    ((VelocityTracker) flingTracker.velocityTracker).computeCurrentVelocity(1000, viewConfiguration.getScaledMaximumFlingVelocity());
                    PointF velocity = new PointF(((VelocityTracker) flingTracker.velocityTracker).getXVelocity(), ((VelocityTracker) flingTracker.velocityTracker).getYVelocity());

                    DeviceProfile deviceProfile = launcher.getStatusBarController();
                    float angle;
                    // A y velocity below flingToDeleteThreshold is measured against the up vector;
                    // otherwise, on a vertical bar layout, an x velocity below it is measured
                    // against the left vector.
                    if (((VelocityTracker) flingTracker.velocityTracker).getYVelocity() < deviceProfile.flingToDeleteThreshold) {
                        angle = FlingTracker.angleBetween(velocity, new PointF(0.0f, -1.0f));
                    } else if (launcher.getStatusBarController().isVerticalBarLayout() && ((VelocityTracker) flingTracker.velocityTracker).getXVelocity() < deviceProfile.flingToDeleteThreshold) {
                        angle = FlingTracker.angleBetween(velocity, new PointF(-1.0f, 0.0f));
                    } else {
                        // 36.0 exceeds the radian limit tested next, so this path never counts as
                        // a fling.
                        angle = 36.0f;
                    }
                    // Only a fling within 35 degrees of the expected direction counts.
                    if (angle <= Math.toRadians(35.0d)) {
                        flingVelocity = velocity;
                    }
                }
                else {
                    flingVelocity = null;
                }
            }

            // flingVelocity stays null when there is no velocity tracker or no enabled delete
            // target, so the flag is false in those cases.
            dragOptions.isFlingToDelete = flingVelocity != null;
            if (dragOptions.isFlingToDelete) {
                dragFlingAnimator = new DragFlingAnimator(dragState, flingVelocity, (ButtonDropTarget) flingTracker.dropTarget, (Launcher) flingTracker.launcher, dragOptions);
            } else {
                dragFlingAnimator = null;
            }
        }

        // A fling hands the drop to the delete target with the animator; otherwise findDropTarget
        // at the release point also refreshes lastDropCoords, which completeDrop reads.
        if (dragFlingAnimator != null) {
            completeDrop((ButtonDropTarget) flingTracker.dropTarget, dragFlingAnimator);
        } else {
            completeDrop(findDropTarget((int) fromX, (int) fromY, lastDropCoords), null);
        }

        clearDragState();
    }

    /**
     * Cancel goes through drop(), which leaves the current target, may let the workspace take the
     * drop and then clears state.
     */
    @Override
    public final void onDriverDragCancel() {
        drop();
    }

    @Override
    public final void onDriverDragMove(float toX, float toY) {
        // Clamping keeps both the drag view and hit testing inside the drag layer's visible area.
        Point clamped = clampToDragLayer(toX, toY);
        updateDragPosition(clamped.x, clamped.y);
    }

    // -----------------------------------------------------------------------
    //  Public API
    // -----------------------------------------------------------------------

    public final void addDragListener(DragControllerLib.DragListenerLib listener) {
        dragListeners.add(listener);
    }

    /**
     * The target must also be a DropTarget, or the cast throws ClassCastException.
     */
    public final void addDropTarget(DropTargetLib target) {
        dropTargets.add((DropTarget) target);
    }

    /**
     * When a pre-drag is still pending, the condition is told the drag ended without starting.
     * dragStarted and dragOptions are cleared before listeners run, so listeners see no options.
     */
    public final void notifyDragEnd() {
        DragOptions.PreDragCondition preDragCondition;
        if (dragStarted && (preDragCondition = dragOptions.preDragCondition) != null) {
            preDragCondition.onPreDragEnd(false);
        }
        dragStarted = false;
        dragOptions = null;

        for (DragControllerLib.DragListenerLib listener : new ArrayList<DragControllerLib.DragListenerLib>(dragListeners)) {
            listener.onDragEnd();
        }
    }

    /**
     * Reports the pre-drag phase as completed, clears dragStarted so later moves stop asking the
     * condition, then passes the drag object and options to every listener; dragOptions must be
     * non-null.
     */
    public final void notifyDragStart() {
        DragOptions.PreDragCondition preDragCondition = dragOptions.preDragCondition;
        if (preDragCondition != null) {
            preDragCondition.onPreDragEnd(true);
        }

        dragStarted = false;

        for (DragControllerLib.DragListenerLib listenerLib : new ArrayList<DragControllerLib.DragListenerLib>(dragListeners)) {
            listenerLib.onDragStart(dragObject, dragOptions);
        }
    }

    /**
     * Ends a session without a chosen target: the current target gets an exit and, if the
     * workspace exists and getDockFolder() is false, the workspace gets onDrop. Marking
     * isDropAllowed false makes clearDragState detach the drag view and notify drag end.
     */
    public final void drop() {
        if (hasDragSession()) {
            DropTarget dropTarget = currentDropTarget;

            if (dropTarget != null) {
                dropTarget.onDragExit(dragObject);
                Launcher launcher = this.launcher;
                Workspace workspace = launcher.workspace;
                if (workspace != null && !workspace.getDockFolder()) {
                    launcher.workspace.onDrop(dragObject, dragOptions);
                }
            }

            dragObject.isDropAllowed = false;
            dragObject.isDropping = true;
            dragObject.isDragging = true;

            // The source hears of completion, with a null target, only when no pre-drag is
            // pending.
            if (!dragStarted) {
                dragObject.isDropAllowed = false;
                dragObject.dragSource.onDropCompleted(null, dragObject, false, false);
            }
        }

        clearDragState();
    }

    /**
     * Auto-scroll logic: when the drag approaches the left/right edges of the
     * screen, schedule a page-scroll after a short delay using the Handler.
     */
    public final void handleAutoScroll(int x, int y) {
        Launcher launcher = this.launcher;
        // With a window touch slop of 32 px, for example, a drag of 10 px waits 900 ms and one of
        // 40 px waits SCROLL_DELAY.
        int slopY = ViewConfiguration.get(launcher).getScaledWindowTouchSlop();

        // Use a longer delay while the drag distance is still below the touch slop.
        int scrollDelay = (dragDistance < slopY) ? 900 : SCROLL_DELAY;

        DragLayer dragLayer = launcher.dragLayer;
        // In RTL the left edge scrolls SCROLL_RIGHT. The right edge always uses the opposite
        // direction.
        int scrollDir = (dragLayer.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) ? SCROLL_RIGHT : SCROLL_LEFT;
        // XOR with 1 flips 0 and 1, giving the right edge the opposite direction.
        int leftStartScroll = scrollDir ^ 1;

        RunnableTask handlerRunnable = autoScrollRunnable;

        // Zones are x below scrollMargin on the left and x above width minus scrollMargin on the
        // right; with margin 40 and width 1080, x 30 is left, 1050 is right and 500 cancels any
        // pending scroll.
        if (x < scrollMargin) {
            // Later moves inside the same zone return here, so the post is not repeated.
            if (scrollState == SCROLL_OUTSIDE_ZONE) {
                scrollState = SCROLL_WAITING_IN_ZONE;
                if (!scrollTarget.onEnterScrollArea(x, y, scrollDir))
                    return;
                dragLayer.inScrollArea = true;
                dragLayer.invalidate();
                handlerRunnable.index = scrollDir;
            } else {
                return;
            }
        } else {
            if (x > contentView.getWidth() - scrollMargin) {
                if (scrollState == SCROLL_OUTSIDE_ZONE) {
                    scrollState = SCROLL_WAITING_IN_ZONE;
                    if (!scrollTarget.onEnterScrollArea(x, y, leftStartScroll))
                        return;
                    dragLayer.inScrollArea = true;
                    dragLayer.invalidate();
                    handlerRunnable.index = leftStartScroll;
                } else {
                    return;
                }
            } else {
                cancelAutoScroll();
                return;
            }
        }


        handler.postDelayed(handlerRunnable, scrollDelay);
    }

    /**
     * Enter goes only to a newly hit target and exit to the one it replaces, while onDragOver runs
     * on every call. Any target other than the workspace dismisses the workspace's quick action,
     * so launcher.workspace must be non-null.
     */
    public final void setCurrentDropTarget(DropTarget target) {
        if (target != null) {
            if (currentDropTarget != target) {
                if (currentDropTarget != null) {
                    currentDropTarget.onDragExit(dragObject);
                }
                target.onDragEnter(dragObject);
            }
            if (target != launcher.workspace) {
                launcher.workspace.dismissQuickAction();
            }
            target.onDragOver(dragObject);
        } else {
            if (currentDropTarget != null) {
                currentDropTarget.onDragExit(dragObject);
            }
        }
        currentDropTarget = target;
    }

    /**
     * Pending posts are always removed; the exit callback and drag-layer redraw happen only while
     * waiting in a zone, so repeated calls from the middle region cost little.
     */
    public final void cancelAutoScroll() {
        Handler handler = this.handler;
        RunnableTask runnable = autoScrollRunnable;
        handler.removeCallbacks(runnable);
        if (scrollState != 1) {
            return;
        }

        scrollState = SCROLL_OUTSIDE_ZONE;
        // Leaves the runnable's index at SCROLL_RIGHT.
        runnable.index = SCROLL_RIGHT;
        scrollTarget.onExitScrollArea();
        DragLayer dragLayer = launcher.dragLayer;
        dragLayer.inScrollArea = false;
        dragLayer.invalidate();
    }

    /**
     * Settles the drop on dropTarget using lastDropCoords from the most recent findDropTarget
     * call.
     */
    public final void completeDrop(DropTarget dropTarget, DragFlingAnimator dragFlingAnimator) {
        int dragLayerX;
        int dragLayerY;
        dragLayerX = lastDropCoords[0];
        dragLayerY = lastDropCoords[1];
        boolean accepted = false;

        final DragObject dragState = this.dragObject;
        final DropTarget previousTarget = this.currentDropTarget;
        dragState.dragStartX = dragLayerX;
        dragState.dragStartY = dragLayerY;
        // A change of target sends exit and enter first, so the final target has seen an enter
        // before it is asked to accept.
        if (dropTarget != previousTarget) {
            if (previousTarget != null) {
                previousTarget.onDragExit(dragState);
            }
            currentDropTarget = dropTarget;
            if (dropTarget != null) {
                dropTarget.onDragEnter(dragObject);
            }
        }

        dragState.isDragging = true;
        // With a pre-drag still pending the target only gets an exit: no acceptDrop and no
        // onDropCompleted.
        if (dragStarted) {
            if (dropTarget != null) {
                dropTarget.onDragExit(dragState);
            }
        } else {
            if (dropTarget != null) {
                dropTarget.onDragExit(dragObject);
                if (dropTarget.acceptDrop(dragObject)) {
                    // A fling runs the animator in place of onDrop.
                    if (dragFlingAnimator != null) {
                        dragFlingAnimator.run();
                    } else {
                        dropTarget.onDrop(dragObject, dragOptions);
                    }
                    accepted = true;
                }
            }

            View dropTargetView = dropTarget instanceof View ? (View) dropTarget : null;
            // A rejected drop marks isDropAllowed false, which clearDragState uses to remove the
            // drag view.
            if (!accepted) {
                dragObject.isDropAllowed = false;
            }
            DragObject completedState = dragObject;
            DragSourceLib dragSource = completedState.dragSource;
            // The source receives the target as a View, or null when it is null or not a View.
            dragSource.onDropCompleted(dropTargetView, completedState, false, accepted);
        }
    }

    /**
     * Tears down a session, then recycles both velocity trackers whether or not a session existed;
     * the driver is nulled first, so hasDragSession is false from here.
     */
    public final void clearDragState() {
        if (hasDragSession()) {
            dragDriver = null;
            cancelAutoScroll();
            if (dragObject.dragInfo != null) {
                final boolean dropAllowed = dragObject.isDropAllowed;
                // For a disallowed drop the view is detached if attached, and drag end is
                // notified.
                if (!dropAllowed) {
                    final DragLocation dragView1 = dragObject.dragInfo;
                    if (dragView1.getParent() != null) {
                        dragView1.dragLayer.removeView(dragView1);
                    }
                } else if (dragStarted) {
                    final DragLocation dragView2 = dragObject.dragInfo;
                    dragView2.restoreOriginal(true);

                    VisibilityRunnable r = new VisibilityRunnable();

                    Rect to = new Rect();
                    DragLocation dragViewContainer = dragObject.dragInfo;
                    DragLayer dragLayer = dragViewContainer.dragLayer;
                    Point point = downPoint;
                    final int touchX = (int) point.x;
                    final int touchY = (int) point.y;

                    // For a down point of (500,800) and offsets (40,60) the destination is
                    // (460,740); it is stored in location, then passed to animateView with the
                    // view's current rect corner and scale.
                    int translationX = touchX - dragViewContainer.offsetX;
                    int translationY = touchY - dragViewContainer.offsetY;
                    dragViewContainer.location[0] = translationX;
                    dragViewContainer.location[1] = translationY;
                    dragLayer.getClass();
                    dragLayer.getViewRect(dragViewContainer, to);
                    float textScale = dragViewContainer.scale;
                    dragLayer.animateView(dragViewContainer, to.left, to.top, translationX, translationY, 1.0f, textScale, textScale, r, 0, -1, null);
                }
                dragObject.dragInfo = null;
                if (!dropAllowed) {
                    notifyDragEnd();
                }
            } else {
                notifyDragEnd();
            }
        }

        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }

        final VelocityTracker tracker = (VelocityTracker) flingDetector.velocityTracker;
        if (tracker != null) {
            tracker.recycle();
            flingDetector.velocityTracker = null;
        }
    }

    /**
     * Returns the last-added enabled target whose hit rect contains (x, y) in drag-layer
     * coordinates, or null, in which case targetCoords is left unchanged.
     */
    public final DropTarget findDropTarget(final int x, final int y, final int[] targetCoords) {
        final Rect r = tempRect;
        final ArrayList<DropTarget> targets = dropTargets;

        for (int i = targets.size() - 1; i >= 0; --i) {
            DropTarget target = targets.get(i);
            if (!target.isDropEnabled()) {
                continue;
            }

            target.getHitRectRelativeToDragLayer(r);


            // Written for every enabled target scanned, hit or not.
            dragObject.dragStartX = x;
            dragObject.dragStartY = y;

            if (r.contains(x, y)) {
                targetCoords[0] = x;
                targetCoords[1] = y;
                try {
                    final DropTarget dropTarget = currentDropTarget;
                    // While an AppsCustomizePagedView that covers the workspace is the current
                    // target, a workspace hit is redirected to it.
                    if ((target instanceof Workspace) && (dropTarget instanceof AppsCustomizePagedView)) {
                        final AppsCustomizePagedView appsView = (AppsCustomizePagedView) dropTarget;
                        if (appsView.coversWorkspace) {
                            target = dropTarget;
                        }
                    }

                    // Coordinates for an apps view stay in drag-layer space; any other hit target
                    // must be a View to be mapped.
                    if (!(target instanceof AppsCustomizePagedView)) {
                        DragLayer dragLayer = launcher.dragLayer;
                        final View dropTargetView = (View) target;
                        dragLayer.getClass();
                        Utilities2.mapPointFromChild(dropTargetView, dragLayer, targetCoords);
                    }

                    // Only these two types become the auto-scroll listener.
                    if (target instanceof Workspace || target instanceof AppsCustomizePagedView) {
                        if (scrollTarget != target) {
                            scrollTarget = target instanceof AppsCustomizePagedView ? (AppsCustomizePagedView) target : (ScrollAreaListener) target;
                        }
                    }

                    return target;
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    return target;
                }
            }
        }
        return null;
    }

    /**
     * Clamps to the drag layer's local visible rect, whose right and bottom are exclusive; with
     * (0,0,1080,1920), (1200,-5) becomes (1079,0).
     */
    public final Point clampToDragLayer(float fromX, float fromY) {
        View dragLayer = launcher.dragLayer;
        Rect rect = tempRect;
        dragLayer.getLocalVisibleRect(rect);
        Point point = clampedPoint;
        point.x = (int) Math.max(rect.left, Math.min(fromX, rect.right - 1));
        point.y = (int) Math.max(rect.top, Math.min(fromY, rect.bottom - 1));
        return point;
    }

    /**
     * Moves the view first, then hit-tests, updates the target, checks slop and the pre-drag
     * condition, adds distance and finally handles auto-scroll.
     */
    public final void updateDragPosition(int x, int y) {

        DragLocation dragView = dragObject.dragInfo;

        dragView.moveTo(x, y);

        final int[] lastTouchCoords = this.lastDropCoords;
        final DropTarget dropTarget = findDropTarget(x, y, lastTouchCoords);

        // This early return skips the target update, distance and auto-scroll for that event.
        if (skipDeleteTarget && (dropTarget instanceof DeleteDropTarget)) {
            skipDeleteTarget = false;
            return;
        }

        dragObject.dragStartX = lastTouchCoords[0];
        dragObject.dragStartY = lastTouchCoords[1];
        this.setCurrentDropTarget(dropTarget);

        // Moving touch slop along either axis from the down point sets accepted; nothing here
        // clears it.
        if (Math.abs(x - downPoint.x) >= touchSlop || Math.abs(y - downPoint.y) >= touchSlop) {
            dragObject.accepted = true;
        }

        // If the drag has exceeded threshold, check in PreDragCondition.
        int dragDistance = this.dragDistance;
        // A deep press must move three times as far; for example, 90 px counts as 30.
        if (Utilities2.ATLEAST_API29 && gestureClassification == MotionEvent.CLASSIFICATION_DEEP_PRESS) {
            dragDistance /= 3;
        }
        DragOptions.PreDragCondition pd;
        // The condition sees the distance before this move's step is added.
        if (dragStarted && (pd = dragOptions.preDragCondition) != null && pd.shouldStartDrag(dragDistance)) {
            notifyDragStart();
        }

        // A move from (0,0) to (3,4) adds 5; the sum is narrowed to int.
        this.dragDistance += Math.sqrt(Math.pow(lastPoint.x - x, 2.0) + Math.pow(lastPoint.y - y, 2.0));
        lastPoint.set(x, y);

        handleAutoScroll(x, y);
    }

    /**
     * The result depends only on whether a driver exists.
     */
    public final boolean hasDragSession() {
        boolean b = true;
        if (dragDriver == null) {
            DragOptions dragOptions = this.dragOptions;
            if (dragOptions != null) {
                dragOptions.getClass();
            }
            b = false;
        }
        return b;
    }

    public final void removeDragListener(DragControllerLib.DragListenerLib listener) {
        dragListeners.remove(listener);
    }

    public final void removeDropTarget(DropTargetLib target) {
        dropTargets.remove((DropTarget) target);
    }

    /**
     * Starts a session for either a drawable or, when drawable is null, a measured widget host
     * view; options must be non-null, and downPoint and lastPoint are taken as last recorded by
     * onControllerInterceptTouchEvent.
     */
    public final DragLocation beginDrag(final Drawable drawable, LauncherAppWidgetHostView launcherAppWidgetHostView, DraggableView draggableView, int iconSize, final int iconTextSize, DragSourceLib dragSourceLib, ItemInfo itemInfo, Point point, Rect dragRegion, final float initialDragViewScale, float finalDragViewScale, DragOptions options) {

        View rootView = launcher.getWindow().peekDecorView();

        // Posts message 1 with the window token to UiThreadHelper's handler for the drag layer
        // context, only when the decor view exists and has a window token.
        if (rootView != null && rootView.getWindowToken() != null) {
            IBinder token = rootView.getWindowToken();
            DragLayer dragLayer = launcher.dragLayer;
            Handler handler = (Handler) UiThreadHelper.handlerProvider.get(dragLayer.getContext());
            Message.obtain(handler, 1, token).sendToTarget();
        }

        AbstractFloatingView.closeOpenViews(launcher, false, 64);

        dragOptions = options;
        options.getClass();

        // Registration point example: down (500,800) with iconSize 40 and iconTextSize 60 gives
        // (460,740). The drag offset also subtracts dragRegion's corner.
        int registrationX = downPoint.x - iconSize;
        int registrationY = downPoint.y - iconTextSize;
        // A null dragRegion counts as a corner of (0,0).
        int rectLeft = dragRegion == null ? 0 : dragRegion.left;
        int rectTop = dragRegion == null ? 0 : dragRegion.top;

        float scaleDps = 0.0f;

        // Prepare for drag.
        currentDropTarget = null;

        dragObject = new DragObject();
        dragObject.draggedView = draggableView;

        DragOptions.PreDragCondition preDragCondition = dragOptions.preDragCondition;
        // A pre-drag is pending when a condition refuses to start at distance 0; only then is the
        // lift-up scale read, otherwise it stays 0.
        boolean preDragPending = preDragCondition != null && !preDragCondition.shouldStartDrag(0.0);
        dragStarted = preDragPending;

        Resources resources = launcher.getResources();

        if (dragStarted) {
            scaleDps = resources.getDimensionPixelSize(R.dimen.lift_up_scale);
        }
        DragLocation dragView = null;
        DragObject ds = dragObject;

        if (drawable != null) {
            ImageView imageView = new ImageView(launcher);
            imageView.setImageDrawable(drawable);
            dragView = new DragLocation(launcher, imageView, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), registrationX, registrationY, initialDragViewScale, finalDragViewScale, scaleDps);
        } else {

            int measuredWidth = launcherAppWidgetHostView.getMeasuredWidth();
            int measuredHeight = launcherAppWidgetHostView.getMeasuredHeight();

            DragLocation container = new DragLocation(launcher, launcherAppWidgetHostView, measuredWidth, measuredHeight, registrationX, registrationY, initialDragViewScale, finalDragViewScale, scaleDps);

            dragView = container;
        }

        ds.dragInfo = dragView;
        int itemType = itemInfo.itemType;
        // Item types 0, 6 and 2 also get a task posted at the front of the model executor's queue
        // with the view and item.
        if (itemType == 0 || itemType == 6 || itemType == 2)
            Executors.MODEL_EXECUTOR.handler.postAtFrontOfQueue(new androidx.browser.trusted.TaskRunnable(12, dragView, itemInfo));

        DragObject dragState = ds;
        dragState.isDragging = false;
        // Offset example: down (500,800), iconSize 40, iconTextSize 60 and region corner (10,20)
        // give (450,720).
        dragState.dragOffsetX = downPoint.x - (iconSize + rectLeft);
        dragState.dragOffsetY = downPoint.y - (iconTextSize + rectTop);

        DragOptions driverOptions = options;
        FlingTracker flingTracker = flingDetector;
        Objects.requireNonNull(flingTracker);
        // From here hasDragSession is true; the fling tracker goes to the driver inside a
        // DispatchConsumer.
        this.dragDriver = DragDriver.create(this, driverOptions, new DispatchConsumer(flingTracker, 1));

        dragObject.dragSource = dragSourceLib;
        dragObject.dragItem = itemInfo;
        itemInfo.prepareForDrag();
        if (point != null) {
            dragView.offsetPoint = new Point(point);
        }
        if (dragRegion != null) {
            dragView.bounds = new Rect(dragRegion);
        }

        launcher.dragLayer.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        Point dragLayerPos = lastPoint;
        int dragLayerX = dragLayerPos.x;
        int dragLayerY = dragLayerPos.y;

        DragLayer dragLayer2 = dragView.dragLayer;
        // The view joins its drag layer with custom-position params sized to its width and height,
        // then moves to the last touch point.
        dragLayer2.addView(dragView);

        int width = dragView.width;
        int height = dragView.height;
        DragLayer.LayoutParams layoutParams = new DragLayer.LayoutParams(width, height);
        layoutParams.customPosition = true;
        dragView.setLayoutParams(layoutParams);

        if (dragView.child != null) {
            dragView.child.setVisibility(View.VISIBLE);
        }

        dragView.moveTo(dragLayerX, dragLayerY);
        ValueAnimator animator = dragView.animator;
        Objects.requireNonNull(animator);
        // Posts a runnable holding the view's animator onto the view's message queue.
        dragView.post(new androidx.lifecycle.MultiJobRunnable(animator, 17));

        // Start dragging
        {
            // Reset before the first update so slop and pre-drag checks start from zero.
            dragDistance = 0;

            if (!dragStarted) {
                notifyDragStart();
            } else {
                DragOptions.PreDragCondition condition = dragOptions.preDragCondition;
                if (condition != null) {
                    condition.onPreDragStart();
                }
            }
            // An initial update sets the current target, lastDropCoords and scroll state before
            // any move arrives.
            updateDragPosition(lastPoint.x, lastPoint.y);
        }

        // A background task built with this controller is submitted only when the launcher is not
        // animating in.
        if (!launcher.isAnimatingIn) {
            Executors.backgroundExecutor.submit(new androidx.lifecycle.MultiJobRunnable(this, 16));
        }

        return dragView;
    }

    /**
     * Edge width comes from drag_scroll_region and slop from ViewConfiguration; a velocity tracker
     * is obtained here.
     */
    public DragController(Launcher launcher) {
        Resources resources = launcher.getResources();
        this.launcher = launcher;
        handler = new Handler();
        scrollMargin = resources.getDimensionPixelSize(R.dimen.drag_scroll_region);
        velocityTracker = VelocityTracker.obtain();
        float density = resources.getDisplayMetrics().density;
        resources.getInteger(R.integer.config_flingToDeleteMinVelocity);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(launcher);
        touchSlop = viewConfiguration.getScaledTouchSlop();
        flingDetector = new FlingTracker(launcher);
    }

    /**
     * Records clamped positions for every event, session or not, and the down point on
     * ACTION_DOWN; returns true only while a driver exists, so events are intercepted just during
     * a drag.
     */
    @Override
    public final boolean onControllerInterceptTouchEvent(MotionEvent motionEvent) {
        Point point = clampToDragLayer(motionEvent.getX(), motionEvent.getY());

        lastPoint.set(point.x, point.y);

        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            downPoint.set(point.x, point.y);
        }
        if (Utilities2.ATLEAST_API29) {
            gestureClassification = motionEvent.getClassification();
        }
        DragDriver dragDriver = this.dragDriver;
        boolean b;
        if (dragDriver != null) {
            dragDriver.onInterceptTouchEvent(motionEvent);

            b = true;
        } else {
            b = false;
        }

        return b;

    }

    /**
     * Forwards to the driver and claims the event only during a session.
     */
    @Override
    public final boolean onControllerTouchEvent(MotionEvent motionEvent) {
        DragDriver dragDriver = this.dragDriver;
        boolean b;
        if (dragDriver != null) {
            dragDriver.onTouchEvent(motionEvent);

            b = true;
        } else {
            b = false;
        }

        return b;

    }
}
