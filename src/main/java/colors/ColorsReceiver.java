package colors;

import com.android.wallpaper.util.WallpaperColorWrap;

/** Gets the colours computed for a wallpaper preview; null when the image could not be decoded. */
public interface ColorsReceiver {
    void onColorsLoaded(WallpaperColorWrap colors);
}
