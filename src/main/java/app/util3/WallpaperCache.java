package app.util3;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import app.util.AppUtils;
import com.calleren.launcher.Utilities2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A blurred copy of the system wallpaper, kept in memory and in the app's files
 * (blurred_wallpaper.png), from which screen-sized slices are cut for backgrounds that sit over
 * the home screen (the open folder, the clock picker).
 */
public final class WallpaperCache {
    private static final String FILE_NAME = "blurred_wallpaper.png";
    private static final int BLUR_RADIUS = 20;
    /** The wallpaper is blurred at this fraction of its size; blurring hides the detail lost. */
    private static final float SCALE = 0.25f;
    private static Bitmap sBlurred;

    private WallpaperCache() {
    }

    /** Blurs the current wallpaper and stores the result. */
    public static synchronized void cacheBlurredWallpaper(Context context) {
        Bitmap wallpaper = readWallpaper(context);
        if (wallpaper == null) {
            return;
        }
        int w = Math.max(1, (int) (wallpaper.getWidth() * SCALE));
        int h = Math.max(1, (int) (wallpaper.getHeight() * SCALE));
        Bitmap small = Bitmap.createScaledBitmap(wallpaper, w, h, true);
        Bitmap blurred = AppUtils.fastBlur(small, BLUR_RADIUS);
        sBlurred = blurred;
        File file = new File(context.getFilesDir(), FILE_NAME);
        try (FileOutputStream out = new FileOutputStream(file)) {
            blurred.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException ignored) {
        }
    }

    /**
     * The screen-sized part of the blurred wallpaper behind home page `page` of `pageCount`
     * (the wallpaper scrolls across the pages), or null when no blurred wallpaper is available.
     */
    public static synchronized Bitmap getWallpaperBitmap(Context context, int page, int pageCount) {
        Bitmap blurred = getBlurred(context);
        if (blurred == null) {
            return null;
        }
        Point screen = new Point();
        Utilities2.getScreenSize(context, screen);
        if (screen.x <= 0 || screen.y <= 0) {
            return null;
        }
        // Scale the blurred wallpaper to the screen height; the width left over is scrolled.
        float scale = (float) screen.y / blurred.getHeight();
        int scaledWidth = Math.max(screen.x, Math.round(blurred.getWidth() * scale));
        float progress = pageCount > 1 ? Math.max(0f, Math.min(1f, (float) page / (pageCount - 1))) : 0.5f;
        int left = Math.round((scaledWidth - screen.x) * progress);
        Bitmap slice = Bitmap.createBitmap(screen.x, screen.y, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(slice);
        canvas.translate(-left, 0);
        canvas.scale((float) scaledWidth / blurred.getWidth(), scale);
        canvas.drawBitmap(blurred, 0, 0, null);
        return slice;
    }

    public static Bitmap getWallpaperSlice(Context context, int page, int pageCount) {
        return getWallpaperBitmap(context, page, pageCount);
    }

    private static Bitmap getBlurred(Context context) {
        if (sBlurred == null) {
            File file = new File(context.getFilesDir(), FILE_NAME);
            if (file.exists()) {
                sBlurred = BitmapFactory.decodeFile(file.getAbsolutePath());
            }
        }
        if (sBlurred == null) {
            cacheBlurredWallpaper(context);
        }
        return sBlurred;
    }

    private static Bitmap readWallpaper(Context context) {
        Drawable drawable;
        try {
            drawable = WallpaperManager.getInstance(context).getDrawable();
        } catch (RuntimeException e) {
            // No permission to read the wallpaper, or no wallpaper service.
            return null;
        }
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof android.graphics.drawable.BitmapDrawable) {
            return ((android.graphics.drawable.BitmapDrawable) drawable).getBitmap();
        }
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        if (w <= 0 || h <= 0) {
            Point screen = new Point();
            Utilities2.getScreenSize(context, screen);
            w = screen.x;
            h = screen.y;
        }
        if (w <= 0 || h <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
