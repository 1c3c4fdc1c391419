package com.android.wallpaper.module;

/** Told whether setting a wallpaper worked; the error may be null when there is no exception. */
public interface WallpaperCallback {
    void onSuccess();

    void onError(Throwable th);
}
