package com.android.wallpaper.model;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;

import app.preview.WallpaperPreview;
import app.wallpaper.picker.TypedParcelableCreator;
import asset.ThumbnailSource;

/**
 * A still wallpaper declared by a "static-wallpaper" element of a partner category: "id" names
 * it, "src" is its drawable (in the partner package) and "thumbnail" an optional smaller one.
 */
public class SystemStaticWallpaperInfo extends WallpaperInfo {
    public static final Parcelable.Creator<SystemStaticWallpaperInfo> CREATOR = new TypedParcelableCreator(2);

    public final String packageName;
    public final String collectionId;
    public final String wallpaperId;
    public final int drawableId;
    public final int thumbnailId;
    public final String title;

    public SystemStaticWallpaperInfo(String packageName, String collectionId, String wallpaperId, int drawableId, int thumbnailId, String title) {
        this.packageName = packageName;
        this.collectionId = collectionId;
        this.wallpaperId = wallpaperId;
        this.drawableId = drawableId;
        this.thumbnailId = thumbnailId;
        this.title = title;
    }

    public SystemStaticWallpaperInfo(Parcel parcel) {
        this(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readString());
    }

    /** Null when the element has no id or no "src" drawable. */
    public static SystemStaticWallpaperInfo create(String packageName, String categoryId, AttributeSet attrs) {
        String id = attrs.getAttributeValue(null, "id");
        int drawableId = attrs.getAttributeResourceValue(null, "src", 0);
        if (id == null || drawableId == 0) {
            return null;
        }
        int thumbnailId = attrs.getAttributeResourceValue(null, "thumbnail", drawableId);
        return new SystemStaticWallpaperInfo(packageName, categoryId, id, drawableId, thumbnailId,
                attrs.getAttributeValue(null, "title"));
    }

    private WallpaperPreview resourceAsset(Context context, int resId) {
        try {
            Resources resources = packageName == null ? context.getResources()
                    : context.getPackageManager().getResourcesForApplication(packageName);
            return new ThumbnailSource(resources, resId);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    public WallpaperPreview getAsset(Context context) {
        return resourceAsset(context, drawableId);
    }

    @Override
    public WallpaperPreview getThumbAsset(Context context) {
        return resourceAsset(context, thumbnailId);
    }

    @Override
    public String getFeaturedId() {
        return wallpaperId;
    }

    @Override
    public String getCollectionId(Context context) {
        return collectionId;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(packageName);
        parcel.writeString(collectionId);
        parcel.writeString(wallpaperId);
        parcel.writeInt(drawableId);
        parcel.writeInt(thumbnailId);
        parcel.writeString(title);
    }
}
