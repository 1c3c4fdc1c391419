package com.calleren.launcher;

import android.graphics.Rect;

/*
 * Implemented by views that receive window insets.
 */
public interface InsetsListener {
    /**
     * Called with the window insets for the implementing view.
     */
    void setInsets(Rect insets);
}
