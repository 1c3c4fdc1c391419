package com.android.wallpaper.module;

import android.content.Context;

/** Part of the picker's injector (AppUtils.getInstance()): hands out the wallpaper persister. */
public interface PersisterProvider {
    WallpaperPersister getWallpaperPersister(Context context);
}
