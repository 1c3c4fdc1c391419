/*
 * Draws an HSV picker and edits its color by touch. The color lives in hsv plus alpha. layoutRects
 * divides the view into the saturation/value square and one or two 20dp bars. onDraw stretches
 * low-resolution cached bitmaps into those areas and draws white markers on top. A touch locks
 * onto the part it went down on and moves that part's value, clamped, until up or cancel, and
 * tells the listener on every event. setColor is the programmatic path; its callback flag decides
 * whether the listener is told.
 */
package com.android.colorpicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * HSV color picker: a saturation/value square, a hue bar below it and, when alphaSliderVisible,
 * an alpha bar. The backgrounds are drawn once into bitmap caches (cleared when the alpha mode
 * changes). The listener hears every change made by touch.
 */
public class ColorPickerView extends View {
    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    public boolean alphaSliderVisible;
    public Bitmap satValBackgroundCache;
    public Bitmap hueBackgroundCache;
    public Bitmap alphaBackgroundCache;
    public OnColorChangedListener listener;

    /**
     * Starts as opaque white: hue 0, saturation 0, value 1.
     */
    private final float[] hsv = {0f, 0f, 1f};
    private int alpha = 255;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF satValRect = new RectF();
    private final RectF hueRect = new RectF();
    private final RectF alphaRect = new RectF();
    /** 0 none, 1 square, 2 hue bar, 3 alpha bar: the part the current touch started on. */
    private int tracking;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public int getColor() {
        // alpha is 255 whenever the alpha bar is hidden, so the result is opaque then.
        return Color.HSVToColor(alpha, hsv);
    }

