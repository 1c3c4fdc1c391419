package com.android.wallpaper.module;

import picker.CurrentWallpaperData;

/**
 * Gets what was read about the current wallpapers: home, lock (null when the lock screen shows the
 * home wallpaper) and the presentation mode.
 */
public interface CurrentWallpaperCallback {
    void onCurrentWallpaperLoaded(CurrentWallpaperData homeData, CurrentWallpaperData lockData, int presentationMode);
}
