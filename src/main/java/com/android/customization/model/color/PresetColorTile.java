/*
 * A preset color option whose thumbnail tints its swatches alternately with the two ints of a
 * ColorPair. It always reports the source "preset" and always passes false for isDefault to
 * ColorOption.
 */
package com.android.customization.model.color;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;

import java.util.HashMap;

import theme.ColorStyle;

public class PresetColorTile extends ColorOption {
    public final ColorPair palette;

    public PresetColorTile(String name, HashMap packages, ColorStyle style, int index, ColorPair colorPair) {
        super(name, packages, false, style, index);
        this.palette = colorPair;
    }

    @Override
    public final String getSource() {
        return "preset";
    }

    @Override
    public final int getLayoutResId() {
        return 2131558568;
    }

    @Override
    public void bindThumbnailTile(View view) {
        ColorPair colorPair = this.palette;
        Resources resources = view.getContext().getResources();
        // Activated tiles use a different padding dimension, which is applied to every swatch
        // below.
        int dimensionPixelSize = resources.getDimensionPixelSize(view.isActivated() ? 2131165429 : 2131165428);
        for (int index = 0; index < this.mPreviewColorIds.length; index++) {
            ImageView imageView = (ImageView) view.findViewById(this.mPreviewColorIds[index]);
            // even swatches take the secondary color, odd ones the primary
            int color = index % 2 == 0 ? colorPair.secondary : colorPair.primary;
            imageView.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            imageView.setPadding(dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize);
        }
        // Unlike CustomColorTile, this takes its description from getContentDescription, which
        // this class does not override.
        view.setContentDescription(getContentDescription(view.getContext()));
        // The layout may lack this view; when it is present it is set to View.GONE.
        ImageView imageView = (ImageView) view.findViewById(2131362145);
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
    }
}
