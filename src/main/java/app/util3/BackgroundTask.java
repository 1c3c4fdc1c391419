/*
 * Runs one of three deferred jobs chosen by kind when called: kind 0 asks a MultiTypeHolder to get
 * or create its instance, kind 1 reads a MainThreadInitializedObject for the context, and any
 * other kind computes the color summary of a WallpaperInfo thumbnail. The color path reuses
 * info.colorHolder when it is already filled in, otherwise decodes the thumbnail and caches a
 * ColorHolder built from its colors.
 */
package app.util3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.android.wallpaper.model.WallpaperInfo;
import com.android.wallpaper.util.WallpaperColorWrap;
import com.gardera.launcher.util.MainThreadInitializedObject;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

import androidx.core.graphics.ColorUtils;
import app.drawable2.MultiTypeHolder;
import app.wallpaper.picker.ColorHolder;

public final class BackgroundTask implements Callable {
    public final int kind;
    public final Object target;
    public final Context context;

    public BackgroundTask(Object target,Context context,int kind) {
        this.kind = kind;
        this.target = target;
        this.context = context;
    }

    @Override
    public final Object call() {
        switch(kind) {
            case 0: {
                return ((MultiTypeHolder)target).getOrCreateInstance(context);
            }
            case 1: {
                return ((MainThreadInitializedObject)target).get(context);
            }
        }

        WallpaperInfo info = (WallpaperInfo)target;
        Context context = this.context;
        ExecutorService executors = WallpaperInfo.colorExecutor;
        // Locking on the info means concurrent calls compute the colors once and then share the
        // result cached in info.colorHolder.
        synchronized(info) {
            ColorHolder holder = info.colorHolder;
            // A cached holder counts as ready only when the wrap is set and the value is nonzero;
            // anything else forces a fresh decode of the thumbnail.
            if(holder.wrap != null && holder.value.intValue() != 0) {
                holder = info.colorHolder;
            }
            else {
                Bitmap bitmap = info.getThumbAsset(context).decodeBitmap(context);
                if(bitmap == null) {
                    // No bitmap: fall back to colors derived from transparent black, not cached
                    Color color = Color.valueOf(0);
                    WallpaperColorWrap wrap = new WallpaperColorWrap(color.toArgb(), -123456, -123456, 0);
                    // The input here is 0, whose HSL lightness is 0, so the dark hint bit below is
                    // always set on this path.
                    float[] hsv = new float[3];
                    ColorUtils.colorToHSL(color.toArgb(), hsv);
                    // When the third component of the toHsl result is below 0.3, the bit with
                    // value 2 is set in colorHints.
                    if(hsv[2] < 0.3f) {
                        wrap.colorHints = 2 | wrap.colorHints;
                    }
                    holder = new ColorHolder(wrap, 0);
                }
                else {
                    WallpaperColorWrap wrap = WallpaperColorWrap.fromBitmap(bitmap);
                    // Writing the new holder back while still holding the lock lets later calls,
                    // from this or another thread, take the cached branch instead of decoding
                    // again.
                    holder = info.colorHolder = new ColorHolder(wrap);
                }
            }
            return holder;
        }
    }
}
