/*
 * Wraps an installed live wallpaper service's android.app.WallpaperInfo. Entries are built in two
 * ways: create resolves one service named in partner XML attributes, and loadLiveWallpapers scans
 * every wallpaper service. Both go through toWallpaperInfo, which drops services whose wallpaper
 * metadata can't be parsed. The preview is the service's thumbnail drawable drawn through
 * DrawablePreview, and the featured id is the service's flattened component name.
 */
package com.android.wallpaper.model;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.service.wallpaper.WallpaperService;
import android.util.AttributeSet;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.preview.WallpaperPreview;
import app.wallpaper.picker.TypedParcelableCreator;

/**
 * An installed live wallpaper service.
 */
public class LiveWallpaperInfo extends WallpaperInfo {
    public static final Parcelable.Creator<LiveWallpaperInfo> CREATOR = new TypedParcelableCreator(0);
    private static final String TAG = "LiveWallpaperInfo";

    public final android.app.WallpaperInfo info;
    /** Whether the picker shows the wallpaper's title on its tile. */
    public final boolean visibleTitle;
    public final String collectionId;

    public LiveWallpaperInfo(android.app.WallpaperInfo info, boolean visibleTitle, String collectionId) {
        this.info = info;
        this.visibleTitle = visibleTitle;
        this.collectionId = collectionId;
    }

    /**
     * Reads in writeToParcel's order; the WallpaperInfo class loader lets readParcelable rebuild
     * the platform object.
     */
    public LiveWallpaperInfo(Parcel parcel) {
        this.info = parcel.readParcelable(android.app.WallpaperInfo.class.getClassLoader());
        this.visibleTitle = parcel.readInt() != 0;
        this.collectionId = parcel.readString();
    }

    /**
     * Builds the entry of a "live-wallpaper" element of a partner category: its "package" and
     * "service" attributes name the service. Null when that service isn't installed.
     */
    public static LiveWallpaperInfo create(Context context, String categoryId, AttributeSet attrs) {
        // The namespace is null, so only unprefixed package and service attributes are found.
        String packageName = attrs.getAttributeValue(null, "package");
        String serviceName = attrs.getAttributeValue(null, "service");
        if (packageName == null || serviceName == null) {
            Log.w(TAG, "Live wallpaper declaration without package or service");
            return null;
        }
        // The explicit component limits the query to that one service, and only if it handles the
        // wallpaper service action.
        Intent intent = new Intent(WallpaperService.SERVICE_INTERFACE);
        intent.setComponent(new ComponentName(packageName, serviceName));
        // GET_META_DATA is needed because the WallpaperInfo constructor parses the service's
        // wallpaper metadata.
        List<ResolveInfo> resolved = context.getPackageManager().queryIntentServices(intent, PackageManager.GET_META_DATA);
        if (resolved.isEmpty()) {
            Log.w(TAG, "Couldn't find live wallpaper " + packageName + "/" + serviceName);
            return null;
        }
        // The first match is used; entries built here hide the title and carry the category id,
        // while loadLiveWallpapers shows the title and sets no collection id.
        android.app.WallpaperInfo info = toWallpaperInfo(context, resolved.get(0));
        return info == null ? null : new LiveWallpaperInfo(info, false, categoryId);
    }

    /** Every installed live wallpaper except those of the given packages. */
    public static ArrayList loadLiveWallpapers(Context context, Set excludedPackages) {
        ArrayList result = new ArrayList();
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(
                new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA);
        for (ResolveInfo resolveInfo : services) {
            // A null set excludes nothing.
            if (excludedPackages != null && excludedPackages.contains(resolveInfo.serviceInfo.packageName)) {
                continue;
            }
            android.app.WallpaperInfo info = toWallpaperInfo(context, resolveInfo);
            if (info != null) {
                result.add(new LiveWallpaperInfo(info, true, null));
            }
        }
        return result;
    }

    private static android.app.WallpaperInfo toWallpaperInfo(Context context, ResolveInfo resolveInfo) {
        try {
            return new android.app.WallpaperInfo(context, resolveInfo);
        } catch (Exception e) {
            Log.w(TAG, "Skipping wallpaper " + resolveInfo.serviceInfo, e);
            return null;
        }
    }

    @Override
    public WallpaperPreview getAsset(Context context) {
        return new DrawablePreview() {
            @Override
            Drawable loadDrawable(Context ctx) {
                // loadThumbnail can return null when the wallpaper has no thumbnail, and
                // decodeBitmap then returns null.
                return info.loadThumbnail(ctx.getPackageManager());
            }
        };
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public String getFeaturedId() {
        // flattenToString gives package/class, for example a.b/a.b.Service.
        return info.getComponent().flattenToString();
    }

    @Override
    public String getCollectionId(Context context) {
        return collectionId;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // writeParcelable also stores the class name, which readParcelable in the parcel
        // constructor needs to rebuild the object.
        parcel.writeParcelable(info, flags);
        parcel.writeInt(visibleTitle ? 1 : 0);
        parcel.writeString(collectionId);
    }
}
