/*
 * Draws a three-point stroked chevron centred in its bounds, white over a wider translucent black
 * stroke, whose middle point moves with the caret progress between pointing up and pointing down.
 * setCaretProgress stores the value and invalidates. draw maps the value to 0..1 and rebuilds the
 * reused path on every frame. setAlpha fades the caret and its shadow together.
 */
package com.calleren.launcher.allapps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The caret above the dock that points at the app drawer. Progress -1 points it up, 1 down and 0
 * draws it flat; a soft shadow keeps it visible on light wallpapers.
 */
public class CaretDrawable extends Drawable {
    public static final float PROGRESS_CARET_POINTING_UP = -1f;
    public static final float PROGRESS_CARET_POINTING_DOWN = 1f;

    private final Paint caretPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final int caretSizePx;
    private float caretProgress;

    public CaretDrawable(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        float strokeWidth = 2 * density;
        float shadowSpread = density;
        caretPaint.setColor(0xFFFFFFFF);
        caretPaint.setStrokeWidth(strokeWidth);
        caretPaint.setStyle(Paint.Style.STROKE);
        caretPaint.setStrokeCap(Paint.Cap.ROUND);
        caretPaint.setStrokeJoin(Paint.Join.ROUND);
        shadowPaint.setColor(0xFF000000);
        shadowPaint.setAlpha(48);
        // The shadow is one density wider on each side, so it shows around the white line; at
        // density 2 the caret stroke is 4 px and the shadow 8 px.
        shadowPaint.setStrokeWidth(strokeWidth + shadowSpread * 2);
        shadowPaint.setStyle(Paint.Style.STROKE);
        shadowPaint.setStrokeCap(Paint.Cap.ROUND);
        shadowPaint.setStrokeJoin(Paint.Join.ROUND);
        caretSizePx = (int) (24 * density);
    }

    @Override
    public int getIntrinsicWidth() {
        return caretSizePx;
    }

    @Override
    public int getIntrinsicHeight() {
        return caretSizePx;
    }

    @Override
    public void draw(Canvas canvas) {
        // A fully transparent caret, as after setAlpha(0), has nothing to draw, so the path work
        // is skipped.
        if (caretPaint.getAlpha() == 0) {
            return;
        }
        Rect bounds = getBounds();
        float width = bounds.width();
        float height = bounds.height();
        float left = bounds.left;
        float top = bounds.top;
        // The chevron takes a quarter of the bounds' height and verticalInset centres it; with a
        // height of 96 px it is 24 px tall and shifted down 36 px.
        float caretHeight = height / 4;
        float verticalInset = (height - caretHeight) / 2;
        float progress = getNormalizedCaretProgress();
        path.reset();
        // The ends sit at caretHeight*(1-p) and the tip at caretHeight*p: p 0 (progress -1) puts
        // the tip on top so it points up, p 1 reverses it, and p 0.5 puts all three points at
        // caretHeight/2, a flat line.
        path.moveTo(left, top + caretHeight * (1 - progress));
        path.lineTo(left + width / 2, top + caretHeight * progress);
        path.lineTo(left + width, top + caretHeight * (1 - progress));
        canvas.save();
        canvas.translate(0, verticalInset);
        // The shadow goes first so the white stroke covers its centre.
        canvas.drawPath(path, shadowPaint);
        canvas.drawPath(path, caretPaint);
        canvas.restore();
    }

    public void setCaretProgress(float progress) {
        caretProgress = progress;
        invalidateSelf();
    }

    public float getCaretProgress() {
        return caretProgress;
    }

    /** Progress mapped from -1..1 to 0..1. */
    public float getNormalizedCaretProgress() {
        // -1 maps to 0, 0 to 0.5 and 1 to 1; values outside -1..1 are not clamped.
        return (caretProgress - PROGRESS_CARET_POINTING_UP) / 2;
    }

    @Override
    public void setAlpha(int alpha) {
        caretPaint.setAlpha(alpha);
        // Scales the shadow's base alpha of 48 by the caret's alpha: 255 gives 48 and 128 gives
        // 24.
        shadowPaint.setAlpha(alpha * 48 / 255);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
