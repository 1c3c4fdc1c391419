/*
 * Decodes the image on a worker thread in doInBackground, then rotates, crops and scales it and
 * encodes the result as JPEG bytes. When setWallpaper is set, those bytes also go to
 * WallpaperManager from the worker thread. onPostExecute then passes non-null bytes to onCropped
 * and runs onEndCrop. onCropped is a mutable field, so it must be assigned before the task
 * finishes for the crop to be saved. A failed decode, a crop outside the image or an IOException
 * from setStream all yield null bytes, which skips saving but still runs onEndCrop.
 */
package com.calleren.launcher;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Crops an image (a uri, or a resource) off the main thread: turns it by rotation degrees, cuts
 * cropRect (in the turned image's pixels) and scales that to outWidth x outHeight. The result is set
 * as the wallpaper when setWallpaper, and handed to onCropped (LauncherDelegate.saveWallpaper) when
 * saveCropped; then onEndCrop runs on the main thread.
 */
public final class WallpaperCropTask extends AsyncTask<Void, Void, byte[]> {
    public final Context context;
    public final Resources resources;
    public final int resId;
    public final Uri uri;
    public final RectF cropRect;
    public final int rotation;
    public final int outWidth;
    public final int outHeight;
    public final boolean setWallpaper;
    public final boolean saveCropped;
    public final Runnable onEndCrop;
    public LauncherDelegate onCropped;

    /**
     * Passes a null uri, so decode falls back to the raw resource resId.
     */
    public WallpaperCropTask(Context context, Resources resources, int resId, RectF cropRect, int rotation,
            int outWidth, int outHeight, boolean setWallpaper, boolean saveCropped, Runnable onEndCrop) {
        this(context, resources, resId, null, cropRect, rotation, outWidth, outHeight, setWallpaper, saveCropped, onEndCrop);
    }

    public WallpaperCropTask(Context context, Resources resources, int resId, Uri uri, RectF cropRect, int rotation,
            int outWidth, int outHeight, boolean setWallpaper, boolean saveCropped, Runnable onEndCrop) {
        this.context = context;
        this.resources = resources;
        this.resId = resId;
        this.uri = uri;
        this.cropRect = cropRect;
        this.rotation = rotation;
        this.outWidth = outWidth;
        this.outHeight = outHeight;
        this.setWallpaper = setWallpaper;
        this.saveCropped = saveCropped;
        this.onEndCrop = onEndCrop;
    }

    @Override
    protected byte[] doInBackground(Void... params) {
        // Neither a sample size nor bounds-only is set, so this is a full-size decode; it is null
        // when the uri or resource can't be opened.
        Bitmap bitmap = WallpaperPickerActivity.decode(context, uri, null, resources, resId, new BitmapFactory.Options());
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(rotation);
        // Rotating into a new bitmap changes its size (a 400x300 image turned 90 degrees becomes
        // 300x400), which is why cropRect is read in the turned image's pixels.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        Rect src = new Rect();
        // roundOut widens to whole pixels: (10.2, 5.7, 100.1, 50) becomes (10, 5, 101, 50).
        cropRect.roundOut(src);
        // intersect also trims src to the part inside the bitmap, so a partly outside crop is
        // still scaled to the full output size.
        if (!src.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            return null;
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, src.left, src.top, src.width(), src.height());
        // Scaled to exactly outWidth x outHeight without keeping the crop's aspect ratio.
        Bitmap scaled = Bitmap.createScaledBitmap(cropped, outWidth, outHeight, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 90 drops any alpha channel.
        scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
        byte[] bytes = out.toByteArray();
        if (setWallpaper) {
            try {
                WallpaperManager.getInstance(context).setStream(new ByteArrayInputStream(bytes));
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        return bytes;
    }

    @Override
    protected void onPostExecute(byte[] bytes) {
        // Saving needs all three: bytes from a successful crop, saveCropped, and an assigned
        // onCropped.
        if (bytes != null && saveCropped && onCropped != null) {
            onCropped.saveWallpaper(bytes);
        }
        if (onEndCrop != null) {
            onEndCrop.run();
        }
    }
}
