package picker;

import java.util.List;

/**
 * What is known about the wallpaper currently set on one screen (home or lock): its attributions
 * and action, the collection it came from and, for a live wallpaper, the component's info.
 */
public final class CurrentWallpaperData {
    public final List attributions;
    public final String actionUrl;
    public final int actionLabelRes;
    public final int actionIconRes;
    public final String collectionId;
    /** Null for a static wallpaper. */
    public final android.app.WallpaperInfo liveWallpaperInfo;

    public CurrentWallpaperData(List attributions, String actionUrl, int actionLabelRes, int actionIconRes,
            String collectionId, android.app.WallpaperInfo liveWallpaperInfo) {
        this.attributions = attributions;
        this.actionUrl = actionUrl;
        this.actionLabelRes = actionLabelRes;
        this.actionIconRes = actionIconRes;
        this.collectionId = collectionId;
        this.liveWallpaperInfo = liveWallpaperInfo;
    }
}
