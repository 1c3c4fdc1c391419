package com.welrovan.lib.theme.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welrovan.lib.theme.cropwindow.CropOverlayView;

/**
 * An image fitted into the view with a crop window over it. getCroppedBitmap cuts the window's
 * part out of the full-size bitmap.
 */
public class CropImageView extends FrameLayout {
    public final ImageView imageView;
    public final CropOverlayView cropOverlayView;
    public Bitmap bitmap;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(false);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        cropOverlayView = new CropOverlayView(context);
        addView(cropOverlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows the bitmap; null clears the image. The crop window is placed at the next layout. */
    public final void setCropBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageView.setImageBitmap(bitmap);
        cropOverlayView.initialized = false;
        requestLayout();
        if (getWidth() > 0 && getHeight() > 0) {
            updateImageBounds();
        }
    }

    /** Fixes the crop window to x:y. */
    public final void setAspectRatio(int x, int y) {
        cropOverlayView.fixedAspectRatio = true;
        cropOverlayView.setAspectRatio(x, y);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed || !cropOverlayView.initialized) {
            updateImageBounds();
        }
    }

    /** The rectangle the fitted bitmap covers in this view. */
    public final void updateImageBounds() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        int width = Math.round(bitmap.getWidth() * scale);
        int height = Math.round(bitmap.getHeight() * scale);
        int left = (getWidth() - width) / 2;
        int top = (getHeight() - height) / 2;
        cropOverlayView.setImageBounds(new Rect(left, top, left + width, top + height));
    }

    /**
     * The part of the bitmap inside the crop window at full resolution, or null without a bitmap
     * or before the window is placed.
     */
    public final Bitmap getCroppedBitmap() {
        Rect bounds = cropOverlayView.imageBounds;
        if (bitmap == null || !cropOverlayView.initialized || bounds.width() == 0 || bounds.height() == 0) {
            return null;
        }
        RectF window = cropOverlayView.cropWindow;
        float scale = bitmap.getWidth() / (float) bounds.width();
        int x = Math.max(0, Math.round((window.left - bounds.left) * scale));
        int y = Math.max(0, Math.round((window.top - bounds.top) * scale));
        int width = Math.min(bitmap.getWidth() - x, Math.round(window.width() * scale));
        int height = Math.min(bitmap.getHeight() - y, Math.round(window.height() * scale));
        if (width <= 0 || height <= 0) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, x, y, width, height);
    }
}
