/*
 * Paints a horizontal bar in up to three side-by-side rectangles, with optional curved fill and
 * stroke paths above it. The constructor sets up the paints. onSizeChanged fixes the bar's
 * vertical band and builds the gradient shaders. onDraw works out a fill span from the width and
 * rebuilds mFillPath and mStrokePath only when that span differs from the cached mFillStart and
 * mFillEnd, then draws the paths and the rectangles. Every rectangle shares mBounds: onSizeChanged
 * sets its top and bottom, and onDraw rewrites its left and right before each draw.
 */
package com.calleren.sidebar.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LinearColorBar extends LinearLayout {

    /**
     * One rectangle reused by every drawRect call; only its left and right change during a draw.
     */
    public final Rect mBounds = new Rect();
    /**
     * Fill span the paths were last built for; onDraw compares against this to skip rebuilding
     * identical paths.
     */
    public int mFillStart;
    public int mFillEnd;
    public final Paint mFillPaint = new Paint();
    public final Paint mStrokePaint = new Paint();
    public final Paint mBackgroundPaint = new Paint();
    public final Path mStrokePath = new Path();
    public final Path mFillPath = new Path();
    /**
     * Stroke width in pixels, chosen once from screen density and also used to inset the stroke
     * paths.
     */
    public final int mStrokeWidth;

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The bar's top is padding top minus padding bottom, clamped at zero: top 10 with bottom 4
        // gives 6, while top 2 with bottom 8 gives 0.
        int paddingTop = this.getPaddingTop() - this.getPaddingBottom();
        if (paddingTop < 0) {
            paddingTop = 0;
        }
        this.mBounds.top = paddingTop;
        this.mBounds.bottom = this.getHeight();
        Paint fillPaint = this.mFillPaint;
        // Each gradient runs vertically from a fully transparent color to the opaque version of
        // the same RGB, so the paths fade in toward the bar; CLAMP keeps the opaque color past the
        // gradient's end.
        fillPaint.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, paddingTop - 2, 0x99cc, 0xff0099cc, Shader.TileMode.CLAMP));
        Paint strokePaint = this.mStrokePaint;
        strokePaint.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, paddingTop / 2, 0xa0a0a0, 0xffa0a0a0, Shader.TileMode.CLAMP));
    }

    public LinearColorBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // LinearLayout skips onDraw by default; without this call the bar is never painted.
        this.setWillNotDraw(false);
        this.mBackgroundPaint.setStyle(Paint.Style.FILL);
        this.mFillPaint.setStyle(Paint.Style.FILL);
        this.mFillPaint.setAntiAlias(true);
        this.mStrokePaint.setStyle(Paint.Style.STROKE);
        // Two pixels at 240 dpi and above, one pixel below that.
        this.mStrokeWidth = this.getResources().getDisplayMetrics().densityDpi >= 240 ? 2 : 1;
        this.mStrokePaint.setStrokeWidth(this.mStrokeWidth);
        this.mStrokePaint.setAntiAlias(true);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int measuredWidth = this.getWidth();
        // The start scales the width by zero and the end doubles the start, so both are 0 for any
        // width; the cached fields also start at 0, so the path block is skipped and the paths
        // stay empty.
        int fillStart = (int) (measuredWidth * 0.0f);
        int fillEnd = fillStart + fillStart;

        if (mFillStart != fillStart || mFillEnd != fillEnd) {
            this.mFillPath.reset();
            this.mStrokePath.reset();
            // Paths are only built for a non-empty span; otherwise they stay reset, and the
            // isEmpty check below skips drawing them.
            if (fillStart < fillEnd) {
                this.mFillPath.moveTo(fillStart, this.mBounds.top);
                // The fill outline curves from the span start out to x = -2 at y = 0, runs along y
                // = 0 to one pixel past the right edge, then curves back down to the span end.
                this.mFillPath.cubicTo(fillStart, 0.0f, -2.0f, this.mBounds.top, -2.0f, 0.0f);
                this.mFillPath.lineTo(measuredWidth + 1, 0.0f);
                this.mFillPath.cubicTo(measuredWidth + 1, this.mBounds.top, fillEnd, 0.0f, fillEnd, this.mBounds.top);
                this.mFillPath.close();
                // Each stroke curve follows one flank of the fill, shifted inward by the stroke
                // width plus half a pixel.
                this.mStrokePath.moveTo(((float) mStrokeWidth) + 0.5f + -2.0f, 0.0f);
                this.mStrokePath.cubicTo(((float) mStrokeWidth) + 0.5f + -2.0f, this.mBounds.top, ((float) mStrokeWidth) + 0.5f + fillStart, 0.0f, ((float) mStrokeWidth) + 0.5f + fillStart, this.mBounds.top);
                this.mStrokePath.moveTo((measuredWidth + 1) - (((float) mStrokeWidth) + 0.5f), 0.0f);
                this.mStrokePath.cubicTo((measuredWidth + 1) - (((float) mStrokeWidth) + 0.5f), this.mBounds.top, fillEnd - (((float) mStrokeWidth) + 0.5f), 0.0f, fillEnd - (((float) mStrokeWidth) + 0.5f), this.mBounds.top);
            }

            this.mFillStart = fillStart;
            this.mFillEnd = fillEnd;
        }

        // The fill is drawn after the stroke, so it paints over any place where the two overlap.
        if (!this.mStrokePath.isEmpty()) {
            canvas.drawPath(this.mStrokePath, this.mStrokePaint);
            canvas.drawPath(this.mFillPath, this.mFillPaint);
        }

        Paint internal = this.mBackgroundPaint;
        // Each drawn segment subtracts its width from measuredWidth. When a segment is empty, its
        // bounds are clamped so the next segment starts where the previous one ended.
        if (fillStart > 0) {
            this.mBounds.left = 0;
            this.mBounds.right = fillStart;
            this.mBackgroundPaint.setColor(0xff0099cc);
            canvas.drawRect(this.mBounds, this.mBackgroundPaint);
            measuredWidth -= fillStart;
        } else {
            fillStart = 0;
        }

        if (fillStart < fillEnd) {
            this.mBounds.left = fillStart;
            this.mBounds.right = fillEnd;
            this.mBackgroundPaint.setColor(0xff0099cc);
            canvas.drawRect(this.mBounds, this.mBackgroundPaint);
            measuredWidth -= fillEnd - fillStart;
        } else {
            fillEnd = fillStart;
        }

        // barEnd always equals the original width: width 300 with start 50 and end 120 leaves 300
        // - 50 - 70 = 180, and 180 + 120 = 300. With start and end both 0, one rectangle covers 0
        // to 300.
        int barEnd = measuredWidth + fillEnd;
        if (fillEnd < barEnd) {
            this.mBounds.left = fillEnd;
            this.mBounds.right = barEnd;
            internal.setColor(-7829368);
            canvas.drawRect(this.mBounds, internal);
        }
    }
}
