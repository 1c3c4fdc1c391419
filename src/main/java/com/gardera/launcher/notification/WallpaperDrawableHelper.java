/*
 * Static pass-throughs to WallpaperManager's setters that take a backup flag and a target flag,
 * always with a null crop hint so the whole image is used.
 */
package com.gardera.launcher.notification;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;

/** WallpaperManager's API 24 setters that take the target (home / lock) and the backup flag. */
public final class WallpaperDrawableHelper {
    private WallpaperDrawableHelper() {
    }

    public static int setBitmap(WallpaperManager wallpaperManager, Bitmap bitmap, boolean allowBackup, int which) throws IOException {
        // Returns the id WallpaperManager gives the new wallpaper, or 0 when setting it fails.
        return wallpaperManager.setBitmap(bitmap, null, allowBackup, which);
    }

    public static int setStream(WallpaperManager wallpaperManager, InputStream stream, boolean allowBackup, int which) throws IOException {
        return wallpaperManager.setStream(stream, null, allowBackup, which);
    }
}
