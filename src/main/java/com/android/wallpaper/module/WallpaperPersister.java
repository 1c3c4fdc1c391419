package com.android.wallpaper.module;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;

import compat.WallpaperSetter;
import prefs.WallpaperPrefs;
import settings.IconBackSettings;

import java.io.IOException;
import java.util.List;

/** Sets bitmaps and streams as the system wallpaper (see WallpaperAsyncTask, which does the work off the main thread). */
public class WallpaperPersister {
    public final Context context;
    public final WallpaperSetter setter;
    /** Metadata of the current home and lock wallpapers. */
    public final WallpaperPrefs prefs;
    /** Told after a wallpaper was set. */
    public final WallpaperChangedNotifier holder = WallpaperChangedNotifier.instance;

    public WallpaperPersister(Context context) {
        this.context = context.getApplicationContext();
        this.setter = new WallpaperSetter(this.context);
        this.prefs = new WallpaperPrefs(this.context);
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

    /**
     * Sets a rotating wallpaper's bitmap on the home screen (WallpaperManager.FLAG_SYSTEM) and,
     * when that worked, stores its metadata in the picker's preferences: up to three attribution
     * lines, the action url, label and icon (as resource entry names, 0 = none) and collection id.
     */
    public boolean persist(Bitmap bitmap, List<String> attributions, int actionLabelRes, int actionIconRes,
            String actionUrl, String collectionId) {
        if (setBitmapWallpaper(bitmap, 1, true) == 0) {
            return false;
        }
        SharedPreferences.Editor editor = new IconBackSettings(context).prefs.edit();
        for (int i = 0; i < 3; i++) {
            editor.putString("home_wallpaper_attribution_line_" + (i + 1), i < attributions.size() ? attributions.get(i) : null);
        }
        editor.putString("home_wallpaper_action_url", actionUrl)
                .putString("home_wallpaper_action_label", actionLabelRes == 0 ? null : context.getResources().getResourceEntryName(actionLabelRes))
                .putString("home_wallpaper_action_icon", actionIconRes == 0 ? null : context.getResources().getResourceEntryName(actionIconRes))
                .putString("home_wallpaper_collection_id", collectionId)
                .apply();
        return true;
    }
}
