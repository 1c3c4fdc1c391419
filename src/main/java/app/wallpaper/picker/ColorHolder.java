package app.wallpaper.picker;

import com.android.wallpaper.util.WallpaperColorWrap;

/**
 * Colors computed for one wallpaper, with where they came from: value 1 when they were extracted
 * from the wallpaper image (worth caching), 0 for a fallback or for "not computed yet".
 */
public final class ColorHolder {
    public final WallpaperColorWrap wrap;
    public final Integer value;

    public ColorHolder(WallpaperColorWrap wrap) {
        this(wrap, 1);
    }

    public ColorHolder(WallpaperColorWrap wrap, int value) {
        this.wrap = wrap;
        this.value = value;
    }
}
