/*
 * Blurs a banner for Glide. The bitmap is drawn scaled down by sampling into a pooled bitmap and
 * passed to AppUtils.fastBlur. The scratch bitmap goes back to the pool when the blur returned a
 * different one. Radius and sampling make up the cache key, the equality and the hash.
 */
package themeutil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import app.util.AppUtils;

/**
 * Glide transformation that blurs a theme's banner: the picture is drawn at 1/sampling of its size
 * into a bitmap from bitmapPool (Glide's own pool when none was set) and stack-blurred with radius.
 */
public class BannerBlurTransformation extends BitmapTransformation {
    private static final String ID = "themeutil.BannerBlurTransformation";

    public BitmapPool bitmapPool;
    public int radius = 25;
    public int sampling = 1;

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        BitmapPool usedPool = bitmapPool != null ? bitmapPool : pool;
        // Sampling below 1 counts as 1, and each side keeps at least one pixel: 1080x400 at
        // sampling 4 gives 270x100.
        int sample = Math.max(1, sampling);
        int width = Math.max(1, toTransform.getWidth() / sample);
        int height = Math.max(1, toTransform.getHeight() / sample);
        Bitmap small = usedPool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(small);
        // Scaling by 1/sample fits the whole source into the smaller bitmap, and bitmap filtering
        // smooths the reduction.
        canvas.scale(1f / sample, 1f / sample);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, 0f, 0f, paint);
        Bitmap blurred = AppUtils.fastBlur(small, radius);
        // When fastBlur returns its input, that bitmap is the result and must not go back to the
        // pool.
        if (blurred != small) {
            usedPool.put(small);
        }
        return blurred;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Each radius and sampling pair gets its own disk cache entry.
        messageDigest.update((ID + radius + sampling).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BannerBlurTransformation
                && ((BannerBlurTransformation) o).radius == radius
                && ((BannerBlurTransformation) o).sampling == sampling;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius * 1000 + sampling * 10;
    }
}
