package com.calleren.launcher;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.view.WindowManager;

import java.io.IOException;

/**
 * Base of the wallpaper picker: remembers the size of the last wallpaper set from here and
 * suggests it to the WallpaperManager.
 */
public class WallpaperCropActivity extends Activity {
    public static final String PREFS_NAME = WallpaperCropActivity.class.getName();
    public static final String WALLPAPER_WIDTH_KEY = "wallpaper.width";
    public static final String WALLPAPER_HEIGHT_KEY = "wallpaper.height";
    /** The default wallpaper spans two screens of the shorter side. */
    public static final float WALLPAPER_SCREENS_SPAN = 2f;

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
