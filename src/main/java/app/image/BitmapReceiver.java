package app.image;

import android.graphics.Bitmap;

/** Gets a decoded bitmap; null when decoding failed. */
public interface BitmapReceiver {
    void applyBitmap(Bitmap bitmap);
}
