package com.android.wallpaper.picker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/** The recommended-wallpapers row of the customization picker (RecommendSectionController). */
public class WallpaperRecommendSectionView extends SectionView {
    public WallpaperRecommendSectionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
