package app.listeners;

/**
 * What RecommendSectionController.sectionHolder holds: it is stopped once a recommended wallpaper's
 * drawable has loaded (androidx.window.embedding.WallpaperCallbackAdapter.onDrawableLoaded).
 * Nothing in the code sets one or tells more of its job.
 */
public interface ListenerHolder {
    void stop();
}
