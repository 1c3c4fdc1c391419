/*
 * Base for previews that have no file or stream, only a Drawable. Subclasses supply loadDrawable,
 * openInputStream always returns null, and decodeBitmap turns the drawable into a bitmap.
 */
package com.android.wallpaper.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

import app.preview.WallpaperPreview;

/**
 * A preview that only exists as a Drawable (a live wallpaper thumbnail, the built-in system
 * wallpaper): decoding draws it into a bitmap.
 */
abstract class DrawablePreview extends WallpaperPreview {
    abstract Drawable loadDrawable(Context context);

    @Override
    public InputStream openInputStream(Context context) {
        return null;
    }

    @Override
    public Bitmap decodeBitmap(Context context) {
        Drawable drawable = loadDrawable(context);
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            // The drawable's own bitmap is returned, not a copy.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without a natural size report -1, so each side is clamped to at least 1; a
        // colour drawable becomes a 1x1 bitmap.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
