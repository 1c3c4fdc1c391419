package app.theme;

import com.android.wallpaper.util.WallpaperColorWrap;

/** Gets the colours of the wallpaper being previewed. */
public interface WallpaperColorListener {
    void applyWallpaperColor(WallpaperColorWrap wallpaperColors);
}
