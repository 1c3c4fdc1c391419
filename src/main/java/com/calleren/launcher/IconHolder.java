/*
 * Plain holder pairing a scale with a normal and a focused bitmap drawable.
 */
package com.calleren.launcher;

import android.graphics.drawable.BitmapDrawable;

public final class IconHolder {
    public float scale;
    public BitmapDrawable normalBitmap;
    public BitmapDrawable focusedBitmap;
}
