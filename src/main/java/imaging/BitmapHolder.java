package imaging;

import android.graphics.Bitmap;

/** Holds the decoded bitmap of an image to crop, so that its owner can recycle it. */
public class BitmapHolder {
    public Bitmap bitmap;
}
