package com.android.wallpaper.module;

import java.util.ArrayList;

/**
 * Listeners to tell when a wallpaper was set (WallpaperAsyncTask, after success). items holds the
 * registered listeners.
 */
public final class WallpaperChangedNotifier {
    /** The process-wide notifier every WallpaperPersister shares. */
    public static final WallpaperChangedNotifier instance = new WallpaperChangedNotifier();
    public final ArrayList items = new ArrayList();
}
