package bitmap;

import android.graphics.Bitmap;

/** Receives the result of cropping a wallpaper bitmap. */
public interface BitmapCropCallback {
    void onBitmapCropped(Bitmap bitmap);

    void onOutOfMemory(OutOfMemoryError error);
}
