package com.android.wallpaper.module;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The background executor of the wallpaper bitmap crop and colour work (MultiTypeHolder type 8
 * runs its ColorTaskRunnable here), one task at a time off the main thread.
 */
public final class WallpaperExecutor {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private WallpaperExecutor() {
    }
}
