package com.android.wallpaper.model;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.preview.UriPreview;
import app.preview.WallpaperPreview;

/**
 * A still wallpaper behind a URI: a recommended wallpaper of the picker
 * (RecommendSectionController.uriList) once the user picks it.
 */
public class UriWallpaperInfo extends WallpaperInfo {
    public final Uri uri;

    public UriWallpaperInfo(Uri uri) {
        this.uri = uri;
    }

    private UriWallpaperInfo(Parcel in) {
        this.uri = Uri.CREATOR.createFromParcel(in);
    }

    public static final Parcelable.Creator<UriWallpaperInfo> CREATOR =
            new Parcelable.Creator<UriWallpaperInfo>() {
                @Override
                public UriWallpaperInfo createFromParcel(Parcel in) {
                    return new UriWallpaperInfo(in);
                }

                @Override
                public UriWallpaperInfo[] newArray(int size) {
                    return new UriWallpaperInfo[size];
                }
            };

    @Override
    public WallpaperPreview getAsset(Context context) {
        return new UriPreview(context, uri);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Uri.writeToParcel(parcel, uri);
    }
}
