package com.calleren.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import preview.BaseDragPreview;

/**
 * Marks a folder preview as animating while its first-item animation runs (so the preview draws
 * only the animated item), then hands the end to the caller's listener. The mode tells which
 * preview style started it.
 */
public final class FolderAnimationListener extends AnimatorListenerAdapter {
    public final int mode;
    public final BaseDragPreview preview;
    public final RunnableAnimatorListener listener;

    public FolderAnimationListener(int mode, BaseDragPreview preview, RunnableAnimatorListener listener) {
        this.mode = mode;
        this.preview = preview;
        this.listener = listener;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        preview.animating = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        preview.animating = false;
        if (listener != null) {
            listener.onAnimationEnd(animation);
        }
    }
}
