package com.calleren.launcher;

import android.graphics.Bitmap;

/**
 * An icon to pass through the current theme. applyTheme replaces icon with the themed bitmap.
 * An adapted request also carries the untreated bitmap, which is kept when theming gives none.
 */
public final class ThemedIconRequest {
    public CharSequence title;
    public Bitmap icon;
    public Bitmap originalIcon;
    public boolean adapted;
}
