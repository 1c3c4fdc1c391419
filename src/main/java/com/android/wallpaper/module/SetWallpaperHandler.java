package com.android.wallpaper.module;

import android.app.Activity;

import com.android.wallpaper.model.WallpaperInfo;

/**
 * Told how setting a wallpaper from an activity ended. WallpaperLoader (as WallpaperCallback) tells
 * it first, then its own callback.
 */
public interface SetWallpaperHandler {
    void onApplied(WallpaperInfo wallpaper, Activity activity);

    void onFailed(Throwable error, Activity activity);
}
