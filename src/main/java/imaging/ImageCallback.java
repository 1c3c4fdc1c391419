package imaging;

import android.graphics.Bitmap;

import decode.DecodeInfo;

/**
 * Told of a decoded bitmap. Its only implementer is WallpaperPaletteHelper, whose method does nothing;
 * nothing in the code tells its job.
 */
public interface ImageCallback {
    void onBitmapLoaded(Bitmap bitmap, DecodeInfo info);
}
