package app.randomwallpaper;

import android.content.Context;

/**
 * One "change to a random wallpaper" request of the random wallpaper widget. completed is set once
 * the image arrived; failed once the request gave up (timeout or load error), after which a late
 * image is ignored.
 */
public final class WallpaperRequest {
    /** The URL loaded last, so the next request can pick a different one. */
    public static String lastUrl;

    public final Context context;
    public volatile boolean completed;
    public volatile boolean failed;

    public WallpaperRequest(Context context) {
        this.context = context;
    }
}
