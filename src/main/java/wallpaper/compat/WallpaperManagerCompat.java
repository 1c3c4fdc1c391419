package wallpaper.compat;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.io.InputStream;

/**
 * Version-independent access to the system WallpaperManager for the home (1) and lock (2)
 * screens; WallpaperManagerLegacyCompat does the calls.
 */
public abstract class WallpaperManagerCompat {
    public final WallpaperManager wallpaperManager;

    public WallpaperManagerCompat(Context context) {
        this.wallpaperManager = WallpaperManager.getInstance(context.getApplicationContext());
    }

    /** The wallpaper file of the screens in which, or null when there is none. */
    public abstract ParcelFileDescriptor getWallpaperFile(int which);

    public abstract int getWallpaperId(int which);

    public abstract int setBitmap(Bitmap bitmap, int which, boolean allowBackup) throws IOException;

    public abstract int setStream(InputStream inputStream, boolean allowBackup, int which) throws IOException;
}
