package com.android.photos.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import crop.CropBitmapState;
import cropstate.ImageViewState;

/**
 * Shows the image of viewState.source with its point (centerX, centerY) at the centre of the view,
 * turned by viewState.rotation degrees and scaled by viewState.scale. Changes to viewState are made
 * under lock.
 */
public class TiledImageView extends View {
    public final Object lock = new Object();
    public final ImageViewState viewState = new ImageViewState();
    private final Matrix drawMatrix = new Matrix();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public TiledImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A new state was set: draw it on the next frame. */
    public void refreshState(ImageViewState state) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        synchronized (lock) {
            CropBitmapState source = viewState.source;
            Bitmap bitmap = source == null ? null : source.bitmapHolder.bitmap;
            if (bitmap == null) {
                return;
            }
            // The shown bitmap may be decoded smaller than the image; centre and scale are in image pixels.
            float sample = source.width / (float) bitmap.getWidth();
            drawMatrix.setScale(sample, sample);
            drawMatrix.postTranslate(-viewState.centerX, -viewState.centerY);
            drawMatrix.postRotate(viewState.rotation);
            drawMatrix.postScale(viewState.scale, viewState.scale);
            drawMatrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
            canvas.drawBitmap(bitmap, drawMatrix, paint);
        }
    }
}
