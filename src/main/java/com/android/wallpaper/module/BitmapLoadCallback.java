package com.android.wallpaper.module;

import android.graphics.Bitmap;

/** Receives a bitmap decoded or scaled off the main thread, on the main thread. */
public interface BitmapLoadCallback {
    /** bitmap is null when it could not be decoded. */
    void onBitmapLoaded(Bitmap bitmap);

    void onOutOfMemory(OutOfMemoryError error);
}
