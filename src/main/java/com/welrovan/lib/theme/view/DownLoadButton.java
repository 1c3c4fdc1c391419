package com.welrovan.lib.theme.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.inputmethod.CallbackAdapter;

import app.ui.click.ClickDispatcher;

/**
 * Download button of the theme preview. state 0 offers the download, 1 shows progress (0 to 100)
 * filling the button, 2 offers to apply the downloaded theme. Whoever changes state or progress
 * calls postInvalidate. A tap (ClickDispatcher kind 18) downloads in state 0 and applies in state 2.
 */
public class DownLoadButton extends View {
    public int state;
    public int progress;
    /** The preview screen the button acts for. */
    public CallbackAdapter downloadListener;
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();
    public int color = Color.parseColor("#2196F3");

    public DownLoadButton(Context context) {
        this(context, null);
    }

    public DownLoadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16.0f * density);
        setOnClickListener(new ClickDispatcher(this, 18));
    }

    public final String getLabel() {
        switch (state) {
            case 1:
                return progress + "%";
            case 2:
                return "Apply";
            default:
                return "Download";
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getHeight() / 2.0f;
        bounds.set(0, 0, getWidth(), getHeight());
        if (state == 1) {
            // A light track with the done part in full colour.
            fillPaint.setColor(color);
            fillPaint.setAlpha(80);
            canvas.drawRoundRect(bounds, radius, radius, fillPaint);
            fillPaint.setAlpha(255);
            int clamped = Math.max(0, Math.min(100, progress));
            canvas.save();
            canvas.clipRect(0, 0, getWidth() * clamped / 100.0f, getHeight());
            canvas.drawRoundRect(bounds, radius, radius, fillPaint);
            canvas.restore();
        } else {
            fillPaint.setColor(color);
            fillPaint.setAlpha(255);
            canvas.drawRoundRect(bounds, radius, radius, fillPaint);
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baseline = getHeight() / 2.0f - (metrics.ascent + metrics.descent) / 2.0f;
        canvas.drawText(getLabel(), getWidth() / 2.0f, baseline, textPaint);
    }
}
