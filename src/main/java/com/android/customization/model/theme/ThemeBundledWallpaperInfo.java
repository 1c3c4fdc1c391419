/*
 * A wallpaper described by a package name and a drawable resource id inside that package. getAsset
 * looks up that package's Resources and wraps them with the id in a ThumbnailSource. Only those
 * two values are parcelled, name first.
 */
package com.android.customization.model.theme;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.wallpaper.model.WallpaperInfo;

import app.preview.WallpaperPreview;
import app.wallpaper.picker.TypedParcelableCreator;
import asset.ThumbnailSource;

/**
 * The wallpaper a theme package brings along: a drawable of that package.
 */
public class ThemeBundledWallpaperInfo extends WallpaperInfo {
    public static final Parcelable.Creator<ThemeBundledWallpaperInfo> CREATOR = new TypedParcelableCreator(4);

    public final String packageName;
    public final int resId;

    public ThemeBundledWallpaperInfo(String packageName, int resId) {
        this.packageName = packageName;
        this.resId = resId;
    }

    /**
     * Reads in the same order writeToParcel writes: package name, then resource id.
     */
    public ThemeBundledWallpaperInfo(Parcel parcel) {
        this.packageName = parcel.readString();
        this.resId = parcel.readInt();
    }

    @Override
    public WallpaperPreview getAsset(Context context) {
        try {
            return new ThumbnailSource(context.getPackageManager().getResourcesForApplication(packageName), resId);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(packageName);
        parcel.writeInt(resId);
    }
}
