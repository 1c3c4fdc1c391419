package app.wallpaper;

import android.graphics.Bitmap;

/** Receives a bitmap decoded off the main thread. */
public interface BitmapReadyListener {
    /** bitmap is null when it could not be decoded. */
    void onBitmapReady(Bitmap bitmap);
}
