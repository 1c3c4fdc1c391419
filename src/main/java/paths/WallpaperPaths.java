package paths;

/** Folder names the wallpaper stores use under the app's external files directory. */
public final class WallpaperPaths {
    /** Holds the downloaded 3D wallpaper files; the store's clear-cache action empties it. */
    public static final String CACHE_FOLDER = "wallpaper_cache";

    private WallpaperPaths() {
    }
}
