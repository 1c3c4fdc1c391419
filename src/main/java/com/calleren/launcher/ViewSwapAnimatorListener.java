/*
 * Finishes the transition between the workspace and the apps host view when its animator ends. It
 * hides the host and reports the end of the transition for both views. It can reset the host's
 * transform, then runs the caller's end action. Finally it refreshes and resumes scrolling in the
 * apps paged view.
 */
package com.calleren.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

public final class ViewSwapAnimatorListener extends AnimatorListenerAdapter {
    public final View workspaceView;
    public final View hostView;
    public final Runnable endAction;
    public final boolean reverse;
    public final Launcher launcher;

    public ViewSwapAnimatorListener(Launcher launcher, AppsCustomizeTabHost host, boolean reverse, Workspace workspace, Runnable endAction) {
        this.launcher = launcher;
        this.hostView = host;
        this.reverse = reverse;
        this.workspaceView = workspace;
        this.endAction = endAction;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Hide the host view
        hostView.setVisibility(View.GONE);
        BitmapDrawable defaultIcon = Launcher.defaultIconDrawable;
        // Both views get the same reverse flag: the host first, then the workspace.
        launcher.dispatchTransitionEnd(hostView, reverse, true);
        launcher.dispatchTransitionEnd(workspaceView, reverse, true);
        // The reset needs the slide-up transition enabled and a scrollState other than 1. It then
        // runs only if dragScale is not -1 or the host is still scaled horizontally.
        if (1 != launcher.appsPagedView.scrollState &&
                Launcher.useSlideUpTransition) {
            if (launcher.dragScale != -1.0F ||
                    hostView.getScaleX() != 1.0F) {
                // The host returns to full opacity and unit scale, translated by dragScale, while
                // the tab host's content layout becomes fully transparent.
                hostView.setTranslationY(launcher.dragScale);
                hostView.setAlpha(1.0F);
                hostView.setScaleX(1.0F);
                hostView.setScaleY(1.0F);
                launcher.appsTabHost.contentLayout.setAlpha(0.0F);
            }
        }
        // endAction may be null; when present, it runs before the paged view's scroll is updated
        // and resumed.
        if (endAction != null) {
            endAction.run();
        }
        launcher.appsPagedView.updateCurrentPageScroll();
        launcher.appsPagedView.resumeScrolling();
    }
}
