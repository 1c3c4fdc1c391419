package com.android.wallpaper.module;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import picker.CurrentWallpaperData;
import settings.IconBackSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the metadata of the current home and lock wallpapers off the main thread and hands it to
 * the listener on the main thread (TransformCache.loadWallpaper). The metadata is what
 * WallpaperPersister / WallpaperAsyncTask stored in the picker preferences; the lock data is
 * null when the lock screen shows the home wallpaper.
 */
public final class CurrentWallpaperLoadTask extends AsyncTask<Void, Void, Void> {
    public final WallpaperLoader refresher;
    public final CurrentWallpaperCallback listener;
    public CurrentWallpaperData homeData;
    public CurrentWallpaperData lockData;
    public int presentationMode;

    public CurrentWallpaperLoadTask(WallpaperLoader refresher, CurrentWallpaperCallback listener) {
        this.refresher = refresher;
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // The shared refresher keeps the picker preferences (with the application context) in items.
        IconBackSettings settings = (IconBackSettings) refresher.items;
        Context context = settings.context;
        SharedPreferences prefs = settings.prefs;
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        presentationMode = prefs.getInt("wallpaper_presentation_mode", 1);
        homeData = read(context, prefs, "home", wallpaperManager.getWallpaperInfo());
        if (wallpaperManager.getWallpaperId(WallpaperManager.FLAG_LOCK) > 0) {
            lockData = read(context, prefs, "lock", null);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
        listener.onCurrentWallpaperLoaded(homeData, lockData, presentationMode);
    }

    /** Label and icon are stored as resource entry names; a missing name is id 0. */
    private static CurrentWallpaperData read(Context context, SharedPreferences prefs, String screen,
            android.app.WallpaperInfo liveInfo) {
        List<String> attributions = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            attributions.add(prefs.getString(screen + "_wallpaper_attribution_line_" + i, null));
        }
        String label = prefs.getString(screen + "_wallpaper_action_label", null);
        String icon = prefs.getString(screen + "_wallpaper_action_icon", null);
        int labelRes = label == null ? 0
                : context.getResources().getIdentifier(label, "string", context.getPackageName());
        int iconRes = icon == null ? 0
                : context.getResources().getIdentifier(icon, "drawable", context.getPackageName());
        return new CurrentWallpaperData(attributions, prefs.getString(screen + "_wallpaper_action_url", null),
                labelRes, iconRes, prefs.getString(screen + "_wallpaper_collection_id", null), liveInfo);
    }
}
