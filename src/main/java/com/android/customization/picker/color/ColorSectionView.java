package com.android.customization.picker.color;

import android.content.Context;
import android.util.AttributeSet;

import com.android.wallpaper.picker.SectionView;

/**
 * Root view of the color section layouts (color_section_view, color_section_tablet_view).
 */
public final class ColorSectionView extends SectionView {
    public ColorSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
