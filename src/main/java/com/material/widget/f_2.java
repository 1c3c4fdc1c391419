package com.material.widget;

import android.view.View;

/**
 * Click guard of the material widgets: holds the wrapped click listener (a) and whether a click
 * is pending delivery (b). BackgroundTask kind 7 clears b, then hands the click to a.
 */
public final class f_2 {
    public View.OnClickListener a;
    public boolean b;
}
