/*
 * Wallpaper choice backed by an image resource. applyTo decodes the resource into a
 * CropBitmapState, shows it in the picker's crop view, scales it so the crop rect spans the
 * wallpaper width, and disables touch. saveCrop recomputes the crop rect from the image shown in
 * the view and hands the resource to an asynchronous WallpaperCropTask, which reports to an
 * ActivityCallback.
 */
package com.calleren.launcher;

import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import crop.CropBitmapState;
import imaging.BitmapHolder;

public final class ResourceWallpaper extends WallpaperSource {
    public CropBitmapState cropState;
    public final int resourceId;
    public final Resources resources;
    public final Drawable drawable;

    public ResourceWallpaper(Resources resources, int i, Drawable drawable) {
        this.resources = resources;
        this.resourceId = i;
        this.drawable = drawable;
    }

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
        // The rotation is read from the resource first so it can be passed to the new crop state.
        int rotation = WallpaperCropActivity.readImageRotation(null, resources, resourceId, null, null);
        // The previous selection's bitmap is recycled and its reference dropped before the new one
        // is decoded, to release its pixel memory. System.gc only requests a collection.
        if (cropState != null) {
            BitmapHolder bitmapHolder = cropState.bitmapHolder;
            if (!(bitmapHolder == null || bitmapHolder.bitmap == null)) {
                bitmapHolder.bitmap.recycle();
            }
            System.gc();
            cropState = null;
        }
        cropState = new CropBitmapState(resources, wallpaperPickerActivity, null, null, resourceId, rotation);
        CropView cropView = wallpaperPickerActivity.cropView;
        cropView.setImage(cropState);
        Point size = WallpaperCropActivity.getWallpaperSize(wallpaperPickerActivity.getResources(), wallpaperPickerActivity.getWindowManager());
        RectF cropRect = WallpaperCropActivity.computeCropRect(cropState.width, cropState.height, size.x, size.y, false);
        // Example: a wallpaper 2160 px wide and a crop rect 1080 px wide give a scale of 2.0, so
        // the crop rect spans the full wallpaper width.
        float width = size.x / cropRect.width();
        // The scale is written while holding cropView.lock.
        synchronized (cropView.lock) {
            cropView.viewState.scale = width;
        }
        // Touch stays disabled for resource wallpapers, unlike UriWallpaper, which enables it.
        cropView.touchEnabled = false;
    }

    @Override
    public final void saveCrop(WallpaperPickerActivity wallpaperPickerActivity) {
        Resources resources = this.resources;
        int i = this.resourceId;
        int rotation = WallpaperCropActivity.readImageRotation(null, resources, i, null, null);
        CropView cropView = wallpaperPickerActivity.cropView;
        // The crop rect uses the size of the image currently loaded in the view. It matches what
        // applyTo displayed only when this source is the one loaded.
        Point point = new Point(cropView.viewState.source.width, cropView.viewState.source.height);
        Point size = WallpaperCropActivity.getWallpaperSize(wallpaperPickerActivity.getResources(), wallpaperPickerActivity.getWindowManager());
        // The task receives the resource id, crop rect, rotation and wallpaper size, and runs off
        // the calling thread through execute.
        RectF cropRect = WallpaperCropActivity.computeCropRect(point.x, point.y, size.x, size.y, false);
        (new WallpaperCropTask(wallpaperPickerActivity, resources, i, cropRect, rotation, size.x, size.y, true, false, new ActivityCallback(wallpaperPickerActivity, 23))).execute(new Void[0]);
    }
}
