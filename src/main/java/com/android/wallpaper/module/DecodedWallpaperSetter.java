package com.android.wallpaper.module;

import android.app.Activity;
import android.graphics.Bitmap;

import app.preview.WallpaperPreview;
import asset.BitmapReceiver;
import com.android.wallpaper.model.WallpaperInfo;

/**
 * Sets a decoded wallpaper asset as the wallpaper (ThemeResolver.onApplyWallpaper): once the
 * asset's bitmap arrives it is handed to the setter's persister off the main thread
 * (WallpaperAsyncTask mode 0) for destination (WallpaperSetter.DEST_*), and callback is told the
 * outcome. A bitmap that could not be decoded is reported as an error.
 */
public final class DecodedWallpaperSetter implements BitmapReceiver {
    public final WallpaperSetter setter;
    public final Activity activity;
    public final WallpaperInfo wallpaperInfo;
    public final WallpaperPreview asset;
    public final int destination;
    public final WallpaperCallback callback;

    public DecodedWallpaperSetter(WallpaperSetter setter, Activity activity, WallpaperInfo wallpaperInfo, WallpaperPreview asset,
            int destination, WallpaperCallback callback) {
        this.setter = setter;
        this.activity = activity;
        this.wallpaperInfo = wallpaperInfo;
        this.asset = asset;
        this.destination = destination;
        this.callback = callback;
    }

    @Override
    public void onBitmapDecoded(Bitmap bitmap) {
        if (bitmap == null) {
            callback.onError(null);
            return;
        }
        new WallpaperAsyncTask(setter.persister, wallpaperInfo, bitmap, destination, callback).execute(new Void[0]);
    }
}
