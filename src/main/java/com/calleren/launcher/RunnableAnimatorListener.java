/*
 * Animator listener that runs a stored Runnable when an animation ends, which also follows a
 * cancel.
 */
package com.calleren.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class RunnableAnimatorListener extends AnimatorListenerAdapter {

    public final int mode;

    public final Runnable endAction;

    public RunnableAnimatorListener(Runnable runnable, int mode) {
        super();
        this.mode = mode;
        this.endAction = runnable;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Only mode 0 tolerates a null endAction; modes 1 and above call run() directly and behave
        // the same.
        int mode = this.mode;
        switch (mode) {
            case 0:
                if (this.endAction != null) {
                    this.endAction.run();
                    return;
                }
                return;
            case 1:
                this.endAction.run();
                return;
            default:
                this.endAction.run();
                return;
        }
    }
}
