package com.android.wallpaper.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * Root view of one section of the customization picker (colors, icon shape, icon back, dark
 * mode...). Each section controller inflates its own subclass from a layout.
 */
public class SectionView extends LinearLayout {

    /** Told when the section's own control (a switch) turns the section's feature on or off. */
    public interface SectionViewListener {
        void onViewActivated(Context context, boolean viewActivated);
    }

    public SectionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
