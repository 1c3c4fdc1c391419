package com.android.wallpaper.model;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;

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

    @Override
    public WallpaperPreview getAsset(Context context) {
        return new UriPreview(context, uri);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Uri.writeToParcel(parcel, uri);
    }
}
