package wallpaperpreview;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

import asset.Asset;

/**
 * The device's built-in wallpaper as a picker asset. Regions of it are cut to the margins of the
 * screen (ColorTaskRunnable kind 11), so it needs the screen size.
 */
public final class PreviewHost extends Asset {
    public final Context context;

    public PreviewHost(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Full size of the default display in pixels, system bars included. */
    public Point getScreenSize() {
        WindowManager windowManager = context.getSystemService(WindowManager.class);
        Point size = new Point();
        windowManager.getDefaultDisplay().getRealSize(size);
        return size;
    }
}
