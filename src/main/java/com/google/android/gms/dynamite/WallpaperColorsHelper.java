package com.google.android.gms.dynamite;

import android.app.WallpaperColors;
import android.app.WallpaperManager;

/** The app's wallpaper helper (O MR1 and later). */
public final class WallpaperColorsHelper {
    private WallpaperColorsHelper() {
    }

    /** The colours of the home-screen wallpaper; null when the system has none. */
    public static WallpaperColors getSystemWallpaperColors(WallpaperManager wallpaperManager) {
        return wallpaperManager.getWallpaperColors(WallpaperManager.FLAG_SYSTEM);
    }
}
