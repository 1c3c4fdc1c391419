package com.gardera.launcher.popup;

import android.graphics.Bitmap;
import android.graphics.Point;

import app.preview.WallpaperPreview;
import asset.Asset;
import asset.BitmapReceiver;

/**
 * Background step of showing a preview in an image view: kind 3 centre-crops the decoded bitmap
 * to the view's aspect ratio, scaled down to the view's size when it is bigger, and hands the
 * result to the receiver on the main thread. An unknown view size hands over the bitmap as is.
 */
public final class PreviewDecodeTask implements Runnable {
    public final WallpaperPreview preview;
    public final Point size;
    public final Bitmap bitmap;
    public final BitmapReceiver receiver;
    public final int kind;

    public PreviewDecodeTask(WallpaperPreview preview, Point size, Bitmap bitmap, BitmapReceiver receiver, int kind) {
        this.preview = preview;
        this.size = size;
        this.bitmap = bitmap;
        this.receiver = receiver;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (bitmap == null || size.x <= 0 || size.y <= 0) {
            Asset.deliverBitmap(receiver, bitmap);
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The largest region with the view's aspect ratio, centred.
        float scale = Math.min(width / (float) size.x, height / (float) size.y);
        int cropWidth = Math.max(1, Math.round(size.x * scale));
        int cropHeight = Math.max(1, Math.round(size.y * scale));
        Bitmap cropped = Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2,
                Math.min(cropWidth, width), Math.min(cropHeight, height));
        if (cropped.getWidth() > size.x) {
            cropped = Bitmap.createScaledBitmap(cropped, size.x, size.y, true);
        }
        Asset.deliverBitmap(receiver, cropped);
    }
}
