package com.calleren.launcher;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import crop.CropBitmapState;

import java.io.IOException;
import java.io.InputStream;

/**
 * The crop screen of an image handed to the app (ATTACH_DATA), and the base of the wallpaper
 * picker: remembers the size of the last wallpaper set from here and
 * suggests it to the WallpaperManager.
 */
public class WallpaperCropActivity extends Activity {
    public static final String PREFS_NAME = WallpaperCropActivity.class.getName();
    public static final String WALLPAPER_WIDTH_KEY = "wallpaper.width";
    public static final String WALLPAPER_HEIGHT_KEY = "wallpaper.height";
    /** The default wallpaper spans two screens of the shorter side. */
    public static final float WALLPAPER_SCREENS_SPAN = 2f;

    public CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * The image of the intent's uri to pan and zoom, and a button (ClickAction's default kind) that
     * sets the part shown as the wallpaper.
     */
    protected void init() {
        Uri uri = getIntent().getData();
        if (uri == null) {
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        cropView = new CropView(this, null);
        root.addView(cropView);
        Button set = new Button(this);
        set.setId(R.id.wallpaper_crop_set);
        set.setText(R.string.wallpaper_crop_set);
        set.setOnClickListener(new ClickAction(3, this, uri));
        root.addView(set, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        cropView.setImage(new CropBitmapState(this, uri, readImageRotation(null, null, 0, this, uri)));
    }

    /**
     * Sets the part of the image at uri that the crop view shows as the wallpaper, scaled to the
     * wallpaper height; hands it to onCropped when given (the picker keeps it among its saved
     * wallpapers); then remembers its size and closes.
     */
    public void cropImage(Uri uri, LauncherDelegate onCropped) {
        RectF shown = new RectF();
        cropView.computeDisplayRect(shown);
        float scale = cropView.viewState.scale;
        // The view's own rectangle, in pixels of the turned image.
        RectF cropRect = new RectF(-shown.left / scale, -shown.top / scale,
                (cropView.getWidth() - shown.left) / scale, (cropView.getHeight() - shown.top) / scale);
        final int outHeight = getWallpaperSize(getResources(), getWindowManager()).y;
        final int outWidth = Math.round(cropRect.width() * outHeight / cropRect.height());
        WallpaperCropTask task = new WallpaperCropTask(this, null, 0, uri, cropRect, cropView.viewState.rotation,
                outWidth, outHeight, true, onCropped != null, new Runnable() {
                    @Override
                    public void run() {
                        applySize(outWidth, outHeight);
                        setResult(RESULT_OK);
                        finish();
                    }
                });
        task.onCropped = onCropped;
        task.execute();
    }

    /**
     * The turn in degrees that the EXIF orientation of an image (a file path, else a uri, else a
     * resource) asks for; 0 when it has none or can't be read.
     */
    public static int readImageRotation(String path, Resources res, int resId, Context context, Uri uri) {
        InputStream in = null;
        try {
            ExifInterface exif;
            if (path != null) {
                exif = new ExifInterface(path);
            } else {
                in = uri != null ? context.getContentResolver().openInputStream(uri) : res.openRawResource(resId);
                exif = new ExifInterface(in);
            }
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * Stores the size of the wallpaper just set (0 x 0 forgets it) and suggests the matching
     * desired dimensions.
     */
    public void applySize(int width, int height) {
        SharedPreferences sp = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (width != 0 && height != 0) {
            editor.putInt(WALLPAPER_WIDTH_KEY, width);
            editor.putInt(WALLPAPER_HEIGHT_KEY, height);
        } else {
            editor.remove(WALLPAPER_WIDTH_KEY);
            editor.remove(WALLPAPER_HEIGHT_KEY);
        }
        editor.apply();
        suggestWallpaperDimension(getResources(), sp, getWindowManager(), WallpaperManager.getInstance(this));
    }

    /**
     * Suggests the saved wallpaper size, or the default one, off the main thread; nothing is
     * suggested when the manager already wants that size.
     */
    public static void suggestWallpaperDimension(Resources res, SharedPreferences sp,
            WindowManager windowManager, final WallpaperManager wallpaperManager) {
        Point defaultSize = getWallpaperSize(res, windowManager);
        final int width = sp.getInt(WALLPAPER_WIDTH_KEY, defaultSize.x);
        final int height = sp.getInt(WALLPAPER_HEIGHT_KEY, defaultSize.y);
        if (width == wallpaperManager.getDesiredMinimumWidth()
                && height == wallpaperManager.getDesiredMinimumHeight()) {
            return;
        }
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    wallpaperManager.suggestDesiredDimensions(width, height);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Default wallpaper size: as tall as the longer screen side and as wide as two of the shorter
     * sides (at least the longer side). For example, 1080x1920 gives 2160x1920.
     */
    public static Point getWallpaperSize(Resources res, WindowManager windowManager) {
        Point minDims = new Point();
        Point maxDims = new Point();
        windowManager.getDefaultDisplay().getCurrentSizeRange(minDims, maxDims);
        int maxDim = Math.max(maxDims.x, maxDims.y);
        int minDim = Math.max(minDims.x, minDims.y);
        return new Point(Math.max((int) (minDim * WALLPAPER_SCREENS_SPAN), maxDim), maxDim);
    }

    /**
     * The largest rectangle of the in-image with the out aspect ratio: centred, or at the left
     * edge when leftAligned (only horizontal slack is aligned).
     */
    public static RectF computeCropRect(int inWidth, int inHeight, int outWidth, int outHeight,
            boolean leftAligned) {
        RectF cropRect = new RectF();
        if (inWidth / (float) inHeight > outWidth / (float) outHeight) {
            cropRect.top = 0;
            cropRect.bottom = inHeight;
            cropRect.left = (inWidth - (outWidth / (float) outHeight) * inHeight) / 2;
            cropRect.right = inWidth - cropRect.left;
            if (leftAligned) {
                cropRect.right -= cropRect.left;
                cropRect.left = 0;
            }
        } else {
            cropRect.left = 0;
            cropRect.right = inWidth;
            cropRect.top = (inHeight - (outHeight / (float) outWidth) * inWidth) / 2;
            cropRect.bottom = inHeight - cropRect.top;
        }
        return cropRect;
    }

    static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
