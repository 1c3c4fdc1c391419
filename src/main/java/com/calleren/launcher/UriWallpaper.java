/*
 * Wallpaper choice backed by a content URI. applyTo loads the image into the picker's crop view
 * with touch enabled, and saveCrop delegates to the activity's cropImage with a LauncherDelegate
 * callback.
 */
package com.calleren.launcher;

import android.net.Uri;

import crop.CropBitmapState;

public final class UriWallpaper extends WallpaperSource {
    public Uri uri;

    @Override
    public final boolean isCroppable() {
        return true;
    }

    @Override
    public final boolean isResizable() {
        return true;
    }

    @Override
    public final void applyTo(WallpaperPickerActivity wallpaperPickerActivity) {
        CropView cropView = wallpaperPickerActivity.cropView;
        Uri uri = this.uri;
        // Only the context and the URI are given for the rotation lookup; the resource arguments
        // are left null and 0.
        int rotation = WallpaperCropActivity.readImageRotation(null, null, 0, wallpaperPickerActivity, uri);
        cropView.setImage(new CropBitmapState(wallpaperPickerActivity, uri, rotation));
        // Unlike ResourceWallpaper, this enables touch on the crop view.
        cropView.touchEnabled = true;
    }

    @Override
    public final void saveCrop(WallpaperPickerActivity wallpaperPickerActivity) {
        LauncherDelegate uriPickCallback = new LauncherDelegate(wallpaperPickerActivity, 4);
        wallpaperPickerActivity.cropImage(this.uri, uriPickCallback);
    }
}
