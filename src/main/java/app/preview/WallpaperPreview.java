package app.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An image a wallpaper or picker option is shown with (a content URI, an app resource...).
 * Subclasses only say how to open the image; decoding is shared.
 */
public abstract class WallpaperPreview {
    /** Background threads the previews are decoded on. */
    public static final ExecutorService previewExecutor = Executors.newCachedThreadPool();
    /** Longest side a decoded preview is scaled down to. */
    public static final int MAX_DECODE_SIZE = 1440;

    /** Opens the image bytes, or returns null when the image is gone. */
    public abstract InputStream openInputStream(Context context) throws IOException;

    /**
     * Decodes the image on the calling thread, subsampled so its longest side stays near
     * {@link #MAX_DECODE_SIZE}. Returns null when the image can't be read.
     */
    public Bitmap decodeBitmap(Context context) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = openInputStream(context)) {
            if (in == null) {
                return null;
            }
            BitmapFactory.decodeStream(in, null, bounds);
        } catch (IOException e) {
            return null;
        }
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_DECODE_SIZE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        try (InputStream in = openInputStream(context)) {
            return in == null ? null : BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }
}
