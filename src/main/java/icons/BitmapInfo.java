package icons;

import android.graphics.Bitmap;

/**
 * An item's icon bitmap as held by the icon cache and the model items. A null or recycled bitmap,
 * or one flagged low-res, marks an icon that still has to be loaded at full size.
 */
public final class BitmapInfo {
    public final Bitmap icon;
    public final boolean lowRes;

    public BitmapInfo(Bitmap icon, boolean lowRes) {
        this.icon = icon;
        this.lowRes = lowRes;
    }

    public static BitmapInfo fromBitmap(Bitmap bitmap) {
        return new BitmapInfo(bitmap, false);
    }

    public final boolean isLowRes() {
        return this.lowRes || this.icon == null || this.icon.isRecycled();
    }
}
