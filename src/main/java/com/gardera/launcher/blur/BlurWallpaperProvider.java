package com.gardera.launcher.blur;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;

import com.gardera.launcher.util.Executors;

import java.util.ArrayList;

import app.util.AppUtils;

/**
 * Keeps a blurred copy of the current wallpaper, scaled to the screen height, for the views that
 * draw a blurred background (BlurDrawable). A live wallpaper has no picture to blur; then only
 * the placeholder is available. Listeners are told on the main thread when a refresh is done.
 */
public class BlurWallpaperProvider {

    private static final String TAG = "BlurWallpaperProvider";

    /** flags bit: the wallpaper is a live wallpaper. */
    public static final int FLAG_LIVE_WALLPAPER = 1;
    /** flags bit: a blurred wallpaper is available. */
    public static final int FLAG_BLURRED = 2;

    /** The wallpaper is blurred at 1/DOWNSAMPLE of its size and scaled back up. */
    private static final int DOWNSAMPLE = 8;

    private static BlurWallpaperProvider sInstance;

    /**
     * Told when the blurred wallpaper changed.
     */
    public interface Listener {
        void onWallpaperChanged();
    }

    public final Context context;
    public final WallpaperManager wallpaperManager;
    /** Blur radius in pixels of the downsampled wallpaper (at most 25, the RenderScript limit). */
    public final float blurRadius = 25f;
    public final ArrayList<Listener> listeners = new ArrayList<>();

    /** FLAG_LIVE_WALLPAPER and FLAG_BLURRED of the last update. */
    public int flags;
    /** The wallpaper picture at screen height, or null (live wallpaper, no access). */
    public Bitmap wallpaper;
    /** The blurred wallpaper at screen height, or null. */
    public Bitmap blurredWallpaper;
    /** A screen-sized neutral picture drawn while there is no blurred wallpaper. */
    public final Bitmap placeholder;

    public static synchronized BlurWallpaperProvider getInstance(Context context) {
        if (sInstance == null) {
            Context appContext = context.getApplicationContext();
            sInstance = new BlurWallpaperProvider(appContext != null ? appContext : context);
        }
        return sInstance;
    }

    public BlurWallpaperProvider(Context context) {
        this.context = context;
        this.wallpaperManager = WallpaperManager.getInstance(context);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        placeholder = Bitmap.createBitmap(Math.max(1, metrics.widthPixels), Math.max(1, metrics.heightPixels),
                Bitmap.Config.ARGB_8888);
        placeholder.eraseColor(0x80808080);
    }

    /**
     * Reads the current wallpaper and blurs it, on the calling thread.
     */
    public void updateWallpaper() {
        boolean live = wallpaperManager != null && wallpaperManager.getWallpaperInfo() != null;
        Bitmap picture = null;
        if (!live && wallpaperManager != null) {
            try {
                picture = toScreenHeight(wallpaperManager.getDrawable());
            } catch (RuntimeException e) {
                // No permission to read the wallpaper, or no wallpaper set.
                Log.w(TAG, "Failed to read the wallpaper", e);
            }
        }
        Bitmap blurred = picture != null ? blur(picture) : null;
        synchronized (this) {
            wallpaper = picture;
            blurredWallpaper = blurred;
            flags = (live ? FLAG_LIVE_WALLPAPER : 0) | (blurred != null ? FLAG_BLURRED : 0);
        }
    }

    /**
     * Updates the blurred wallpaper in the background and then tells the listeners.
     */
    public void refresh() {
        Executors.backgroundExecutor.execute(() -> {
            updateWallpaper();
            Executors.MAIN_EXECUTOR.execute(() -> {
                for (Listener listener : new ArrayList<>(listeners)) {
                    listener.onWallpaperChanged();
                }
            });
        });
    }

    /**
     * The drawable as a bitmap scaled to the screen height (width in proportion).
     */
    private Bitmap toScreenHeight(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (width <= 0 || height <= 0 || screenHeight <= 0) {
            return null;
        }
        int scaledWidth = Math.max(1, Math.round(width * (screenHeight / (float) height)));
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return Bitmap.createScaledBitmap(((BitmapDrawable) drawable).getBitmap(), scaledWidth, screenHeight, true);
        }
        Bitmap bitmap = Bitmap.createBitmap(scaledWidth, screenHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, scaledWidth, screenHeight);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Blurs at 1/DOWNSAMPLE size with a stack blur and scales the result back up.
     */
    private Bitmap blur(Bitmap picture) {
        int smallWidth = Math.max(1, picture.getWidth() / DOWNSAMPLE);
        int smallHeight = Math.max(1, picture.getHeight() / DOWNSAMPLE);
        Bitmap small = Bitmap.createScaledBitmap(picture, smallWidth, smallHeight, true);
        Bitmap blurredSmall = AppUtils.fastBlur(small, (int) blurRadius);
        return Bitmap.createScaledBitmap(blurredSmall, picture.getWidth(), picture.getHeight(), true);
    }
}
