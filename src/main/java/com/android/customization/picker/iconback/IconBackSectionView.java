package com.android.customization.picker.iconback;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.android.wallpaper.picker.SectionView;

/**
 * Section view holding the icon back pager; its controller looks the children up by id.
 */
public class IconBackSectionView extends SectionView {
    public IconBackSectionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
