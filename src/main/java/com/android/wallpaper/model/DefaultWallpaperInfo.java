/*
 * The built-in wallpaper needs no state: getAsset renders WallpaperManager's built-in drawable
 * through DrawablePreview. Nothing is parcelled, and the CREATOR simply makes a new instance.
 */
package com.android.wallpaper.model;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import app.preview.WallpaperPreview;

/**
 * The device's built-in wallpaper.
 */
public class DefaultWallpaperInfo extends WallpaperInfo {
    public static final Parcelable.Creator<DefaultWallpaperInfo> CREATOR = new Parcelable.Creator<DefaultWallpaperInfo>() {
        @Override
        public DefaultWallpaperInfo createFromParcel(Parcel parcel) {
            // writeToParcel writes nothing, so nothing is read; adding a field means adding it on
            // both sides.
            return new DefaultWallpaperInfo();
        }

        @Override
        public DefaultWallpaperInfo[] newArray(int size) {
            return new DefaultWallpaperInfo[size];
        }
    };

    @Override
    public WallpaperPreview getAsset(Context context) {
        return new DrawablePreview() {
            @Override
            Drawable loadDrawable(Context ctx) {
                // Fetched again on every decode rather than kept.
                return WallpaperManager.getInstance(ctx).getBuiltInDrawable();
            }
        };
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
