package asset;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

/** Base of the wallpaper picker's image sources (content URIs, the built-in wallpaper, ...). */
public abstract class Asset {
    /** Hands a decoded bitmap, or null after a failure, to receiver on the main thread. */
    public static void deliverBitmap(BitmapReceiver receiver, Bitmap bitmap) {
        new Handler(Looper.getMainLooper()).post(() -> receiver.onBitmapDecoded(bitmap));
    }
}
