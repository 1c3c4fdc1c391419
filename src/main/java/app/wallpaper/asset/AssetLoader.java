package app.wallpaper.asset;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.android.wallpaper.util.WallpaperColorWrap;

import app.preview.WallpaperPreview;
import colors.ColorsCache;
import colors.ColorsReceiver;

/** Loads the colours of a wallpaper asset: from ColorsCache, else decoded off the main thread. */
public final class AssetLoader {
    private AssetLoader() {
    }

    public static void load(Activity activity, WallpaperPreview asset, ColorsReceiver receiver) {
        WallpaperColorWrap cached = ColorsCache.cache.get(asset);
        if (cached != null) {
            receiver.onColorsLoaded(cached);
            return;
        }
        Context appContext = activity.getApplicationContext();
        WallpaperPreview.previewExecutor.execute(() -> {
            Bitmap bitmap = asset.decodeBitmap(appContext);
            WallpaperColorWrap colors = null;
            if (bitmap != null) {
                colors = WallpaperColorWrap.fromBitmap(bitmap);
                ColorsCache.cache.put(asset, colors);
                bitmap.recycle();
            }
            WallpaperColorWrap result = colors;
            activity.runOnUiThread(() -> receiver.onColorsLoaded(result));
        });
    }
}
