/*
 * An ImageView subclass that adds two public fields, a preview bitmap and a canvas. None of its
 * own code uses them, and both constructors just delegate to ImageView.
 */
package com.calleren.launcher.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

public class PreviewImageView extends ImageView {

    public Bitmap previewBitmap;
    public Canvas previewCanvas;

    public PreviewImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreviewImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
