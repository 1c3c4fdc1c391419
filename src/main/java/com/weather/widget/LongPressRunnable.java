package com.weather.widget;

import android.view.View;
import android.view.ViewConfiguration;

import app.dispatch.DispatchRunnable;

/**
 * Long-press check for a weather view: scheduled on touch down, it performs the view's long
 * click when the press lasts (DispatchRunnable kind 17); handled tells that it did.
 */
public final class LongPressRunnable {
    public final View view;
    public boolean handled;
    private Runnable pending;

    public LongPressRunnable(View view) {
        this.view = view;
    }

    public void postCheckForLongPress() {
        handled = false;
        if (pending == null) {
            pending = new DispatchRunnable(this, 17);
        }
        view.postDelayed(pending, ViewConfiguration.getLongPressTimeout());
    }

    public void cancelLongPress() {
        handled = false;
        if (pending != null) {
            view.removeCallbacks(pending);
        }
    }
}
