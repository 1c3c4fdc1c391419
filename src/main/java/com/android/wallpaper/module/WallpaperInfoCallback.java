package com.android.wallpaper.module;

import com.android.wallpaper.model.WallpaperInfo;

/** Gets the current home and lock wallpapers as WallpaperInfo; lock is null when it is the home one. */
public interface WallpaperInfoCallback {
    void onWallpaperInfoCreated(WallpaperInfo home, WallpaperInfo lock);
}
