/*
 * Adds only a constructor to SectionView, so it keeps the vertical LinearLayout orientation set
 * there.
 */
package com.android.wallpaper.picker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/** The compact form of the recommended-wallpapers row. */
public class WallpaperRecommendSimpleSectionView extends SectionView {
    public WallpaperRecommendSimpleSectionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
