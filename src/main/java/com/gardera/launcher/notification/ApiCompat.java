package com.gardera.launcher.notification;

import android.app.WallpaperManager;
import android.graphics.drawable.Drawable;

/** Newer WallpaperManager calls, kept apart so older platforms never load them. */
public final class ApiCompat {
    private ApiCompat() {
    }

    /** The lock screen wallpaper as a drawable (API 24+), or null when there is none. */
    public static Drawable getLockDrawable(WallpaperManager wallpaperManager) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return wallpaperManager.getDrawable(WallpaperManager.FLAG_LOCK);
        }
        android.os.ParcelFileDescriptor file = wallpaperManager.getWallpaperFile(WallpaperManager.FLAG_LOCK);
        if (file == null) {
            return null;
        }
        try {
            android.graphics.Bitmap bitmap = android.graphics.BitmapFactory.decodeFileDescriptor(file.getFileDescriptor());
            return bitmap == null ? null : new android.graphics.drawable.BitmapDrawable(null, bitmap);
        } finally {
            try {
                file.close();
            } catch (java.io.IOException ignored) {
            }
        }
    }
}