    /** Sets the color; the listener hears it when callback is true. */
    public void setColor(int color, boolean callback) {
        // Without the alpha bar, the incoming alpha is dropped: setColor(0x80FF0000, …) makes
        // getColor return 0xFFFF0000.
        alpha = alphaSliderVisible ? Color.alpha(color) : 255;
        Color.colorToHSV(color, hsv);
        // Only the square depends on hue, so only its cache is cleared.
        satValBackgroundCache = null;
        invalidate();
        if (callback && listener != null) {
            listener.onColorChanged(getColor());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height is three quarters of the width plus 28dp per bar, matching the 20dp bar and 8dp
        // gap in layoutRects. A 400px width at density 1 gives 328, or 356 with alpha. The measure
        // mode is ignored.
        float bars = dp(28) + (alphaSliderVisible ? dp(28) : 0);
        setMeasuredDimension(width, (int) (width * 0.75f + bars));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Every cache is sized from the old dimensions, so all are dropped.
        satValBackgroundCache = null;
        hueBackgroundCache = null;
        alphaBackgroundCache = null;
    }

    private void layoutRects() {
        float bar = dp(20);
        float gap = dp(8);
        float width = getWidth();
        float barsHeight = bar + gap + (alphaSliderVisible ? bar + gap : 0);
        // The square takes whatever height the bars leave. alphaRect is always computed but is
        // only drawn and touchable when the alpha bar is visible.
        satValRect.set(0, 0, width, getHeight() - barsHeight);
        hueRect.set(0, satValRect.bottom + gap, width, satValRect.bottom + gap + bar);
        alphaRect.set(0, hueRect.bottom + gap, width, hueRect.bottom + gap + bar);
    }

    private Bitmap satValBitmap(int w, int h) {
        int[] pixels = new int[w * h];
        float[] c = {hsv[0], 0, 0};
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Saturation runs 0..1 left to right and value 1..0 top to bottom at the current
                // hue. The max(1, n-1) divisor avoids dividing by zero at size 1 and makes the
                // last column and row exact.
                c[1] = x / (float) Math.max(1, w - 1);
                c[2] = 1f - y / (float) Math.max(1, h - 1);
                pixels[y * w + x] = Color.HSVToColor(c);
            }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() == 0) {
            return;
        }
        layoutRects();
        // The square is rendered at a quarter of its size and scaled up by drawBitmap; a 400x300
        // area uses a 100x75 bitmap.
        int w = Math.max(1, (int) satValRect.width() / 4);
        int h = Math.max(1, (int) satValRect.height() / 4);
        // Rebuilt when cleared or when the width changes; a height-only change is caught by
        // onSizeChanged.
        if (satValBackgroundCache == null || satValBackgroundCache.getWidth() != w) {
            satValBackgroundCache = satValBitmap(w, h);
        }
        canvas.drawBitmap(satValBackgroundCache, null, satValRect, paint);
        if (hueBackgroundCache == null) {
            int hw = Math.max(1, (int) hueRect.width());
            int[] pixels = new int[hw];
            for (int x = 0; x < hw; x++) {
                // Hue runs from 0 up to just under 360 across the width, one pixel per column.
                pixels[x] = Color.HSVToColor(new float[]{360f * x / hw, 1f, 1f});
            }
            hueBackgroundCache = Bitmap.createBitmap(pixels, hw, 1, Bitmap.Config.ARGB_8888);
        }
        canvas.drawBitmap(hueBackgroundCache, null, hueRect, paint);
        if (alphaSliderVisible) {
            int aw = Math.max(1, (int) alphaRect.width());
            if (alphaBackgroundCache == null || alphaBackgroundCache.getWidth() != aw) {
                alphaBackgroundCache = Bitmap.createBitmap(aw, 1, Bitmap.Config.ARGB_8888);
            }
            // The alpha gradient follows the current color, so its pixels are rewritten on every
            // draw. The cache only saves reallocating the bitmap. The alpha goes from 0 at the
            // left to 255*(aw-1)/aw at the right.
            int rgb = Color.HSVToColor(hsv) & 0xFFFFFF;
            for (int x = 0; x < aw; x++) {
                alphaBackgroundCache.setPixel(x, 0, ((255 * x / aw) << 24) | rgb);
            }
            canvas.drawBitmap(alphaBackgroundCache, null, alphaRect, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(2));
        paint.setColor(Color.WHITE);
        // The circle sits at (saturation, 1 - value) inside the square; the bar markers are
        // 4dp-wide lines at the hue and alpha positions.
        canvas.drawCircle(satValRect.left + hsv[1] * satValRect.width(), satValRect.top + (1f - hsv[2]) * satValRect.height(), dp(6), paint);
        float hx = hueRect.left + hsv[0] / 360f * hueRect.width();
        canvas.drawRect(hx - dp(2), hueRect.top, hx + dp(2), hueRect.bottom, paint);
        if (alphaSliderVisible) {
            float ax = alphaRect.left + alpha / 255f * alphaRect.width();
            canvas.drawRect(ax - dp(2), alphaRect.top, ax + dp(2), alphaRect.bottom, paint);
        }
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Rectangles are recomputed on down because a touch can arrive before any draw has set
            // them.
            layoutRects();
            tracking = satValRect.contains(x, y) ? 1 : hueRect.contains(x, y) ? 2
                    : alphaSliderVisible && alphaRect.contains(x, y) ? 3 : 0;
            if (tracking != 0 && getParent() != null) {
                // Stops a scrolling parent from taking over the drag once it starts on the picker.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        if (tracking == 0) {
            return false;
        }
        // The fraction comes from the square for every part; all three rectangles share left 0 and
        // the full width. Clamping keeps edge values while the finger is outside.
        float fx = Math.max(0f, Math.min(1f, (x - satValRect.left) / satValRect.width()));
        switch (tracking) {
            case 1:
                hsv[1] = fx;
                hsv[2] = 1f - Math.max(0f, Math.min(1f, (y - satValRect.top) / satValRect.height()));
                break;
            case 2:
                // A touch at the right edge gives 359.9 rather than 360.
                hsv[0] = Math.min(359.9f, fx * 360f);
                // A hue change recolors the square, so its cache is cleared.
                satValBackgroundCache = null;
                break;
            default:
                // Truncated: a touch in the middle (fx 0.5) gives alpha 127.
                alpha = (int) (fx * 255);
                break;
        }
        invalidate();
        if (listener != null) {
            listener.onColorChanged(getColor());
        }
        // Cleared only after the final position is applied, so the up event still sets the color.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            tracking = 0;
        }
        return true;
    }
}
