package com.android.wallpaper.model;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.preview.WallpaperPreview;
import app.wallpaper.picker.ColorHolder;
import app.wallpaper.picker.WallpaperIntentProvider;

/**
 * One wallpaper the picker can show and set: a built-in or partner image, a live wallpaper, or
 * the wallpaper currently set. Subclasses say where the image comes from; the metadata getters
 * answer "none" unless a subclass knows better.
 */
public abstract class WallpaperInfo implements Parcelable {
    /** Threads the wallpaper colors are computed on. */
    public static final ExecutorService colorExecutor = Executors.newCachedThreadPool();

    /** Colors computed for this wallpaper; value 0 until they have been extracted. */
    public ColorHolder colorHolder = new ColorHolder(null, 0);

    /** The full-size image. */
    public abstract WallpaperPreview getAsset(Context context);

    /** A small image for tiles and color extraction; the full image unless a subclass has one. */
    public WallpaperPreview getThumbAsset(Context context) {
        return getAsset(context);
    }

    /** 0 for a still image, 1 for a live wallpaper. */
    public int getType() {
        return 0;
    }

    /** Id of this wallpaper inside its category (the "featured" attribute names one of them). */
    public String getFeaturedId() {
        return null;
    }

    public String getActionUrl(Context context) {
        return null;
    }

    public int getActionLabelRes() {
        return 0;
    }

    public int getActionIconRes() {
        return 0;
    }

    /** File the wallpaper was set from, for wallpapers that came from one. */
    public String getBackingFile(Context context) {
        return null;
    }

    public String getCollectionId(Context context) {
        return null;
    }

    public String getRemoteId() {
        return null;
    }

    /** Reads metadata that is only known after the wallpaper is set; nothing for most kinds. */
    public void loadMetadata(Context context) {
    }

    /** Opens the full-screen preview of this wallpaper; its result comes back with requestCode. */
    public void showPreview(Activity activity, WallpaperIntentProvider intentProvider, int requestCode) {
        activity.startActivityForResult(intentProvider.createIntent(activity, this), requestCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
