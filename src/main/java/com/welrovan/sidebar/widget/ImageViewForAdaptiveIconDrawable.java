/*
 * ImageView that swallows any exception thrown when a drawable invalidates it, and otherwise draws
 * as usual.
 */
package com.welrovan.sidebar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

public class ImageViewForAdaptiveIconDrawable extends ImageView {
	public ImageViewForAdaptiveIconDrawable(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final void invalidateDrawable(Drawable drawable) {
		// A failing invalidation is dropped, so the drawable that triggered it sees no exception.
		try {
			super.invalidateDrawable(drawable);
		} catch (Exception ignore) {

		}
	}

	@Override
	public final void draw(Canvas canvas) {
		super.draw(canvas);
	}
}
