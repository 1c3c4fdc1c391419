/*
 * Draws a colour swatch over a checkerboard of grey and white squares, clipped to a rounded
 * rectangle. draw first paints the squares row by row, then fills the bounds with the colour, so a
 * translucent colour lets the squares show through. The alpha given by setAlpha scales both the
 * squares and the colour, and the colour filter applies to both as well.
 */
package graphics;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

/**
 * A colour swatch: the colour over a grey and white checkerboard, so that a translucent colour
 * shows as such. The corners are rounded by cornerRadius pixels (0 for square corners).
 */
public class ActivityQuery extends Drawable {

    private static final float SIZE_DP = 40f;
    private static final float SQUARE_DP = 5f;

    private final int color;
    private final float cornerRadius;
    private final int size;
    private final int square;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    private final RectF rect = new RectF();
    private int alpha = 255;

    public ActivityQuery(Resources resources, int color, int cornerRadius) {
        this.color = color;
        this.cornerRadius = cornerRadius;
        size = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SIZE_DP, resources.getDisplayMetrics()));
        // The square is at least one pixel, so the loops in draw always move forward and end.
        square = Math.max(1, Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SQUARE_DP, resources.getDisplayMetrics())));
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int count = canvas.save();
        rect.set(bounds);
        clip.reset();
        clip.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.clipPath(clip);
        // Checkerboard, light squares where row + column is even.
        for (int top = bounds.top, row = 0; top < bounds.bottom; top += square, row++) {
            for (int left = bounds.left, column = 0; left < bounds.right; left += square, column++) {
                paint.setColor((row + column) % 2 == 0 ? 0xFFFFFFFF : 0xFFCBCBCB);
                paint.setAlpha(alpha);
                canvas.drawRect(left, top, Math.min(left + square, bounds.right), Math.min(top + square, bounds.bottom), paint);
            }
        }
        paint.setColor(color);
        // The colour's own alpha is scaled by the drawable's: a colour of alpha 128 at drawable
        // alpha 128 draws at 128 * 128 / 255 = 64.
        paint.setAlpha(paint.getAlpha() * alpha / 255);
        canvas.drawRect(rect, paint);
        // Restoring removes the rounded clip, so later drawing on the canvas is not cut.
        canvas.restoreToCount(count);
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
