/*
 * Moves the wallpaper's horizontal offset in step with the workspace scroll. updateTargetOffset
 * maps the scroll position onto a target in 0..1 and schedules a Choreographer frame. When the
 * page count has changed since the last call, it also starts a 250 ms ease, and it then calls
 * animateOffset at once. Each frame calls animateOffset again, which moves currentOffset toward
 * the target, re-posts itself until the two meet, and pushes changed values to the
 * WallpaperManager. Most of this state is read and written through workspace.mWallpaperOffset
 * rather than directly through this instance.
 */
package com.calleren.launcher;

import android.view.Choreographer;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import app.util2.MathStringUtils;
import net.ixrino.LauncherUtils;

public final class WallpaperOffsetAnimator implements android.view.Choreographer.FrameCallback
{
    public final DecelerateInterpolator interpolator;
    public final Choreographer choreographer;
    public final Workspace workspace;
    /**
     * targetOffset is clamped to 0..1 when set by updateTargetOffset; currentOffset starts at the
     * middle, 0.5.
     */
    public float targetOffset;
    public float currentOffset;
    /**
     * Set whenever a frame callback is posted and cleared when animateOffset runs, so these paths
     * keep at most one callback pending.
     */
    public boolean frameScheduled;
    /**
     * Once a push to the WallpaperManager throws, no later offset is pushed by this instance.
     */
    public boolean wallpaperError;
    public boolean animating;
    public float animationStartOffset;
    public long animationStartTime;
    /**
     * Starts at 0, so the first page count recorded does not trigger the ease.
     */
    public int lastPageCount;
    
    public WallpaperOffsetAnimator(Workspace workspace2) {
        wallpaperError = false;
        workspace = workspace2;
        choreographer = Choreographer.getInstance();
        interpolator = new DecelerateInterpolator(1.5f);
        currentOffset = 0.5f;
        targetOffset = 0.0f;
    }
    
    public final void animateOffset(boolean isContinuousScroll) {
        // Frame callbacks pass false and act only while a frame is flagged; updateTargetOffset
        // passes true to force an update.
        if (frameScheduled || isContinuousScroll) {
            frameScheduled = false;
            float initialOffset = currentOffset;
            if (animating) {
                // Ease from the offset held when the page count changed, over 250 ms
                long elapsedTime = System.currentTimeMillis() - animationStartTime;
                // Progress input is elapsed milliseconds over 250, so 125 ms gives 0.5; animating
                // clears once 250 ms have passed.
                float animationProgress = interpolator.getInterpolation(elapsedTime / 250.0f);
                currentOffset = MathStringUtils.proportion3(targetOffset, animationStartOffset, animationProgress, animationStartOffset);
                animating = elapsedTime < 250L;
            }
            else {
                currentOffset = targetOffset;
            }
            // A frame is re-posted while current and target differ by more than 1e-7, so the ease
            // keeps running until it lands.
            if (Math.abs(currentOffset - targetOffset) > 1.0E-7f && !frameScheduled) {
                choreographer.postFrameCallback(this);
                frameScheduled = true;
            }
            // The push happens only when the offset actually moved, a wallpaper window token
            // exists, scrolling is enabled and no earlier push failed. The vertical offset is
            // fixed at 0.5, and a failure to set the offset steps is swallowed without setting
            // wallpaperError.
            if (Math.abs(initialOffset - currentOffset) > 1.0E-7f && Workspace.getWallpaperWindowToken(workspace) != null && workspace.isEnableWallpaperScroll && this.wallpaperError == false) {
                try {
                    Workspace.getWallpaperManager(workspace).setWallpaperOffsets(Workspace.getWallpaperWindowToken(workspace), workspace.mWallpaperOffset.currentOffset, 0.5f);
                    final Workspace tempWorkspace = workspace.mWallpaperOffset.workspace;
                    try {
                        Workspace.getWallpaperManager(tempWorkspace).setWallpaperOffsetSteps(Workspace.getWallpaperXStep(tempWorkspace), 1.0f);
                    }
                    catch (Exception ignored) {}
                }
                catch (Exception e) {
                    wallpaperError = true;
                    LauncherUtils.logError("Error updating wallpaper offset: ", "Launcher.Workspace", e);
                }
            }
        }
    }
    
    @Override
    public final void doFrame(long frameTimeNanos) {
        animateOffset(false);
    }
    
