package app.wallpaper;

/** Told when the wallpaper has changed (DispatchRunnable type 7). */
public interface WallpaperChangeListener {
    void onWallpaperChange();
}
