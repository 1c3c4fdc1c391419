/*
 * Draws a fixed black "0%" label, sans-serif and anti-aliased, over the normal TextView content,
 * centred horizontally and placed in the lower part of the view.
 */
package com.calleren.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class ClearProgressTextView extends TextView {
    public final TextPaint paint;
    /**
     * Captured once at construction, so later text size changes on the view do not resize the
     * drawn label.
     */
    public final int textSize;

    public ClearProgressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.paint = new TextPaint();
        this.textSize = (int) getTextSize();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int cx = getWidth() / 2;
        int cy = getHeight() / 2;
        this.paint.setColor(Color.BLACK);
        this.paint.setTextSize((float) this.textSize);
        this.paint.setAntiAlias(true);
        this.paint.setTypeface(Typeface.SANS_SERIF);
        // The baseline sits at 1.5 times the vertical centre plus half the text size; with height
        // 200 and size 40 that gives 150 + 20 = 170, and x is the centre minus half the measured
        // label width.
        canvas.drawText("0%", (float) (cx - (((int) this.paint.measureText("0%")) / 2)), (((float) cy) * 1.5f) + (0.5f * ((float) this.textSize)), this.paint);
    }
}
