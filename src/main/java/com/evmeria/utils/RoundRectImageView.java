/*
 * Clips an ImageView's drawing to a rounded rectangle. The radius, in pixels, comes from 8dp at
 * construction or from setRadius, and each onDraw rebuilds the path from the view's current size
 * before the image is drawn inside it.
 */
package com.evmeria.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose content is clipped to a rounded rectangle (radius 8dp by default).
 */
public class RoundRectImageView extends ImageView {
    /**
     * Corner radius in pixels, used for both the x and the y radius.
     */
    public float radius;
    public final Path clipPath = new Path();
    public final RectF bounds = new RectF();

    public RoundRectImageView(Context context) {
        this(context, null);
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius = 8.0f * context.getResources().getDisplayMetrics().density;
    }

    public final void setRadius(float radius) {
        this.radius = radius;
        // Redraws, so the next onDraw builds its path with the new radius.
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // The save/restore pair keeps the clip to the image's own drawing.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
