package com.calleren.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import app.teaching.RunnableTask;

/**
 * The two halves of the drawer's tab switch fade (RunnableTask type 1, target the tab host): side 0
 * belongs to the fade-out of the old pages moved into the tab host's overlay frame and empties that
 * frame when it ends or is cancelled; side 1 belongs to the fade-in of the paged view and loads the
 * pages around the current one when it ends.
 */
public final class PageFadeListener extends AnimatorListenerAdapter {
    public final RunnableTask task;
    public final int side;

    public PageFadeListener(RunnableTask task, int side) {
        this.task = task;
        this.side = side;
    }

    private void clearOverlay() {
        AppsCustomizeTabHost tabHost = (AppsCustomizeTabHost) task.target;
        tabHost.frameLayout.setVisibility(View.GONE);
        tabHost.frameLayout.removeAllViews();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (side == 0) {
            clearOverlay();
        } else {
            AppsCustomizeTabHost tabHost = (AppsCustomizeTabHost) task.target;
            AppsCustomizePagedView pagedView = tabHost.pagedView;
            pagedView.loadAssociatedPages(pagedView.getCurrentPage());
            pagedView.requestFocus();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        if (side == 0) {
            clearOverlay();
        }
    }
}
