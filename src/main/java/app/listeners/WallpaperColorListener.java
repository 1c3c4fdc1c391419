package app.listeners;

/**
 * Asked to load a wallpaper preview again (WallpaperColorCallback: mode 1 the home preview,
 * other modes the lock preview) once the wallpaper info it shows is known.
 */
public interface WallpaperColorListener {
    void refresh();
}
