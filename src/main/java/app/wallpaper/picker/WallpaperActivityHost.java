package app.wallpaper.picker;

import com.android.wallpaper.model.WallpaperInfo;

/** The picker activity as the wallpaper section sees it: it opens a view-only wallpaper preview. */
public interface WallpaperActivityHost {
    void showViewOnlyPreview(WallpaperInfo wallpaperInfo, boolean isHome);
}
