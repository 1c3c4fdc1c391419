/*
 * A partner wallpaper named by two file names, one for the thumbnail and one for the full image.
 * Both assets and getBackingFile look up the system wallpaper directory through MultiTypeHolder
 * and resolve the names against it. The directory is looked up again on each call, and only the
 * two names are parcelled.
 */
package com.android.wallpaper.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import app.drawable2.MultiTypeHolder;
import app.preview.WallpaperPreview;

/**
 * A wallpaper file in the partner's system wallpaper directory; its thumbnail is the file with
 * "_small" added to the base name.
 */
public class LegacyPartnerWallpaperInfo extends WallpaperInfo {
    public static final Parcelable.Creator<LegacyPartnerWallpaperInfo> CREATOR = new Parcelable.Creator<LegacyPartnerWallpaperInfo>() {
        @Override
        public LegacyPartnerWallpaperInfo createFromParcel(Parcel parcel) {
            // Fields are set after no-arg construction, read in the same thumb-then-full order
            // writeToParcel uses.
            LegacyPartnerWallpaperInfo info = new LegacyPartnerWallpaperInfo();
            info.thumbName = parcel.readString();
            info.fullName = parcel.readString();
            return info;
        }

        @Override
        public LegacyPartnerWallpaperInfo[] newArray(int size) {
            return new LegacyPartnerWallpaperInfo[size];
        }
    };

    public String thumbName;
    public String fullName;

    /**
     * Shared by getAsset and getThumbAsset; the directory is resolved only when the stream is
     * opened.
     */
    private WallpaperPreview fileAsset(final String name) {
        return new WallpaperPreview() {
            @Override
            public InputStream openInputStream(Context context) throws IOException {
                File directory = new MultiTypeHolder(context, 0).getSystemWallpaperDirectory();
                // With no directory the stream is null; a missing file makes FileInputStream throw
                // FileNotFoundException, an IOException.
                return directory == null ? null : new FileInputStream(new File(directory, name));
            }
        };
    }

    @Override
    public WallpaperPreview getAsset(Context context) {
        return fileAsset(fullName);
    }

    @Override
    public WallpaperPreview getThumbAsset(Context context) {
        return fileAsset(thumbName);
    }

    @Override
    public String getBackingFile(Context context) {
        File directory = new MultiTypeHolder(context, 0).getSystemWallpaperDirectory();
        // The path is built without checking that the file exists; with no directory the result is
        // null.
        return directory == null ? null : new File(directory, fullName).getAbsolutePath();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(thumbName);
        parcel.writeString(fullName);
    }
}
