package com.android.wallpaper.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page; the dot of the current page is drawn opaque, the others faded.
 */
public class PageIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotSize;
    private int pageCount;
    private int location;

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotSize = 6 * context.getResources().getDisplayMetrics().density;
        paint.setColor(0xFF808080);
    }

    public void setPageCount(int count) {
        pageCount = count;
        requestLayout();
        invalidate();
    }

    public void setLocation(int page) {
        location = page;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each dot takes twice its size, so dots are separated by one dot size.
        setMeasuredDimension(resolveSize((int) (pageCount * dotSize * 2), widthMeasureSpec),
                resolveSize((int) (dotSize * 2), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float start = (getWidth() - pageCount * dotSize * 2) / 2 + dotSize;
        for (int i = 0; i < pageCount; i++) {
            paint.setAlpha(i == location ? 255 : 77);
            canvas.drawCircle(start + i * dotSize * 2, getHeight() / 2f, dotSize / 2, paint);
        }
    }
}
