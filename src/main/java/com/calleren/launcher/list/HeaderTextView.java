/*
 * Draws a text view's label a second time, centred horizontally in a bold paint, and paints the
 * background itself, stretched under everything.
 */
package com.calleren.launcher.list;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 标题栏
 */
public class HeaderTextView extends TextView {
    public Paint textPaint;

    public HeaderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // 准备
        textPaint = new Paint();
        textPaint.setFakeBoldText(true);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int x;
        String text = getText().toString();
        // Colour and size are copied from the view on every draw, so the paint follows changes
        // made to the text view.
        textPaint.setColor(getTextColors().getDefaultColor());
        textPaint.setTextSize(getTextSize());
        int length = (int) textPaint.measureText(text);
        int width = getWidth();
        int height = getHeight();
        // The normal text is drawn first; the centred bold copy is drawn over it.
        super.onDraw(canvas);
        // For a 300 px view and text measuring 100 px, x is 100; the y value is the baseline, so
        // the glyphs sit above the vertical centre.
        x = (width - length) / 2;
        canvas.drawText(text, x, height / 2, textPaint);
    }

    @Override
    public final void draw(Canvas canvas) {
        // The background, if any, is stretched to the view and drawn before super.draw, so it lies
        // below what is drawn after.
        Drawable background = getBackground();
        if (background != null) {
            background.setBounds(new Rect(0, 0, getWidth(), getHeight()));
            background.draw(canvas);
        }
        super.draw(canvas);
    }
}
