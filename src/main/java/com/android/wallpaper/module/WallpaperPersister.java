package com.android.wallpaper.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import compat.WallpaperSetter;

import java.io.IOException;

/** Sets bitmaps and streams as the system wallpaper (see WallpaperAsyncTask, which does the work off the main thread). */
public class WallpaperPersister {
    public final Context context;
    public final WallpaperSetter setter;

    public WallpaperPersister(Context context) {
        this.context = context.getApplicationContext();
        this.setter = new WallpaperSetter(this.context);
    }

    /**
     * Sets bitmap as wallpaper on the screens in which and returns the new wallpaper id, or 0 if
     * setting failed.
     */
    public int setBitmapWallpaper(Bitmap bitmap, int which, boolean allowBackup) {
        try {
            return setter.wallpaperManager.setBitmap(bitmap, null, allowBackup, which);
        } catch (IOException e) {
            Log.e("WallpaperPersister", "unable to set static wallpaper", e);
            return 0;
        }
    }
}
