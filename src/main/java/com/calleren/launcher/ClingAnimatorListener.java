/*
 * Animator listener that hides a teaching overlay once its animation ends and then runs the
 * dismiss action, so the follow-up work happens only after the overlay is gone.
 */
package com.calleren.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.calleren.blurfilter.TeachingView;

public final class ClingAnimatorListener extends AnimatorListenerAdapter {
    public final TeachingView cling;
    public final Runnable endAction;
    public final int variant;

    public ClingAnimatorListener(TeachingView cling, ClingDismissRunnable clingDismissRunnable, int i) {
        this.variant = i;
        this.cling = cling;
        this.endAction = clingDismissRunnable;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The variant 0 branch and the default branch do the same thing. GONE also removes the
        // view from layout, and the end action runs only after the view is hidden.
        switch (variant) {
            case 0:
                cling.setVisibility(View.GONE);
                endAction.run();
                return;
            default:
                cling.setVisibility(View.GONE);
                endAction.run();
                return;
        }
    }
}
