/*
 * Draws and drives a two-state switch whose thumb position is the float progress. setChecked,
 * which performClick calls on a tap, flips checked and restarts the animation from the current
 * progress. finishAnimation snaps progress to the end for the current state. onDraw derives the
 * track colour, the thumb colour and the thumb's x from progress, so each redraw shows wherever
 * the animation has got to.
 */
package com.material.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import app.dispatch.DispatchRunnable;

/**
 * A material switch: a rounded track with a round thumb that slides between off (left, grey) and
 * on (right, accent color). A tap toggles it with a short animation and tells the listener E;
 * setChecked animates, setCheckedImmediately doesn't (and tells no one).
 */
public class Switch extends View {
    public static final int DEFAULT_FLAGS = 0;

    public boolean checked;
    /** Thumb position, 0 (off) to 1 (on). */
    public float progress;
    /** The position the running animation started from. */
    public float maxProgress;
    public long startTime;
    public float duration = 200f;
    public final Interpolator interpolator = new DecelerateInterpolator();
    /**
     * True from startAnimation until finishAnimation; onDetachedFromWindow uses it to end an
     * animation that a detached view can no longer run.
     */
    public boolean animating;
    /** One animation frame (DispatchRunnable kind 13); it reposts itself while animating. */
    public final Runnable animationRunnable = new DispatchRunnable(this, 13);
    /** Told about user toggles. */
    public CheckedChangeListener E;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private final int accentColor;

    public Switch(Context context) {
        this(context, null);
    }

    public Switch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Switch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads colorAccent from the context's theme, falling back to 0xFF009688 when the theme
        // doesn't set it; recycle must follow before the array is dropped.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        accentColor = a.getColor(0, 0xFF009688);
        a.recycle();
        // Being clickable lets View.onTouchEvent turn a tap into performClick, which toggles the
        // switch.
        setClickable(true);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize uses the preferred 40x24 dp plus padding unless the parent's spec overrides
        // it: at density 2 with no padding that asks for 80x48 px, but an EXACTLY spec of 100 px
        // wins.
        int width = resolveSize((int) dp(40) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) dp(24) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    public boolean isChecked() {
        return checked;
    }

    /** Sets the state, animates the thumb there and tells the listener. */
    public void setChecked(boolean checked) {
        // Setting the current state again does nothing, so no animation restarts and the listener
        // never sees a repeated value.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        // The state flips before the listener runs, so isChecked() called inside onCheckedChanged
        // already returns the new value.
        startAnimation();
        if (E != null) {
            E.onCheckedChanged(this, checked);
        }
    }

    /** Sets the state with the thumb already in place; the listener is not told. */
    public void setCheckedImmediately(boolean checked) {
        this.checked = checked;
        finishAnimation();
        invalidate();
    }

    private void startAnimation() {
        // Starts from wherever the thumb is now, so reversing mid-way at progress 0.3 begins at
        // 0.3 instead of jumping to an end.
        maxProgress = progress;
        startTime = SystemClock.uptimeMillis();
        animating = true;
        removeCallbacks(animationRunnable);
        // A detached view has no Handler to run frames on, so the thumb jumps straight to its end
        // instead.
        if (getHandler() != null) {
            getHandler().post(animationRunnable);
        } else {
            finishAnimation();
            invalidate();
        }
    }

    /** Ends the animation with the thumb at the checked state's end. */
    public void finishAnimation() {
        animating = false;
        removeCallbacks(animationRunnable);
        progress = checked ? 1f : 0f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        setChecked(!checked);
        return handled;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animating) {
            finishAnimation();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The track takes 60% of the content height and is centred: at 24 px tall it spans y 4.8
        // to 19.2 with end radius 7.2.
        float trackHeight = height * 0.6f;
        track.set(left, top + (height - trackHeight) / 2f, left + width, top + (height + trackHeight) / 2f);
        int offTrack = 0xFFBDBDBD;
        int onTrack = Color.argb(128, Color.red(accentColor), Color.green(accentColor), Color.blue(accentColor));
        paint.setColor(blend(offTrack, onTrack, progress));
        if (!isEnabled()) {
            paint.setAlpha(paint.getAlpha() / 2);
        }
        canvas.drawRoundRect(track, trackHeight / 2f, trackHeight / 2f, paint);
        float radius = height / 2f;
        // The thumb's centre moves from left + radius to left + width - radius; with a 40x24
        // content box and radius 12, it goes from x 12 at progress 0 to x 28 at progress 1.
        float cx = left + radius + (width - 2 * radius) * progress;
        paint.setColor(blend(0xFFF1F1F1, accentColor, progress));
        if (!isEnabled()) {
            paint.setAlpha(paint.getAlpha() / 2);
        }
        canvas.drawCircle(cx, top + height / 2f, radius, paint);
    }

    private static int blend(int from, int to, float f) {
        // Clamping f keeps every channel inside 0..255; each channel is interpolated linearly and
        // truncated by the int cast, so an alpha going from 255 to 128 at 0.5 gives 191.
        f = Math.max(0f, Math.min(1f, f));
        return Color.argb(
                (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * f),
                (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * f),
                (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * f),
                (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * f));
    }
}
