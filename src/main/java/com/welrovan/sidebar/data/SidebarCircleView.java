/*
 * Draws a circular progress ring: a full track circle, then an arc from the top covering the
 * progress fraction, with an optional icon centred inside. The arc's colour comes from the first
 * threshold at or above progress. Callers set progress, thresholds, colorMap and icon directly and
 * then invalidate.
 */
package com.welrovan.sidebar.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.HashMap;

import util.DensityUtil;

public class SidebarCircleView extends View {

	/**
	 * Static, so every instance shares the 3 dp width that the latest constructor computed.
	 */
	public static float strokeWidth;
	public final Paint paint = new Paint(1);

	public float progress = 0.5f;

	public Bitmap icon = null;

	public float[] thresholds = new float[0];
	public HashMap colorMap = new HashMap();

	public SidebarCircleView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SidebarCircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		new Path();
		setWillNotDraw(false);
		strokeWidth = DensityUtil.dpToPx(3.0F, context.getResources().getDisplayMetrics());
		paint.setStrokeWidth(strokeWidth);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Height is never read, so drawing assumes a square view.
		final int width = this.getWidth();
		final int half = width / 2;
		if (width <= 0) {
			return;
		}
		final Paint paint = this.paint;
		paint.setColor(0xffdcdddf);
		canvas.drawCircle((float) half, (float) half, (float) half - strokeWidth, paint);
		paint.setColor(0xff33a0ff);
		// Threshold colours apply only when the map and the array have equal sizes, and the first
		// match wins. With thresholds 0.6 and 0.8, progress 0.7 skips 0.6 and takes 0.8's colour.
		// Keys are boxed Floats, so they must equal the threshold values exactly or the default
		// colour stays.
		if (colorMap.size() == thresholds.length) {
			for (int i = 0; i < thresholds.length; i++) {
				if (progress <= thresholds[i]) {
					Integer color = (Integer) colorMap.get(thresholds[i]);
					if (color != null) {
						paint.setColor(color);
						break;
					}
				}
			}
		}
		final RectF rect = new RectF(strokeWidth, strokeWidth, (float) width - strokeWidth,
				(float) width - strokeWidth);
		// The arc starts at -90 degrees, the top, and a progress of 0.5 sweeps 180 degrees.
		canvas.drawArc(rect, -90.0f, 360.0f * progress, false, paint);
		if (icon != null) {
			Rect src = new Rect(0, 0, width, width);
			// The icon is inset by 30% of the width on each side, so a width of 100 gives a 40 by
			// 40 box spanning 30 to 70.
			int s = (int) (width * 0.3f);
			src.inset(s, s);
			canvas.drawBitmap(icon, null, src, null);
		}
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
