package picker;

import java.util.ArrayList;
import java.util.Set;

/**
 * The installed live wallpapers, except those of excludedPackages (the packages other categories
 * already offer). ColorTaskRunnable kind 12 reloads the list off the main thread.
 */
public class LiveWallpaperCategory extends WallpaperCategory {
    public final Set excludedPackages;

    public LiveWallpaperCategory(String title, String id, ArrayList wallpapers, Set excludedPackages) {
        super(title, id, 0, wallpapers, 300);
        this.excludedPackages = excludedPackages;
    }
}
