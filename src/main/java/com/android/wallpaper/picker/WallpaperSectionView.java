package com.android.wallpaper.picker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * The wallpaper section of the customization picker: the home and lock screen preview cards side by
 * side. The controller (WallpaperSectionController) fills it.
 */
public class WallpaperSectionView extends SectionView {
    /** Default height in px of the section's preview row, before the screen aspect ratio is known. */
    public static int defaultHeight = 0;

    public WallpaperSectionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
