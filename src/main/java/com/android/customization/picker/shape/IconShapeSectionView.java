package com.android.customization.picker.shape;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.android.wallpaper.picker.SectionView;

/**
 * Section view holding the icon shape grid and the icon stroke picker; its controller looks the children up by id.
 */
public class IconShapeSectionView extends SectionView {
    public IconShapeSectionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
