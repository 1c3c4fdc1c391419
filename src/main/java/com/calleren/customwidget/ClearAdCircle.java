/*
 * Draws a circular progress ring with a grey full-circle track, a coloured arc sweeping clockwise
 * from twelve o'clock, and a centred percentage. A ValueAnimator drives the arc through
 * setCurrentValue. setCurrentSweepAngle sets the target and gives the animator the path old → 0 →
 * target, and startCleared sets a duration in proportion to the target and starts it, so the
 * target must be set before startCleared.
 */
package com.calleren.customwidget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.calleren.launcher.R;

public class ClearAdCircle extends View {
	private Paint mPaint;

	private float mx;
	private float my;
	private float mRadius;
	private RectF rF;
	private float msweepAngle = 0;
	private float oldSweepAngle = 0;
	private float currentSweepAngle = 0;
	
	private float StrokeWidth = 20;
	private float textOffset = 0;
	private float textSize = 70;
	private int mTextColor = 0xFF757575;
	private int mCenterTextSize = 20;
	
	private float circleStrokeWidth=0;
	private float circleRadius=0;
	private float circleInRadius = 0;

	private float circleMargin = 0;

	private ValueAnimator mValueAnimator;

	public ClearAdCircle(Context context) {
		super(context);
		init();
	}

	public ClearAdCircle(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ClearAdCircle);
		// Reads index 0 of the ClearAdCircle styleable as a pixel size, or 25 px when the
		// attribute is not set; onDraw uses it for the percentage text.
		mCenterTextSize = (int) a.getDimensionPixelSize(0, 25);
		a.recycle();
	}

	private void init() {
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		StrokeWidth = getResources().getDimension(R.dimen.boost_process_width);
		circleMargin = getResources().getDimension(R.dimen.s_margin);
		textSize = getResources().getDimension(R.dimen.boost_text_size) * 3;
		mPaint.setTextSize(textSize);
		textSize = textSize / 4;
		// Animates 0 → 270 by default until setCurrentSweepAngle replaces the values.
		mValueAnimator = ValueAnimator.ofFloat(0.0f, 270.0f);
		mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				final float curValue = (float) animation.getAnimatedValue();
				setCurrentValue(curValue);
				// Cancels as soon as a frame's value exactly equals the target; if no frame hits
				// it exactly, the animator runs to its end.
				if (curValue == ClearAdCircle.this.getCurrentSweepAngle()) {
					ClearAdCircle.this.mValueAnimator.cancel();
				}
			}
		});
		mValueAnimator.setInterpolator(new LinearInterpolator());
	}

	public float getCurrentSweepAngle() {
		return this.currentSweepAngle;
	}

	public float getOldSweepAngle() {
		// Returns the live sweep while no earlier angle has been recorded (oldSweepAngle is 0).
		return oldSweepAngle == 0 ? msweepAngle : oldSweepAngle;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// draw background circle
		mPaint.setColor(0xFFF1F1F1);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(StrokeWidth);
		canvas.drawArc(rF, -90, 360, false, mPaint);
		// draw progress arc
		if (msweepAngle >= (180f + 100f) || msweepAngle >= 180f) {
			mPaint.setColor(0xFFFFE373);
		} else {
			mPaint.setColor(0xFF80ED56);
		}
		canvas.drawArc(rF, -90, msweepAngle, false, mPaint);

		// draw center text
		mPaint.setColor(mTextColor);
		mPaint.setStrokeWidth(0);
		mPaint.setTextSize(mCenterTextSize);
		// The int cast applies to msweepAngle alone, so 270 gives 2700/36 = 75 → "75%" and 359.9
		// gives 3590/36 = 99.
		String text = ((int) msweepAngle * 10 / 36) + "%";
		textOffset = mPaint.measureText(text) / 2.000f;
		// Bounds are measured without the last character, the '%', and half their height is added
		// to my so the text sits centred on the vertical middle.
		mPaint.getTextBounds(text, 0, text.length() - 1, mTextBounds);
		mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		canvas.drawText(text, mx - textOffset, my + (mTextBounds.height() / 2),
				mPaint);
	}

	Rect mTextBounds = new Rect();

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Uses the smaller half-dimension less the left padding and margin; for a 400×300 view
		// with no padding and an 8 px margin this gives 142.
		mRadius = Math.min(w / 2, h / 2) - getPaddingLeft() - circleMargin;

		circleRadius= mRadius;
		circleInRadius = mRadius - circleStrokeWidth - StrokeWidth;
		mx = getMeasuredWidth() / 2;
		my = getMeasuredHeight() / 2;

		// The arc's left, top, right and bottom are inset by padding, margin and half the stroke
		// so the whole stroke stays inside the view. For 300×300 with no padding, an 8 px margin
		// and a 12 px stroke, the inset is 14, giving RectF(14, 14, 286, 286).
		float circleMid = (float) getPaddingLeft() + circleMargin + circleStrokeWidth / 2.0f + StrokeWidth / 2.0f;
		float circleRight = (float) (w - getPaddingRight()) - circleMargin - circleStrokeWidth / 2.0f - StrokeWidth / 2.0f;
		float circleTop = (float) getPaddingTop() + circleMargin + circleStrokeWidth / 2.0f + StrokeWidth / 2.0f;
		float circleLeft = (float) (h - getPaddingBottom()) - circleMargin - circleStrokeWidth / 2.0f - StrokeWidth / 2.0f;

		rF = new RectF(circleMid, circleTop, circleRight, circleLeft);
		super.onSizeChanged(w, h, oldw, oldh);
	}

	public void setCenterTextColor(int color) {
		mTextColor = color;
	}

	public void setCurrentSweepAngle(float angle) {
		oldSweepAngle = msweepAngle;
		currentSweepAngle = angle;
		// The arc first falls to 0 and then climbs to the new angle; from 200 to 270 it passes
		// through 0 on the way.
		mValueAnimator.setFloatValues(oldSweepAngle, 0.0f, currentSweepAngle);
	}

	public void setCurrentValue(float value) {
		msweepAngle = value;
		invalidate();
	}

	public void setListener(Animator.AnimatorListener listener) {
		if (listener != null) {
			mValueAnimator.addListener(listener);
		}
	}

	public void startCleared() {
		// Cancelling first lets repeated calls restart from the beginning of the value path
		// instead of being ignored while it is running.
		mValueAnimator.cancel();
		// Duration is 2000 ms per full turn, with the angle cast to long first: a target of 270
		// runs 1500 ms.
		mValueAnimator.setDuration(Math.abs((long) currentSweepAngle * 2000l / 360l));
		mValueAnimator.start();
	}
}
