package preview;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Point;

import asset.Asset;

/** An image asset held in the app's or another package's resources. */
public class DimensionAsset extends Asset {
    public final Resources res;
    public final int resId;

    public DimensionAsset(Resources res, int resId) {
        this.res = res;
        this.resId = resId;
    }

    /** The image's width and height, decoded from the resource without loading its pixels. */
    public Point getRawDimensions() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        return new Point(options.outWidth, options.outHeight);
    }
}
