/*
 * Wallpaper manager adapter that reads through the inherited wallpaperManager directly and hands
 * bitmap and stream writes to WallpaperDrawableHelper.
 */
package wallpaper.compat;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.gardera.launcher.notification.WallpaperDrawableHelper;

import java.io.IOException;
import java.io.InputStream;

public final class WallpaperManagerLegacyCompat extends WallpaperManagerCompat {
    @Override
    public final ParcelFileDescriptor getWallpaperFile(int which) {
        ParcelFileDescriptor openFileDescriptor;
        // Any exception is logged and turned into a null result, so callers must handle null.
        try {
            openFileDescriptor = wallpaperManager.getWallpaperFile(which);
        } catch (Exception e) {
            Log.e("WallpaperMgrCompatVN", "Exception on getWallpaperFile", e);
            openFileDescriptor = null;
        }
        return openFileDescriptor;
    }

    @Override
    public final int getWallpaperId(int which) {
        // Unlike getWallpaperFile, failures here are not caught and reach the caller.
        return wallpaperManager.getWallpaperId(which);
    }

    @Override
    public final int setBitmap(Bitmap bitmap, int which, boolean allowBackup) throws IOException {
        // The arguments are reordered, because the helper takes allowBackup before which.
        return WallpaperDrawableHelper.setBitmap(wallpaperManager, bitmap, allowBackup, which);
    }

    @Override
    public final int setStream(InputStream inputStream, boolean allowBackup, int which) throws IOException {
        return WallpaperDrawableHelper.setStream(wallpaperManager, inputStream, allowBackup, which);
    }

    public WallpaperManagerLegacyCompat(Context context) {
        super(context);
    }
}
