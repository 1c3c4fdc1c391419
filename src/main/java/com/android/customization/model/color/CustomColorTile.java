/*
 * A color option tile that keeps the source string it was built with and tints its thumbnail
 * swatches from the int array of a TimeFieldMatcher. Binding reads resources on every call, so the
 * activated state picks the padding and a boolean resource picks which array entries the swatches
 * show.
 */
package com.android.customization.model.color;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import java.util.HashMap;

import theme.ColorStyle;

public final class CustomColorTile extends ColorOption {
    public final String source;
    public final TimeFieldMatcher swatches;

    /**
     * Passes a null name to ColorOption, unlike PresetColorTile, which passes its own name.
     */
    public CustomColorTile(HashMap packages, boolean isDefault, String source, ColorStyle style, int index, TimeFieldMatcher timeFieldMatcher) {
        super(null, packages, isDefault, style, index);
        this.source = source;
        this.swatches = timeFieldMatcher;
    }

    @Override
    public final String getSource() {
        return this.source;
    }

    @Override
    public final int getLayoutResId() {
        return 2131558568;
    }

    @Override
    public final CharSequence getContentDescription(Context context) {
        return context.getString(2131953001);
    }

    @Override
    public final void bindThumbnailTile(View view) {
        TimeFieldMatcher timeFieldMatcher = this.swatches;
        Resources resources = view.getContext().getResources();
        // Activated tiles use a different padding dimension from inactive ones, so rebinding after
        // a selection change updates the swatch inset.
        int dimensionPixelSize = resources.getDimensionPixelSize(view.isActivated() ? 2131165429 : 2131165428);
        for (int index = 0; index < this.mPreviewColorIds.length; index++) {
            ImageView imageView = (ImageView) view.findViewById(this.mPreviewColorIds[index]);
            boolean remapped = view.getContext().getResources().getBoolean(2131034137);
            int[] colors = timeFieldMatcher.values;
            Drawable drawable = imageView.getDrawable();
            int color;
            // With the flag off, swatch i takes colors[i], so the array needs at least as many
            // entries as mPreviewColorIds. With it on, any index past 1 also gets colors[2], and
            // the array needs at least four entries.
            if (remapped) {
                // this layout shows the first, fourth and third colors
                if (index == 0) {
                    color = colors[0];
                } else if (index == 1) {
                    color = colors[3];
                } else {
                    color = colors[2];
                }
            } else {
                color = colors[index];
            }
            // SRC_IN keeps the drawable's shape and replaces its pixels with the color.
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            imageView.setPadding(dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize);
        }
        ImageView imageView = (ImageView) view.findViewById(2131362145);
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
        view.setContentDescription(view.getContext().getString(2131953001));
    }
}
