package com.gardera.launcher.popup;

import android.graphics.Bitmap;
import android.graphics.Rect;

import asset.Asset;
import asset.BitmapReceiver;
import launcher.controller.MultiTargetController;

/**
 * Background step of a decode: kind 4 crops a content-URI asset's full bitmap to the requested
 * region (clamped to the bitmap) and hands the result to the receiver on the main thread. A null
 * region hands over the whole bitmap.
 */
public final class BitmapDeliveryTask implements Runnable {
    public final MultiTargetController controller;
    public final BitmapReceiver receiver;
    public final Bitmap bitmap;
    public final Rect region;
    public final int kind;

    public BitmapDeliveryTask(MultiTargetController controller, BitmapReceiver receiver, Bitmap bitmap, Rect region, int kind) {
        this.controller = controller;
        this.receiver = receiver;
        this.bitmap = bitmap;
        this.region = region;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (region == null) {
            Asset.deliverBitmap(receiver, bitmap);
            return;
        }
        Rect crop = new Rect(region);
        if (!crop.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            Asset.deliverBitmap(receiver, null);
            return;
        }
        Asset.deliverBitmap(receiver, Bitmap.createBitmap(bitmap, crop.left, crop.top, crop.width(), crop.height()));
    }
}
