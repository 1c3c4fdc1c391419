package asset;

import android.graphics.Bitmap;

/** Receives a bitmap an asset decoded, on the main thread. */
public interface BitmapReceiver {
    /** bitmap is null when the asset could not be decoded. */
    void onBitmapDecoded(Bitmap bitmap);
}
