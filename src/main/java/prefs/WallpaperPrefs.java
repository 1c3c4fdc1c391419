package prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.File;

import settings.IconBackSettings;

/**
 * Metadata of the current home and lock wallpapers. homePrefs is the picker's backed-up store
 * (attribution, action url/label/icon, collection id, hash codes, presentation mode); lockPrefs
 * is a store kept out of backups for device-bound values (wallpaper ids, backing files, remote
 * ids). Both are SharedPreferences.
 */
public final class WallpaperPrefs {
    public final Object context;
    public final Object homePrefs;
    public final Object lockPrefs;

    public WallpaperPrefs(Context context) {
        Context app = context.getApplicationContext();
        this.context = app;
        this.homePrefs = new IconBackSettings(app).prefs;
        this.lockPrefs = app.getSharedPreferences("customization_preferences_nobackup", Context.MODE_PRIVATE);
    }

    public String getHomeBackingFile() {
        return ((SharedPreferences) lockPrefs).getString("home_wallpaper_backing_file", null);
    }

    public void setHomeBackingFile(String path) {
        ((SharedPreferences) lockPrefs).edit().putString("home_wallpaper_backing_file", path).apply();
    }

    public void setLockBackingFile(String path) {
        ((SharedPreferences) lockPrefs).edit().putString("lock_wallpaper_backing_file", path).apply();
    }

    /**
     * Stores a string or drawable resource as its entry name under key (resource ids change
     * between builds, names don't); 0 removes the key.
     */
    public void storeResourceIdInPrefs(int resId, String key) {
        SharedPreferences.Editor editor = ((SharedPreferences) homePrefs).edit();
        if (resId == 0) {
            editor.remove(key);
        } else {
            editor.putString(key, ((Context) context).getResources().getResourceEntryName(resId));
        }
        editor.apply();
    }

    /** Deletes the home wallpaper's backing file and forgets all home wallpaper metadata. */
    public void clearHomeState() {
        String backingFile = getHomeBackingFile();
        if (!TextUtils.isEmpty(backingFile)) {
            new File(backingFile).delete();
        }
        ((SharedPreferences) homePrefs).edit().remove("home_wallpaper_attribution_line_1")
                .remove("home_wallpaper_attribution_line_2")
                .remove("home_wallpaper_attribution_line_3")
                .remove("home_wallpaper_action_url")
                .remove("home_wallpaper_action_label")
                .remove("home_wallpaper_action_icon")
                .remove("home_wallpaper_collection_id")
                .remove("home_wallpaper_hash_code").apply();
        ((SharedPreferences) lockPrefs).edit().remove("home_wallpaper_id")
                .remove("home_wallpaper_backing_file")
                .remove("home_wallpaper_remote_id")
                .remove("home_wallpaper_base_image_url").apply();
    }

    /** Writes both stores to disk now (the individual changes were applied asynchronously). */
    public void commitWallpaperChanges() {
        ((SharedPreferences) homePrefs).edit().commit();
        ((SharedPreferences) lockPrefs).edit().commit();
    }
}
