/*
 * An ImageView that, whenever its drawable is replaced or the view leaves the window, passes the
 * outgoing drawable to recycleDrawable, which walks into layer drawables.
 */
package com.calleren.launcher.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RecyclingImageView extends ImageView {
    public RecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onDetachedFromWindow() {
        // Clearing the image here routes the current drawable through the override below before
        // the superclass detach runs.
        setImageDrawable(null);
        super.onDetachedFromWindow();
    }

    @Override
    public final void setImageDrawable(Drawable newDrawable) {
        // Fetched before the swap because getDrawable returns the new drawable afterwards.
        Drawable previousDrawable = getDrawable();
        super.setImageDrawable(newDrawable);
        recycleDrawable(previousDrawable);
    }

    public static void recycleDrawable(Drawable drawable) {
        // Recursion reaches layers nested at any depth; a null or non-layer drawable ends the
        // walk.
        if (drawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) drawable;
            for (int i = 0; i < layerDrawable.getNumberOfLayers(); i++) {
                recycleDrawable(layerDrawable.getDrawable(i));
            }
        }
    }
}
