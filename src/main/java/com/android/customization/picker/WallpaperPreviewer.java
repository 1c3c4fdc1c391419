package com.android.customization.picker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.preview.WallpaperPreview;

import com.android.wallpaper.model.LiveWallpaperInfo;
import com.android.wallpaper.model.WallpaperInfo;

/**
 * Shows the current wallpaper behind a picker preview (the grid preview): the wallpaper's
 * thumbnail in imageView; the surface is kept for live wallpapers and hidden for still ones. The
 * decoded thumbnail is cached until the wallpaper changes; everything is dropped when the
 * lifecycle is destroyed.
 */
public class WallpaperPreviewer implements LifecycleEventObserver {
    public final Activity activity;
    public ImageView imageView;
    public SurfaceView surfaceView;
    public WallpaperInfo wallpaperInfo;
    /** The decoded thumbnail of wallpaperInfo, or null until it is decoded. */
    public Bitmap cachedPreview;

    public WallpaperPreviewer(Lifecycle lifecycle, Activity activity, ImageView imageView, SurfaceView surfaceView) {
        this.activity = activity;
        this.imageView = imageView;
        this.surfaceView = surfaceView;
        lifecycle.addObserver(this);
    }

    /** Puts the wallpaper's thumbnail into target, decoding it off the main thread the first time. */
    public void setUpWallpaperPreview(ImageView target) {
        WallpaperInfo info = wallpaperInfo;
        if (info == null || target == null) {
            return;
        }
        if (surfaceView != null) {
            surfaceView.setVisibility(info instanceof LiveWallpaperInfo ? View.VISIBLE : View.GONE);
        }
        if (cachedPreview != null) {
            target.setImageBitmap(cachedPreview);
            return;
        }
        WallpaperPreview thumb = info.getThumbAsset(activity.getApplicationContext());
        if (thumb == null) {
            return;
        }
        WallpaperPreview.previewExecutor.execute(() -> {
            Bitmap bitmap = thumb.decodeBitmap(activity.getApplicationContext());
            if (bitmap == null) {
                return;
            }
            activity.runOnUiThread(() -> {
                // A newer wallpaper may have replaced this one meanwhile.
                if (wallpaperInfo == info && !activity.isDestroyed()) {
                    cachedPreview = bitmap;
                    target.setImageBitmap(bitmap);
                }
            });
        });
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            source.getLifecycle().removeObserver(this);
            cachedPreview = null;
            imageView = null;
            surfaceView = null;
        }
    }
}
