package app.theme.picker;

/** Hands a LiveWallpaperPreview to DispatchRunnable (type 9: the draw loop). */
public final class LiveWallpaperHost {
    public final LiveWallpaperPreview service;

    public LiveWallpaperHost(LiveWallpaperPreview service) {
        this.service = service;
    }
}
