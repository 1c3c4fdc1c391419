package com.material.widget;

import android.view.View;

/**
 * Click guard of the material widgets: holds the wrapped click listener (clickListener) and whether
 * a click is pending delivery (clickPending). BackgroundTask kind 7 clears clickPending, then hands
 * the click to clickListener.
 */
public final class ClickGuard {
    public View.OnClickListener clickListener;
    public boolean clickPending;
}
