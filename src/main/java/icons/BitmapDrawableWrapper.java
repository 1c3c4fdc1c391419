package icons;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

/**
 * An icon bitmap drawn with filtering. A disabled icon is drawn greyed out, and progress scales
 * the icon about the centre of its bounds (PageIndicatorProperty animates it).
 */
public class BitmapDrawableWrapper extends BitmapDrawable {

    /** The paint the bitmap is drawn with; it carries the disabled colour filter. */
    public final Paint paint;
    /** The icon's colour as given by the creator (0 when unknown). */
    public final int iconColor;
    public final boolean isDisabled;
    /** Scale of the icon about its centre; 1 draws it at its bounds. */
    public float progress = 1f;

    public BitmapDrawableWrapper(Bitmap bitmap, int iconColor, boolean isDisabled) {
        super(null, bitmap);
        this.iconColor = iconColor;
        this.isDisabled = isDisabled;
        paint = getPaint();
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
        if (isDisabled) {
            paint.setColorFilter(disabledFilter());
        }
    }

    /** Greyscale, with the brightness raised halfway to white. */
    private static ColorMatrixColorFilter disabledFilter() {
        ColorMatrix greyscale = new ColorMatrix();
        greyscale.setSaturation(0f);
        ColorMatrix lighten = new ColorMatrix(new float[]{
                0.5f, 0, 0, 0, 127.5f,
                0, 0.5f, 0, 0, 127.5f,
                0, 0, 0.5f, 0, 127.5f,
                0, 0, 0, 1, 0});
        greyscale.postConcat(lighten);
        return new ColorMatrixColorFilter(greyscale);
    }

    @Override
    public void draw(Canvas canvas) {
        if (progress == 1f) {
            super.draw(canvas);
            return;
        }
        Rect bounds = getBounds();
        int count = canvas.save();
        canvas.scale(progress, progress, bounds.exactCenterX(), bounds.exactCenterY());
        super.draw(canvas);
        canvas.restoreToCount(count);
    }
}
