/*
 * Connects bitmap loading or cropping to saving. Whichever result arrives, a non-null bitmap is
 * passed with the stored owner, wallpaper and size to a new WallpaperAsyncTask. Failures go to the
 * callback's onError.
 */
package com.android.wallpaper.module;

import android.graphics.Bitmap;

import com.android.wallpaper.model.WallpaperInfo;

import bitmap.BitmapCropCallback;

public final class WallpaperBitmapCallback implements BitmapCropCallback, BitmapLoadCallback {
    public final WallpaperCallback callback;
    public final WallpaperPersister owner;
    public final int size;
    public final WallpaperInfo wallpaper;

    public WallpaperBitmapCallback(WallpaperPersister owner, WallpaperInfo wallpaper, int size, WallpaperLoader callback) {
        super();
        this.owner = owner;
        this.wallpaper = wallpaper;
        this.size = size;
        this.callback = callback;
    }

    /**
     * Fills the same four fields as the other constructor, taking the arguments in a different
     * order.
     */
    public WallpaperBitmapCallback(WallpaperPersister owner, WallpaperLoader callback, WallpaperInfo wallpaper, int size) {
        super();
        this.owner = owner;
        this.callback = callback;
        this.wallpaper = wallpaper;
        this.size = size;
    }

    @Override
    public void onOutOfMemory(OutOfMemoryError e) {
        // Running out of memory is passed on as an ordinary error, so the callback handles it like
        // any other failure.
        this.callback.onError(e);
    }

    @Override
    public void onBitmapCropped(Bitmap bitmap) {
        new WallpaperAsyncTask(this.owner, this.wallpaper, bitmap, this.size, this.callback).execute(new Void[0]);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        if (bitmap == null) {
            // A null load result is reported as an error with a null throwable, so onError must
            // accept null.
            this.callback.onError(null);
            return;
        }

        new WallpaperAsyncTask(this.owner, this.wallpaper, bitmap, this.size, this.callback).execute(new Void[0]);
    }
}
