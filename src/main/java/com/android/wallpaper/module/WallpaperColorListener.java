package com.android.wallpaper.module;

/**
 * Told by PackageChangeCallback when a package handling the watched action is added (1), changed
 * (2) or removed (3).
 */
public interface WallpaperColorListener {
    void notifyChange(int status, String packageName);
}
