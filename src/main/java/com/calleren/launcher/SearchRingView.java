/*
 * Draws one anti-aliased stroked circle whose color and stroke width come from the SearchRingView
 * styled attributes, with fallbacks when they are absent.
 */
package com.calleren.launcher;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class SearchRingView extends View {
    /**
     * One Paint is reused for every draw instead of being allocated in onDraw.
     */
    public final Paint paint = new Paint();
    public final int ringColor;
    public final float strokeWidth;

    public SearchRingView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Center and radius use only the width, so the view is assumed square. The width is halved
        // in integers first, and the radius is pulled in by half the stroke so the stroke stays
        // inside: width 100 and stroke 5 give center (50, 50) and radius 47.
        float width = getWidth() / 2;
        float strokeWidth = this.strokeWidth;
        Paint paint = this.paint;
        paint.setColor(this.ringColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        canvas.drawCircle(width, width, (int) (width - (strokeWidth / 2.0f)), paint);
    }

    @Override // android.view.View
    public final void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
    }

    public SearchRingView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.SearchRingView);
        this.ringColor = obtainStyledAttributes.getColor(2, -65536);
        this.strokeWidth = obtainStyledAttributes.getDimension(4, 5.0f);
        // The TypedArray must be recycled once its values have been read.
        obtainStyledAttributes.recycle();
    }
}
