/*
 * Fills its bounds with one color. draw reads only previewPaint, so anyone changing previewColor
 * must also set the paint's color and call invalidateSelf, as ColorPickerLayout does.
 */
package com.android.colorpicker;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/** A rectangle of one color: the old and new color previews of the color picker. */
public class ColorPreviewDrawable extends Drawable {
    public int previewColor;
    public final Paint previewPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPreviewDrawable(int color) {
        previewColor = color;
        previewPaint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(getBounds(), previewPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        // Changes only the paint's alpha. A later previewPaint.setColor call replaces it with the
        // new color's own alpha.
        previewPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        previewPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent because the preview color may carry alpha.
        return PixelFormat.TRANSLUCENT;
    }
}
