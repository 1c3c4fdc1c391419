package com.android.wallpaper.model;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import app.drawable2.MultiTypeHolder;
import app.preview.WallpaperPreview;
import app.wallpaper.picker.TypedParcelableCreator;
import asset.ThumbnailSource;

/**
 * A wallpaper drawable of the device's partner-customization package, with its "_small"
 * thumbnail drawable. The creator reads thumbRes and fullRes after the (empty) Parcel constructor.
 */
public class PartnerWallpaperInfo extends WallpaperInfo {
    public static final Parcelable.Creator<PartnerWallpaperInfo> CREATOR = new TypedParcelableCreator(1);

    public int thumbRes;
    public int fullRes;

    public PartnerWallpaperInfo() {
    }

    public PartnerWallpaperInfo(Parcel parcel) {
    }

    /** Resources of the partner package (the lookup a MultiTypeHolder does for any type but 15). */
    static Resources partnerResources(Context context) {
        return (Resources) new MultiTypeHolder(context, 0).secondary;
    }

    @Override
    public WallpaperPreview getAsset(Context context) {
        return new ThumbnailSource(partnerResources(context), fullRes);
    }

    @Override
    public WallpaperPreview getThumbAsset(Context context) {
        return new ThumbnailSource(partnerResources(context), thumbRes);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(thumbRes);
        parcel.writeInt(fullRes);
    }
}
