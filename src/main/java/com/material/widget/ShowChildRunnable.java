package com.material.widget;

import android.view.View;

/**
 * One step of FloatingActionMenu's opening or closing: kind 0 shows the child view (fading in),
 * kind 1 fades it out and hides it.
 */
public final class ShowChildRunnable implements Runnable {
    public final View child;
    public final int kind;

    public ShowChildRunnable(View child, int kind) {
        this.child = child;
        this.kind = kind;
    }

    @Override
    public void run() {
        child.animate().cancel();
        if (kind == 0) {
            child.setAlpha(0f);
            child.setVisibility(View.VISIBLE);
            child.animate().alpha(1f).setDuration(150).start();
        } else {
            child.animate().alpha(0f).setDuration(150)
                    .withEndAction(() -> child.setVisibility(View.INVISIBLE)).start();
        }
    }
}
