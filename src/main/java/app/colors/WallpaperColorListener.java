package app.colors;

/** Told when a colour load starts and when its result should be refreshed. */
public interface WallpaperColorListener {
    void onStarted();

    void onRefresh();
}
