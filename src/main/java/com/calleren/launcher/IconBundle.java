/*
 * Holder for an entry's icons, title, flags and a subtitle that starts empty rather than null.
 */
package com.calleren.launcher;

import android.graphics.Bitmap;

public final class IconBundle {
    public Bitmap activeIcon;
    public Bitmap icon;
    public boolean isEnabled;
    public boolean isLocked;
    public CharSequence subtitle = "";
    public CharSequence title;
}
