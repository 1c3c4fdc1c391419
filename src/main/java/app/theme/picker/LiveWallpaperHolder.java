package app.theme.picker;

/** Hands a LiveWallpaperPreview to DispatchRunnable (type 8: a load finished). */
public final class LiveWallpaperHolder {
    public final LiveWallpaperPreview service;

    public LiveWallpaperHolder(LiveWallpaperPreview service) {
        this.service = service;
    }
}
