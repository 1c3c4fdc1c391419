package com.android.wallpaper.module;

import android.content.Context;

import launcher.pagetransform.TransformCache;
import logging.EventLogger;
import wallpaper.compat.WallpaperManagerCompat;

/**
 * The injector (AppUtils.getInstance()) as the wallpaper side of the picker sees it: it hands out
 * the shared current-wallpaper loader, the WallpaperManager access and the event logger.
 */
public interface AppInjector extends CityInfoHolder {
    /** The shared loader of the current home/lock wallpaper infos (TransformCache kind 1). */
    TransformCache getWallpaperInfoLoader(Context context);

    WallpaperManagerCompat getWallpaperManagerCompat(Context context);

    EventLogger getEventLogger();
}
