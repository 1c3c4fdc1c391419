package provider;

import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.content.pm.ProviderInfo;
import android.database.Cursor;

import com.android.wallpaper.module.WallpaperLoader;

import app.tasks.ActionHandler;
import settings.IconBackSettings;

/**
 * Runs on the WallpaperLoader's executor. Kind 17 reads the themed-icon state from the provider
 * and mirrors it in the local preference, the reverse of what setting it does. Without a provider,
 * or with no row, nothing changes.
 */
public final class LoaderTask implements Runnable {
    public final WallpaperLoader loader;
    public final int kind;

    public LoaderTask(WallpaperLoader loader, int kind) {
        this.loader = loader;
        this.kind = kind;
    }

    @Override
    public void run() {
        ActionHandler handler = (ActionHandler) loader.listener;
        if (handler == null || (ProviderInfo) handler.target == null) {
            return;
        }
        Cursor cursor = ((ContentResolver) loader.store).query(handler.buildUri("icon_themed"), null, null, null, null);
        if (cursor == null) {
            return;
        }
        if (cursor.moveToFirst()) {
            ((SharedPreferences) ((IconBackSettings) loader.items).prefs).edit()
                    .putBoolean("themepicker_themed_icon_enabled", cursor.getInt(0) > 0).apply();
        }
        cursor.close();
    }
}
