package com.calleren.launcher;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.preference.PreferenceManager;

import java.io.File;
import java.util.HashMap;

/**
 * The application class. It keeps the process-wide instance and the desktop-only flag, which must
 * be known before the launcher provider first opens its tables.
 */
public class LauncherApplication extends Application {
    public static LauncherApplication instance;

    /**
     * True when the user chose a home screen without the app drawer. The favorites and screens
     * tables have separate "desktop_" copies for that mode, and their names are fixed when those
     * classes load, so the flag is read in attachBaseContext, before any content provider starts.
     */
    public static boolean disableAllApps;

    /** Dock background drawables by dock page, shared with the dock background settings. */
    public final HashMap<Integer, Drawable> dataMap = new HashMap<>();

    /** Per dock page flags shown next to dataMap in the dock background settings. */
    public final HashMap<Integer, Boolean> cacheMap = new HashMap<>();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
        disableAllApps = PreferenceManager.getDefaultSharedPreferences(base).getBoolean("pref_disable_allapps", false);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The customization/wallpaper picker's injector (AppUtils.getInstance()).
        com.android.wallpaper.module.AppUtils.instance = new com.android.wallpaper.module.DefaultModuleInjector();
        // The launcher state (icon cache, model, package receiver) is made on the main thread,
        // which the model's queue needs, and follows package changes from the start.
        AppContextHolder.getInstance(this);
    }

    /**
     * The app's own storage folder, under which the launcher keeps its files and themes. Before
     * the application exists it falls back to the shared storage root.
     */
    public static String getStorageDir() {
        LauncherApplication app = instance;
        if (app != null) {
            File dir = app.getExternalFilesDir(null);
            if (dir == null) {
                dir = app.getFilesDir();
            }
            return dir.getPath();
        }
        return getStorageDirAbsolute();
    }

    /** The shared storage root, where themes copied by other apps are found. */
    public static String getStorageDirAbsolute() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
