package com.google.android.gms.dynamite;

import android.app.WallpaperColors;
import android.app.WallpaperManager;

/** The app's wallpaper helper (O MR1 and later). */
public final class a_2 {
    private a_2() {
    }

    /** The colours of the home-screen wallpaper; null when the system has none. */
    public static WallpaperColors g(WallpaperManager wallpaperManager) {
        return wallpaperManager.getWallpaperColors(WallpaperManager.FLAG_SYSTEM);
    }
}