    public final void updateTargetOffset() {
        float targetOffset = 0.0f;
        // With one page or none, the target stays 0 and only the small-page centring below
        // applies.
        if (workspace.getChildCount() > 1) {
            final int screenCount = workspace.getChildCount() - workspace.numCustomPages();
            // A trailing empty screen is left out of the scroll range only when there are more
            // than four non-custom pages.
            final int hasEmptyScreen = (screenCount > 4 && workspace.hasExtraEmptyScreen()) ? 1 : 0;
            final int minScrollX = workspace.numCustomPages();
            final int maxScrollX = workspace.getChildCount() - 1 - hasEmptyScreen;
            int leftScreen;
            int rightScreen;
            if (workspace.isLayoutRtl()) {
                leftScreen = maxScrollX;
                rightScreen = minScrollX;
            }
            else {
                rightScreen = maxScrollX;
                leftScreen = minScrollX;
            }
            final int scrollForPage = workspace.getScrollForPage(leftScreen);
            final int scrollRange = workspace.getScrollForPage(rightScreen) - scrollForPage;
            if (scrollRange != 0) {
                int rtlOffset = 0;
                if (workspace.isLayoutRtl()) {
                    final View pageAt = workspace.getPageAt(workspace.getChildCount() - 1);
                    rtlOffset = pageAt.getLeft() - workspace.getFirstChildLeft();
                }
                int scrollX = workspace.getScrollX();
                final int customPageCountLeft = workspace.getChildCount() - workspace.numCustomPages();
                final int extraEmptyScreen = (customPageCountLeft > 4 && workspace.hasExtraEmptyScreen()) ? 1 : 0;
                final int pageCount = this.workspace.getChildCount() - extraEmptyScreen - this.workspace.numCustomPages();
                // On a looping desktop outside overview, scroll past either end is scaled by the
                // page count. For example, with range 3000 and 4 pages, scrollX 3100 becomes 3000
                // - 100 * 4 = 2600, and scrollX -50 becomes 200.
                if (this.workspace.isDesktopLooper && this.workspace.mState != WorkspaceState.OVERVIEW) {
                    if (scrollX > scrollRange) {
                        scrollX = scrollRange - (scrollX - scrollRange) * pageCount;
                    }
                    else if (scrollX < 0) {
                        scrollX *= -pageCount;
                    }
                }
                // Fraction of the way through the scroll range, clamped to 0..1.
                final float dimens = Math.max(0.0f, Math.min(1.0f, (scrollX - scrollForPage - rtlOffset) / (float)scrollRange));
                final int max = Math.max(3, pageCount - 1);
                // With 3 pages and no RTL, max is 3 and the target is dimens * 2 / 3, so the
                // wallpaper uses two thirds of its width; with 5 pages, max is 4 and the target
                // equals dimens. RTL adds max - pageCount + 1.
                targetOffset = dimens * ((this.workspace.isLayoutRtl() ? (max - pageCount + 1) : 0) + (pageCount - 1)) / max;
            }
        }
        else {
            targetOffset = 0.0f;
        }
        final int visiblePageCount = this.workspace.getChildCount() - (this.workspace.hasExtraEmptyScreen() ? 1 : 0) - this.workspace.numCustomPages();
        // Centres narrow setups: 1 page adds 0.5, 2 pages add about 0.333, and 3 pages add about
        // 0.167. Three LTR pages then span about 0.167 to 0.833.
        if (visiblePageCount <= 3) {
            targetOffset += 0.5f - (visiblePageCount - 1) * 1.0f / 3.0f / 2.0f;
        }
        final WallpaperOffsetAnimator wallpaperOffset = this.workspace.mWallpaperOffset;
        if (!wallpaperOffset.frameScheduled) {
            wallpaperOffset.choreographer.postFrameCallback(wallpaperOffset);
            wallpaperOffset.frameScheduled = true;
        }
        wallpaperOffset.targetOffset = Math.max(0.0f, Math.min(targetOffset, 1.0f));
        final int currentPageCount = wallpaperOffset.workspace.getChildCount() - (wallpaperOffset.workspace.hasExtraEmptyScreen() ? 1 : 0) - wallpaperOffset.workspace.numCustomPages();
        // After the first page count is recorded, any change starts a 250 ms ease from the offset
        // currently shown rather than jumping to the new target.
        if (currentPageCount != wallpaperOffset.lastPageCount) {
            if (wallpaperOffset.lastPageCount > 0) {
                wallpaperOffset.animating = true;
                wallpaperOffset.animationStartOffset = wallpaperOffset.currentOffset;
                wallpaperOffset.animationStartTime = System.currentTimeMillis();
            }
            wallpaperOffset.lastPageCount = wallpaperOffset.workspace.getChildCount() - (wallpaperOffset.workspace.hasExtraEmptyScreen() ? 1 : 0) - wallpaperOffset.workspace.numCustomPages();
        }
        // Applies the new target right away instead of waiting for the posted frame.
        this.workspace.mWallpaperOffset.animateOffset(true);
    }
}
