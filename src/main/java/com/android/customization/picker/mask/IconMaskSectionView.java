package com.android.customization.picker.mask;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.android.wallpaper.picker.SectionView;

/**
 * Section view holding the icon mask pager; its controller looks the children up by id.
 */
public class IconMaskSectionView extends SectionView {
    public IconMaskSectionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
