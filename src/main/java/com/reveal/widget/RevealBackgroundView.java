package com.reveal.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.gardera.launcher.AbstractFloatingView;

/**
 * A floating view that paints its own rounded background and can reveal it as a circle growing
 * from a point (the open folder uses it). Until a reveal is started, or after
 * setToFinishedFrame(), the whole rounded background is drawn.
 */
public abstract class RevealBackgroundView extends AbstractFloatingView {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF backgroundRect = new RectF();
    private final Path clipPath = new Path();
    private float roundCorner;
    private int duration = 300;
    private float centerX;
    private float centerY;
    /** Radius of the revealed circle; negative hides everything, Float.MAX_VALUE shows all. */
    private float revealRadius = Float.MAX_VALUE;

    public RevealBackgroundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RevealBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
        setWillNotDraw(false);
    }

    public void setFillPaintColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setBackgroundRoundCorner(float radius) {
        roundCorner = radius;
        invalidate();
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /** Shows the whole background, ending any reveal state. */
    public void setToFinishedFrame() {
        revealRadius = Float.MAX_VALUE;
        invalidate();
    }

    /**
     * An animator that grows the revealed circle from startRadius at center (view coordinates)
     * until it covers a width x height area, over the set duration.
     */
    public Animator startFromLocationWithWH(int[] center, int startRadius, int width, int height) {
        centerX = center[0];
        centerY = center[1];
        float dx = Math.max(centerX, width - centerX);
        float dy = Math.max(centerY, height - centerY);
        float endRadius = (float) Math.hypot(dx, dy);
        revealRadius = startRadius;
        ValueAnimator animator = ValueAnimator.ofFloat(startRadius, endRadius);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            revealRadius = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setToFinishedFrame();
            }
        });
        return animator;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (revealRadius >= 0 && Color.alpha(fillPaint.getColor()) != 0) {
            backgroundRect.set(0, 0, getWidth(), getHeight());
            canvas.save();
            if (revealRadius != Float.MAX_VALUE) {
                clipPath.reset();
                clipPath.addCircle(centerX, centerY, revealRadius, Path.Direction.CW);
                canvas.clipPath(clipPath);
            }
            canvas.drawRoundRect(backgroundRect, roundCorner, roundCorner, fillPaint);
            canvas.restore();
        }
        super.dispatchDraw(canvas);
    }
}
