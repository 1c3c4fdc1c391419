/*
 * Makes a view visible and then runs an optional follow-up. Mode 1 expects a non-null view, while
 * every other mode skips a null view. The no-argument constructor has no view and no follow-up, so
 * running it does nothing.
 */
package com.calleren.launcher;

import android.view.View;

public final class VisibilityRunnable implements Runnable {
    public final int mode;
    public final View view;
    public final Runnable onEnd;

    public VisibilityRunnable() {
        this.mode = 0;
        this.view = null;
        this.onEnd = null;
    }

    public VisibilityRunnable(final View view, final Runnable onEnd, final int mode) {
        this.mode = mode;
        this.view = view;
        this.onEnd = onEnd;
    }

    @Override
    public void run() {
        switch (this.mode) {
            default: {
                if (this.view != null) {
                    this.view.setVisibility(View.VISIBLE);
                }
                // onEnd runs after the visibility change, so it already sees the view as visible.
                if (this.onEnd != null) {
                    this.onEnd.run();
                }
                break;
            }
            case 1: {
                this.view.setVisibility(View.VISIBLE);
                if (this.onEnd != null) {
                    this.onEnd.run();
                }
                break;
            }
            case 0: {
                if (this.view != null) {
                    this.view.setVisibility(View.VISIBLE);
                }
                if (this.onEnd != null) {
                    this.onEnd.run();
                }
                break;
            }
        }
    }
}
