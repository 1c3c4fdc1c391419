/*
 * Starts an animator on the first frame its view draws. The started flag makes every later draw do
 * nothing, and an animator with zero duration is marked started but never run. After starting, a
 * DeferredActionRunnable built with this listener is posted to the view.
 */
package com.calleren.launcher;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public final class OnDrawStartListener implements ViewTreeObserver.OnDrawListener {
    public final Animator animator;
    public boolean started;
    public final View view;

    public OnDrawStartListener(AnimatorSet animatorSet, ViewGroup viewGroup) {
        animator = animatorSet;
        view = viewGroup;
        started = false;
    }

    @Override
    public final void onDraw() {
        if (started) {
            return;
        }
        started = true;

        Animator animation = animator;

        if (animation.getDuration() == 0L) {
            return;
        }

        animation.start();

        DeferredActionRunnable deferr = new DeferredActionRunnable(12, this, this);
        view.post(deferr);
    }
}
