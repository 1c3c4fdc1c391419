/*
 * Draws a single color swatch as a filled circle with a white ring, and adds a check-mark bitmap
 * when selected. onSizeChanged computes the centered circle bounds and the inset icon rectangle
 * that onDraw later uses.
 */
package com.calleren.launcher.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;

import com.calleren.launcher.R;

public class ColorView extends View {
    public int color = Color.BLACK;
    public final int borderColor = Color.WHITE;
    public boolean selected;
    public final int strokeWidth = 2;
    public int width;
    public int height;
    /**
     * This flag starts out false, and while it stays false the ring is drawn at half alpha.
     */
    public boolean enabled;
    public final RectF iconRect = new RectF();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();
    public final Bitmap checkIcon;

    public ColorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        checkIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_check_white_18dp);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), bounds.width() / 2f, paint);
        // This local color is only the ring color: white, or white with alpha 127 when the view is
        // not enabled. It shadows the swatch color field.
        int color = !enabled ? ColorUtils.setAlphaComponent(this.borderColor, 127) : this.borderColor;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);
        // The ring radius is pulled in by the stroke width so that the stroke stays inside the
        // filled circle.
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), bounds.width() / 2f - strokeWidth, paint);
        if (this.selected) {
            canvas.drawBitmap(checkIcon, null, iconRect, null);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
        // The diameter comes from the smaller side minus that side's padding. For example, with
        // w=100, h=80 and 8-pixel top and bottom padding, the diameter is 64, so left is 18 and
        // top is 8.
        int diameter = (width > height ? height - getPaddingTop() - getPaddingBottom() : width - getPaddingLeft() - getPaddingRight());
        int left = (width - diameter) / 2;
        int top = (height - diameter) / 2;
        int right = left + diameter;
        int bottom = top + diameter;
        bounds.set(left, top, right, bottom);
        // The check icon is inset by 10% of the diameter on every side, which is 6.4 pixels for a
        // 64-pixel circle.
        float padding = bounds.width() * 0.1f;
        iconRect.set(left + padding, top + padding, right - padding, bottom - padding);
    }
}
