package provider;

import com.android.wallpaper.module.WallpaperLoader;

import app.tasks.DispatchRunnable;

/**
 * Runs on the WallpaperLoader's executor: the same runnable as app.tasks.DispatchRunnable kind 17,
 * which reads the themed-icon state from the launcher's provider and mirrors it in the picker's
 * preferences.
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
        new DispatchRunnable(loader, kind).run();
    }
}
