/*
 * Recomputes a PagedView's maximum horizontal scroll once a layout transition has fully finished,
 * then stops listening.
 */
package com.calleren.launcher;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

public final class PagedViewTransitionListener implements LayoutTransition.TransitionListener {
    public final com.calleren.launcher.PagedView pagedView;

    public PagedViewTransitionListener(com.calleren.launcher.PagedView pagedView) {
        this.pagedView = pagedView;
    }

    @Override // android.animation.LayoutTransition.TransitionListener
    public final void endTransition(LayoutTransition layoutTransition, ViewGroup viewGroup, View view, int i) {
        // endTransition can fire once per animated child, so the code waits until the whole
        // transition has stopped running.
        if (layoutTransition.isRunning()) {
            return;
        }
        // Removing itself first makes the listener one-shot, so later transitions never trigger it
        // again.
        layoutTransition.removeTransitionListener(this);
        this.pagedView.updateMaxScrollX();
    }

    @Override // android.animation.LayoutTransition.TransitionListener
    public final void startTransition(LayoutTransition layoutTransition, ViewGroup viewGroup, View view, int i) {
    }
}
