/*
 * Wraps many small deferred UI and model actions in one Runnable. A mode code picks the action,
 * and two untyped operands, first and second, are cast to the types that action needs. So whoever
 * builds one must pair the mode with operands of the right types, or run() throws
 * ClassCastException. Modes 0 to 16 have their own cases; any other value takes the default
 * branch, which resizes a wallpaper crop activity. Several actions (10, 0) build further runnables
 * or listeners from this same object.
 */
package com.calleren.launcher;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.gardera.launcher.model.data.ItemInfo;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public final class DeferredActionRunnable implements Runnable {
    /**
     * Picks the branch in run(); a value outside 0 to 16 falls to the default branch.
     */
    public final int mode;
    public final Object first;
    public final Object second;

    public DeferredActionRunnable(final int mode, final Object first, final Object second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    /**
     * Sets the same fields as the other constructor, but takes its parameters in the order second,
     * first, mode, with first typed as an ArrayList.
     */
    public DeferredActionRunnable(final Cloneable second, final ArrayList first, final int mode) {
        this.mode = mode;
        this.second = second;
        this.first = first;
    }

    @Override
    public final void run() {
        final Object first = this.first;
        final Object second = this.second;
        final int mode = this.mode;
        switch (mode) {
            default: {
                // In the default branch, second is a Point whose x and y become the size; a null
                // point skips the call.
                final Point point = (Point)second;
                if (point != null) {
                    ((WallpaperCropActivity)first).applySize(point.x, point.y);
                }
                return;
            }
            // The runnable in second runs before free scroll is turned on for the paged view in
            // first.
            case 16: {
                ((Runnable)second).run();
                ((PagedView)first).enableFreeScroll();
                return;
            }
            case 15: {
                // Reads the model's current callbacks through a Reference; a null reference or a
                // cleared referent leaves callbacks null.
                final Reference callbacksRef = ((LauncherModel)((PackageChangeTask)first).owner).mCallbacks;
                LauncherHost callbacks = null;
                if (callbacksRef != null) {
                    callbacks = (LauncherHost)callbacksRef.get();
                }
                final LauncherHost expected = (LauncherHost)second;
                if (expected == callbacks && callbacks != null) {
                    // Callbacks unchanged; nothing further to do.
                }
                return;
            }
            case 14: {
                // Teardown happens only when resolveHost returns a host, which is then cast to
                // Launcher. It clears the pending resume tasks, the drop targets and the workspace
                // screens.
                final LauncherHost resolveCallbacks = ((LauncherCallbacks)first).resolveHost((LauncherHost)second);
                if (resolveCallbacks != null) {
                    final Launcher launcher = (Launcher)resolveCallbacks;
                    launcher.mPendingResumeTasks.clear();
                    launcher.workspace.clearDropTargets();
                    launcher.workspace.removeAllWorkspaceScreens();
                    // The hotseat may be absent. When present, only its current page's cell layout
                    // is emptied, with removeAllViewsInLayout, which does not request a new layout
                    // pass.
                    if (launcher.hotseat != null) {
                        ((CellLayout)launcher.hotseat.getChildAt(launcher.hotseat.mCurrentPage)).removeAllViewsInLayout();
                    }
                }
                return;
            }
            case 13: {
                for (final ItemInfo info : (ArrayList<ItemInfo>)second) {
                }
                for (final ItemInfo info : (ArrayList<ItemInfo>)first) {
                }
                return;
            }
            case 12: {
                ((OnDrawStartListener)first).view.getViewTreeObserver().removeOnDrawListener((ViewTreeObserver.OnDrawListener)second);
                return;
            }
            case 11: {
                ((ViewGroup)first).removeView((View)second);
                return;
            }
            case 10: {
                final Launcher launcher2 = (Launcher)first;
                final HashMap folderInfos = (HashMap)second;
                // When deferUntilReady returns true, the fresh copy handed to it takes over and
                // nothing happens now. On false, the shared static folder map is rebuilt at once
                // from second.
                if (!launcher2.deferUntilReady(new DeferredActionRunnable(10, launcher2, folderInfos))) {
                    final HashMap staticFolderInfos = Launcher.sFolderInfos;
                    // The map is cleared before putAll, so keys that are not in second are dropped
                    // rather than kept.
                    staticFolderInfos.clear();
                    staticFolderInfos.putAll(folderInfos);
                }
                return;
            }
            case 9: {
                ((AnimatorSet)second).playTogether((Collection<Animator>)first);
                ((AnimatorSet)second).start();
                return;
            }
            case 8: {
                ((Launcher)first).removeAndPlaceItems((List)second, null, -1L);
                return;
            }
            case 7: {
                ((Launcher)first).handleNewIntent((Intent)second);
                return;
            }
            case 6: {
                final FirstDrawListener firstDrawListener = (FirstDrawListener)first;
                // Both the workspace and its observer are checked for null before the listener in
                // second is removed.
                final View workspace = firstDrawListener.launcher.workspace;
                if (workspace != null && workspace.getViewTreeObserver() != null) {
                    firstDrawListener.launcher.workspace.getViewTreeObserver().removeOnDrawListener((ViewTreeObserver.OnDrawListener)second);
                }
                return;
            }
            case 5: {
                final FolderIcon folderIcon = (FolderIcon)first;
                // The item leaves the animating set first, then its view inside the folder is made
                // visible again.
                folderIcon.animatingItems.remove(second);
                // getViewForInfo can return null; then only the icon is redrawn.
                final View viewForItem = folderIcon.mFolder.getViewForInfo((ShortcutInfo2)second);
                if (viewForItem != null) {
                    viewForItem.setVisibility(View.VISIBLE);
                }
                // Redraws the folder icon now that the item has left animatingItems.
                folderIcon.invalidate();
                return;
            }
            case 4: {
                ((ValueAnimator)second).removeUpdateListener((AnimatorFrameSync)first);
                return;
            }
            case 3: {
                final DragObject dragObject = (DragObject)second;
                final DeleteDropTarget deleteDropTarget = (DeleteDropTarget)first;
                // The drop is handled first, then the drag controller is told the drag ended, then
                // spring-loaded mode is exited.
                deleteDropTarget.onDrop(dragObject);
                deleteDropTarget.dragController.notifyDragEnd();
                deleteDropTarget.launcher.exitSpringLoadedDragMode();
                return;
            }
            case 2: {
                final AppDrawerListPage appDrawerListPage = (AppDrawerListPage)first;
                View view = null;
                // Searches two levels deep: each list row is a ViewGroup, and its children's tags
                // are compared by identity with second. The outer loop stops once a match is
                // found.
                final int childCount = appDrawerListPage.listView.getChildCount();
                for (int i = 0; i < childCount && view == null; i++) {
                    final ViewGroup viewGroup = (ViewGroup)appDrawerListPage.listView.getChildAt(i);
                    for (int k = 0; k < viewGroup.getChildCount(); k++) {
                        final View childAt = viewGroup.getChildAt(k);
                        if (childAt.getTag() == second) {
                            view = childAt;
                            break;
                        }
                    }
                }
                if (view != null) {
                    // Pulses the found view from scale 1.0 up to 1.5 and back; if no view matched,
                    // nothing animates.
                    final ObjectAnimator growX = ObjectAnimator.ofFloat(view, "scaleX", new float[] { 1.0f, 1.5f });
                    final ObjectAnimator growY = ObjectAnimator.ofFloat(view, "scaleY", new float[] { 1.0f, 1.5f });
                    growX.setDuration(500L);
                    growY.setDuration(500L);
                    final AnimatorSet grow = new AnimatorSet();
                    grow.playTogether((Animator[])new Animator[] { growX, growY });
                    // setDuration on the set overrides the 500 ms given to each child, so each
                    // half runs for 1000 ms.
                    grow.setDuration(1000L);
                    final ObjectAnimator shrinkX = ObjectAnimator.ofFloat(view, "scaleX", new float[] { 1.5f, 1.0f });
                    final ObjectAnimator shrinkY = ObjectAnimator.ofFloat(view, "scaleY", new float[] { 1.5f, 1.0f });
                    shrinkX.setDuration(500L);
                    shrinkY.setDuration(500L);
                    final AnimatorSet shrink = new AnimatorSet();
                    shrink.playTogether((Animator[])new Animator[] { shrinkX, shrinkY });
                    shrink.setDuration(1000L);
                    shrink.setStartDelay(200L);
                    // Only grow is started here; shrink, with its 200 ms start delay, is handed to
                    // the ChainedAnimatorListener along with code 1.
                    grow.addListener(new ChainedAnimatorListener(shrink, 1));
                    grow.start();
                }
                return;
            }
            case 1: {
                final ShortcutHolder shortcutHolder = (ShortcutHolder)first;
                View view = null;
                // The same pulse as the list case, but it searches only the holder's container
                // directly and passes code 0 to the listener.
                final int childCount = shortcutHolder.container.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    final View childAt = shortcutHolder.container.getChildAt(i);
                    if (childAt.getTag() == second) {
                        view = childAt;
                        break;
                    }
                }
                if (view != null) {
                    final ObjectAnimator growX = ObjectAnimator.ofFloat(view, "scaleX", new float[] { 1.0f, 1.5f });
                    final ObjectAnimator growY = ObjectAnimator.ofFloat(view, "scaleY", new float[] { 1.0f, 1.5f });
                    growX.setDuration(500L);
                    growY.setDuration(500L);
                    final AnimatorSet grow = new AnimatorSet();
                    grow.playTogether((Animator[])new Animator[] { growX, growY });
                    grow.setDuration(1000L);
                    final ObjectAnimator shrinkX = ObjectAnimator.ofFloat(view, "scaleX", new float[] { 1.5f, 1.0f });
                    final ObjectAnimator shrinkY = ObjectAnimator.ofFloat(view, "scaleY", new float[] { 1.5f, 1.0f });
                    shrinkX.setDuration(500L);
                    shrinkY.setDuration(500L);
                    final AnimatorSet shrink = new AnimatorSet();
                    shrink.playTogether((Animator[])new Animator[] { shrinkX, shrinkY });
                    shrink.setDuration(1000L);
                    shrink.setStartDelay(200L);
                    grow.addListener(new ChainedAnimatorListener(shrink, 0));
                    grow.start();
                }
                return;
            }
            case 0: {
                // Removes the page view in second from the paged view in first and slides
                // neighbouring pages in to close the gap.
                final PagedView pagedView = (PagedView)first;
                final View removedView = (View)second;
                final int indexOfChild = pagedView.indexOfChild(removedView);
                // Fills the reusable range array with two page indices, which the code reads as
                // the first and last visible pages.
                pagedView.getOverviewModePages(pagedView.mTempVisiblePagesRange);
                final int[] mTempVisiblePagesRange = pagedView.mTempVisiblePagesRange;
                boolean singlePage = false;
                if (mTempVisiblePagesRange[0] == mTempVisiblePagesRange[1]) {
                    singlePage = true;
                }
                // Pages before the removed one animate when only one page is visible or when the
                // removed page lies past the first visible page; otherwise pages after it animate.
                final boolean animatePrevious = singlePage || indexOfChild > mTempVisiblePagesRange[0];
                if (animatePrevious) {
                    pagedView.snapToPageImmediately(indexOfChild - 1);
                }
                int i;
                if (singlePage) {
                    i = 0;
                }
                else {
                    i = pagedView.mTempVisiblePagesRange[0];
                }
                // Clamps the last animated index to the last page that exists.
                final int min = Math.min(pagedView.mTempVisiblePagesRange[1], pagedView.getPageCount() - 1);
                int startIndex = i;
                if (!animatePrevious) {
                    startIndex = indexOfChild + 1;
                }
                int endIndex = min;
                if (animatePrevious) {
                    endIndex = indexOfChild - 1;
                }
                final ArrayList<AnimatorSet> list = new ArrayList<AnimatorSet>();
                // Each page starts shifted by the gap between its offset and its neighbour's
                // offset. For example, with offsets 0, 1000, 2000, range [1,3] and index 1
                // removed, page 2 starts at translationX 2000-1000 = 1000; removing index 2
                // instead snaps to page 1, which starts at 0-1000 = -1000.
                for (int j = startIndex; j <= endIndex; j++) {
                    final View child = pagedView.getChildAt(j);
                    int fromX;
                    int toX;
                    if (animatePrevious) {
                        final int viewportOffsetX = pagedView.getViewportOffsetX();
                        // Page 0 has no left neighbour, so its start is placed one child width
                        // plus the page spacing to the left of its own offset.
                        if (j == 0) {
                            fromX = pagedView.getChildOffset(j) + viewportOffsetX - pagedView.getChildWidth(j) - pagedView.mPageSpacing;
                        }
                        else {
                            fromX = pagedView.getChildOffset(j - 1) + viewportOffsetX;
                        }
                        toX = pagedView.getViewportOffsetX() + pagedView.getChildOffset(j);
                    }
                    else {
                        fromX = pagedView.getChildOffset(j) - pagedView.getChildOffset(j - 1);
                        toX = 0;
                    }
                    child.setAlpha(Math.max(child.getAlpha(), 0.01f));
                    child.setTranslationX((float)(fromX - toX));
                    final AnimatorSet pageAnim = new AnimatorSet();
                    // Each page fades from its current alpha, which has been raised to at least
                    // 0.01, up to 1.0, while translationX returns to 0.
                    pageAnim.playTogether((Animator[])new Animator[] { ObjectAnimator.ofFloat(child, "translationX", new float[] { 0.0f }), ObjectAnimator.ofFloat(child, "alpha", new float[] { 1.0f }) });
                    list.add(pageAnim);
                }
                final AnimatorSet removeAnim = new AnimatorSet();
                removeAnim.playTogether((List)list);
                removeAnim.setDuration(PagedView.getPageRemoveDuration(pagedView));
                // The animation starts before the view is removed, so the page translations are
                // already set up when the child list shrinks.
                removeAnim.addListener(new ClingHideListener(this, 5));
                removeAnim.start();
                PagedView.onPageRemoveAnimationStarted(pagedView);
                pagedView.removeView(removedView);
                pagedView.onRemoveView(removedView, true);
                return;
            }
        }
    }
}
