package com.android.wallpaper.module;

import android.content.Context;

import settings.IconBackSettings;

/**
 * Part of the picker's injector (AppUtils.getInstance()) that the wallpaper category picker uses:
 * the shared wallpaper category repository and the picker preferences.
 */
public interface CategoryPickerInjector extends CityInfoHolder {
    /** The shared repository of wallpaper categories (WallpaperRepository). */
    WallpaperRepository getWallpaperRepository(Context context);

    /** The picker preferences (same object as getPreferences). */
    IconBackSettings getPickerPreferences(Context context);
}
