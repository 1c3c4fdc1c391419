package com.gardera.launcher.notification;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import java.io.IOException;

/** Sets the home screen wallpaper through the API 24 setter. */
public final class WallpaperHelper {
    private WallpaperHelper() {
    }

    public static int setBitmapCompat(WallpaperManager wallpaperManager, Bitmap bitmap) throws IOException {
        return wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
    }
}
