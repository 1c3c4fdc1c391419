/*
 * A bitmap drawable that always stretches the whole bitmap to fill its bounds. It reports the last
 * size passed to setBounds(Rect) as its intrinsic size, or the bitmap's own size until a positive
 * one is stored. An exception while drawing is absorbed, so that frame just lacks the image.
 */
package app.sidebar;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

public final class ScaledBitmapDrawable extends BitmapDrawable {
    public int boundsHeight;
    public int boundsWidth;
    public final Bitmap bitmap;
    public final Paint paint = new Paint(2);

    public ScaledBitmapDrawable(Bitmap bitmap) {
        super(bitmap);
        this.bitmap = bitmap;
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();
        try {
            canvas.drawBitmap(this.bitmap, (Rect) null, bounds, this.paint);
        } catch (Exception e) {
        }
    }

    @Override
    public final int getIntrinsicHeight() {
        int i = this.boundsHeight;
        return i > 0 ? i : super.getIntrinsicHeight();
    }

    @Override
    public final int getIntrinsicWidth() {
        int i = this.boundsWidth;
        return i > 0 ? i : super.getIntrinsicWidth();
    }

    @Override
    public final void setBounds(Rect rect) {
        // Keeps the size but moves the origin to 0,0: a Rect of (10, 20, 110, 70) is stored as (0,
        // 0, 100, 50), and the intrinsic size becomes 100 × 50. Calls through the four-int
        // setBounds overload bypass this override.
        this.boundsWidth = rect.width();
        this.boundsHeight = rect.height();
        super.setBounds(new Rect(0, 0, this.boundsWidth, this.boundsHeight));
    }
}
