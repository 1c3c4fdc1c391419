package crop;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.calleren.launcher.WallpaperPickerActivity;

import imaging.BitmapHolder;

/**
 * An image to crop, read from a uri, from bytes or from a resource (checked in that order): its size
 * before rotation, its rotation in degrees and a copy decoded at most MAX_SIDE pixels a side.
 */
public class CropBitmapState {
    public static final int MAX_SIDE = 2048;
    public final int width;
    public final int height;
    public final int rotation;
    public final BitmapHolder bitmapHolder = new BitmapHolder();

    public CropBitmapState(Context context, Uri uri, int rotation) {
        this(null, context, uri, null, 0, rotation);
    }

    public CropBitmapState(Resources res, Context context, Uri uri, byte[] imageBytes, int resId, int rotation) {
        this.rotation = rotation;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        WallpaperPickerActivity.decode(context, uri, imageBytes, res, resId, options);
        width = options.outWidth;
        height = options.outHeight;
        options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(width, height) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        bitmapHolder.bitmap = WallpaperPickerActivity.decode(context, uri, imageBytes, res, resId, options);
    }
}
