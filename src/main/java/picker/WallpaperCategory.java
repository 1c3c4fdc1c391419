package picker;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.android.wallpaper.model.WallpaperInfo;

import java.util.ArrayList;

import app.preview.WallpaperPreview;
import app.wallpaper.picker.WallpaperOption;
import asset.ThumbnailSource;

/**
 * A category of wallpapers shown inside the picker (key is the title, sizeHint the priority). Its
 * thumbnail is the given resource, or else the thumbnail of the wallpaper at featuredIndex.
 */
public class WallpaperCategory extends WallpaperOption {
    /** Guards wallpapers, which LiveWallpaperCategory refills on a background thread. */
    public final Object lock = new Object();
    public final ArrayList wallpapers;
    public final int featuredIndex;
    public final ThumbnailSource thumbnail;

    public WallpaperCategory(String title, String id, int featuredIndex, ArrayList wallpapers, int priority) {
        this(title, id, null, featuredIndex, wallpapers, priority);
    }

    public WallpaperCategory(String title, String id, ThumbnailSource thumbnail, ArrayList wallpapers, int priority) {
        this(title, id, thumbnail, 0, wallpapers, priority);
    }

    private WallpaperCategory(String title, String id, ThumbnailSource thumbnail, int featuredIndex, ArrayList wallpapers, int priority) {
        super(title, id, priority);
        this.thumbnail = thumbnail;
        this.featuredIndex = featuredIndex;
        this.wallpapers = wallpapers;
    }

    /** The wallpapers are browsed inside the picker, so there is no outside picker to open. */
    @Override
    public void launchPicker(FragmentActivity activity) {
    }

    @Override
    public WallpaperPreview loadItem(Context context) {
        if (thumbnail != null) {
            return thumbnail;
        }
        synchronized (lock) {
            return wallpapers.isEmpty() ? null : ((WallpaperInfo) wallpapers.get(featuredIndex)).getThumbAsset(context);
        }
    }
}
