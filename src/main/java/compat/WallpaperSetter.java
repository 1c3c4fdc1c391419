package compat;

import android.app.WallpaperManager;
import android.content.Context;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.io.InputStream;

/** Sets and reads the system wallpaper through WallpaperManager for the home and lock screens. */
public class WallpaperSetter {
    public final WallpaperManager wallpaperManager;

    public WallpaperSetter(Context context) {
        this.wallpaperManager = WallpaperManager.getInstance(context);
    }

    /**
     * Sets the stream as wallpaper on the screens in which (WallpaperManager.FLAG_SYSTEM and/or
     * FLAG_LOCK) and returns the new wallpaper id, or 0 when the system reports none.
     */
    public int setStream(InputStream stream, boolean allowBackup, int which) throws IOException {
        return wallpaperManager.setStream(stream, null, allowBackup, which);
    }

    public int getWallpaperIdFor(int which) {
        return wallpaperManager.getWallpaperId(which);
    }

    public ParcelFileDescriptor getFileDescriptor(int which) {
        return wallpaperManager.getWallpaperFile(which);
    }
}
