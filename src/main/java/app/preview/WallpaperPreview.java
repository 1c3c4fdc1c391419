package app.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.view.View;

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

    /**
     * The size the image is shown at in view: its laid-out size, else the absolute values of its
     * layout params' width and height.
     */
    public Point imageSize(View view) {
        int width = view.getWidth() > 0 ? view.getWidth() : Math.abs(view.getLayoutParams().width);
        int height = view.getHeight() > 0 ? view.getHeight() : Math.abs(view.getLayoutParams().height);
        return new Point(width, height);
    }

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
    /**
     * Decodes this asset off the main thread and hands the bitmap (null when it can't be read) to
     * receiver on activity's main thread.
     */
    public void load(android.app.Activity activity, asset.BitmapReceiver receiver) {
        Context appContext = activity.getApplicationContext();
        previewExecutor.execute(() -> {
            Bitmap bitmap = decodeBitmap(appContext);
            activity.runOnUiThread(() -> receiver.onBitmapDecoded(bitmap));
        });
    }

    /**
     * Shows the placeholder colour in imageView, decodes this asset off the main thread and loads
     * the bitmap into imageView through Glide, with transformation applied when it is not null.
     */
    public void loadDrawable(android.app.Activity activity, android.widget.ImageView imageView, int placeholderColor,
            com.bumptech.glide.load.resource.bitmap.BitmapTransformation transformation) {
        android.graphics.drawable.ColorDrawable placeholder = new android.graphics.drawable.ColorDrawable(placeholderColor);
        imageView.setImageDrawable(placeholder);
        Context appContext = activity.getApplicationContext();
        previewExecutor.execute(() -> {
            Bitmap bitmap = decodeBitmap(appContext);
            activity.runOnUiThread(() -> {
                if (bitmap == null || activity.isDestroyed()) {
                    return;
                }
                com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> request =
                        com.bumptech.glide.Glide.with(activity).load(bitmap).placeholder(placeholder);
                if (transformation != null) {
                    request = request.transform(transformation);
                }
                request.into(imageView);
            });
        });
    }
}
