package colors;

import android.util.LruCache;

import app.preview.WallpaperPreview;

import com.android.wallpaper.util.WallpaperColorWrap;

/** Colours already computed for wallpaper previews, so a preview's image is decoded for its colours once. */
public final class ColorsCache {
    /** The last 20 previews' colours. */
    public static final LruCache<WallpaperPreview, WallpaperColorWrap> cache = new LruCache<>(20);

    private ColorsCache() {
    }
}
