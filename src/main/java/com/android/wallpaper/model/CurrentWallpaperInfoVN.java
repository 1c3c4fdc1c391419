/*
 * Keeps the metadata of the wallpaper set for one target and builds a preview that reads the image
 * straight from WallpaperManager. The file is opened only when the preview's openInputStream is
 * called, with the context passed there, so each call reads whatever is set at that moment. The
 * parcel carries the six fields in constructor order.
 */
package com.android.wallpaper.model;

import android.app.WallpaperManager;
import android.content.Context;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.preview.WallpaperPreview;

/**
 * The still wallpaper currently set on the home screen (which 1) or lock screen (which 2), with
 * the metadata stored when it was set. Its image is read back from WallpaperManager.
 */
public class CurrentWallpaperInfoVN extends WallpaperInfo {
    public static final Parcelable.Creator<CurrentWallpaperInfoVN> CREATOR = new Parcelable.Creator<CurrentWallpaperInfoVN>() {
        @Override
        public CurrentWallpaperInfoVN createFromParcel(Parcel parcel) {
            // Java evaluates constructor arguments left to right, so the reads below run in
            // writeToParcel's order: attributions, actionUrl, actionLabelRes, actionIconRes,
            // collectionId, which.
            ArrayList attributions = new ArrayList();
            parcel.readStringList(attributions);
            return new CurrentWallpaperInfoVN(attributions, parcel.readString(), parcel.readInt(),
                    parcel.readInt(), parcel.readString(), parcel.readInt());
        }

        @Override
        public CurrentWallpaperInfoVN[] newArray(int size) {
            return new CurrentWallpaperInfoVN[size];
        }
    };

    public final List attributions;
    public final String actionUrl;
    public final int actionLabelRes;
    public final int actionIconRes;
    public final String collectionId;
    /** WallpaperManager.FLAG_SYSTEM (1) or FLAG_LOCK (2). */
    public final int which;

    public CurrentWallpaperInfoVN(List attributions, String actionUrl, int actionLabelRes, int actionIconRes, String collectionId, int which) {
        this.attributions = attributions;
        this.actionUrl = actionUrl;
        this.actionLabelRes = actionLabelRes;
        this.actionIconRes = actionIconRes;
        this.collectionId = collectionId;
        this.which = which;
    }

    @Override
    public WallpaperPreview getAsset(Context context) {
        return new WallpaperPreview() {
            @Override
            public InputStream openInputStream(Context ctx) {
                // getWallpaperFile can return null when no wallpaper file exists for that target;
                // the preview then has no stream.
                ParcelFileDescriptor file = WallpaperManager.getInstance(ctx).getWallpaperFile(which);
                // AutoCloseInputStream closes the file descriptor when the stream is closed, so
                // whoever opens the stream must close it.
                return file == null ? null : new ParcelFileDescriptor.AutoCloseInputStream(file);
            }
        };
    }

    @Override
    public String getActionUrl(Context context) {
        return actionUrl;
    }

    @Override
    public int getActionLabelRes() {
        return actionLabelRes;
    }

    @Override
    public int getActionIconRes() {
        return actionIconRes;
    }

    @Override
    public String getCollectionId(Context context) {
        return collectionId;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Must stay in the order the CREATOR reads; swapping the two int resource ids would still
        // parse but mix up label and icon.
        parcel.writeStringList(attributions);
        parcel.writeString(actionUrl);
        parcel.writeInt(actionLabelRes);
        parcel.writeInt(actionIconRes);
        parcel.writeString(collectionId);
        parcel.writeInt(which);
    }
}
