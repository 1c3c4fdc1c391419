package com.calleren.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;

/**
 * Turns a rendered view bitmap into its glowing outline (the focus highlight of an icon): the
 * shape is filled with one colour and surrounded by a blurred glow of another. One instance is
 * shared by all icons.
 */
public class ShadowGenerator {
    public static ShadowGenerator instance;

    /** Extra room (px, both axes together) the glow needs around the view. */
    public final int shadowPadding;
    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint blurPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ShadowGenerator(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        shadowPadding = (int) (12.0f * density);
    }

    /**
     * Replaces bitmap's content with its outline: the shape drawn in color over a glow of
     * glowColor whose blur radius is thickness dp. With clipAlpha, faint pixels (alpha below
     * 188) are dropped from the shape first so the glow follows its solid part.
     */
    public void drawShadow(Bitmap bitmap, Canvas canvas, int color, int glowColor, int thickness, boolean clipAlpha) {
        if (bitmap == null) {
            return;
        }
        Bitmap mask = bitmap.extractAlpha();
        if (clipAlpha) {
            int w = mask.getWidth();
            int h = mask.getHeight();
            int[] pixels = new int[w * h];
            Bitmap solid = mask.copy(Bitmap.Config.ARGB_8888, true);
            solid.getPixels(pixels, 0, w, 0, 0, w, h);
            for (int i = 0; i < pixels.length; i++) {
                if ((pixels[i] >>> 24) < 188) {
                    pixels[i] = 0;
                }
            }
            solid.setPixels(pixels, 0, w, 0, 0, w, h);
            mask.recycle();
            mask = solid.extractAlpha();
            solid.recycle();
        }
        blurPaint.setMaskFilter(new BlurMaskFilter(Math.max(1f, thickness * density), BlurMaskFilter.Blur.OUTER));
        int[] offset = new int[2];
        Bitmap glow = mask.extractAlpha(blurPaint, offset);
        canvas.setBitmap(bitmap);
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        paint.setColor(glowColor);
        canvas.drawBitmap(glow, offset[0], offset[1], paint);
        paint.setColor(color);
        canvas.drawBitmap(mask, 0, 0, paint);
        glow.recycle();
        mask.recycle();
    }
}
