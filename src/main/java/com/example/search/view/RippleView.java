/*
 * Draws a growing, fading circle over a RelativeLayout after a recognised touch and reports
 * completion when the animation time is used up. onTouchEvent feeds touches to a GestureDetector;
 * a recognised gesture with no ripple running calls createRipple, which records the point, resets
 * timer and stores a new frame runnable, then sendClickEvent forwards an item click to a parent
 * AdapterView. draw advances the animation one frame per call, re-posting the frame runnable every
 * FRAME_RATE ms, and ends it by clearing pendingRipple and calling onCompletionListener.
 */
package com.example.search.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import app.dispatch.DispatchRunnable;

import com.calleren.launcher.MultiGestureListener;

import ripple.OnRippleCompleteListener;

/**
 * A layout that answers a tap or long press with a circle spreading from the touch point; the
 * tap takes effect (onCompletionListener) once the circle has filled the view.
 */
public class RippleView extends RelativeLayout {
    /**
     * Timing is in milliseconds, and each frame advances timer by one, so a ripple lasts
     * RIPPLE_DURATION / FRAME_RATE = 40 frames.
     */
    private static final int FRAME_RATE = 10;
    private static final int RIPPLE_DURATION = 400;
    private static final int RIPPLE_ALPHA = 90;

    public OnRippleCompleteListener onCompletionListener;
    /** The frame runnable of the ripple being drawn, null when none is running. */
    public Runnable pendingRipple;

    private final GestureDetector gestureDetector;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float rippleX;
    private float rippleY;
    private int radiusMax;
    private int timer;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Without this a ViewGroup with no background may skip draw, and the ripple would never be
        // painted.
        setWillNotDraw(false);
        setClickable(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFFFFFFF);
        paint.setAlpha(RIPPLE_ALPHA);
        gestureDetector = new GestureDetector(context, new MultiGestureListener(this, 2));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        radiusMax = Math.max(w, h);
    }

    /** Starts a ripple at the event's point. */
    public void createRipple(MotionEvent event) {
        if (!isEnabled()) {
            return;
        }
        rippleX = event.getX();
        rippleY = event.getY();
        timer = 0;
        // Drops a frame runnable still queued from an earlier ripple, so that ripple's frames stop
        // being posted.
        if (pendingRipple != null) {
            removeCallbacks(pendingRipple);
        }
        pendingRipple = new DispatchRunnable(this, 28);
        invalidate();
    }

    /** Inside a list or grid, passes the tap or long press on as an item click of that view. */
    public void sendClickEvent(Boolean isLongClick) {
        if (!(getParent() instanceof AdapterView)) {
            return;
        }
        AdapterView adapterView = (AdapterView) getParent();
        int position = adapterView.getPositionForView(this);
        long id = adapterView.getItemIdAtPosition(position);
        if (isLongClick) {
            if (adapterView.getOnItemLongClickListener() != null) {
                adapterView.getOnItemLongClickListener().onItemLongClick(adapterView, this, position, id);
            }
        } else if (adapterView.getOnItemClickListener() != null) {
            adapterView.getOnItemClickListener().onItemClick(adapterView, this, position, id);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Runnable frame = pendingRipple;
        if (frame == null) {
            return;
        }
        // At timer 40, 40 × 10 = 400 ends the ripple; the invalidate redraws the view once more
        // without the circle.
        if (timer * FRAME_RATE >= RIPPLE_DURATION) {
            pendingRipple = null;
            timer = 0;
            removeCallbacks(frame);
            invalidate();
            if (onCompletionListener != null) {
                onCompletionListener.onComplete(this);
            }
            return;
        }
        postDelayed(frame, FRAME_RATE);
        // Example: at timer 20, progress is 200 / 400 = 0.5, so alpha is 45 and the radius is half
        // of radiusMax.
        float progress = timer * FRAME_RATE / (float) RIPPLE_DURATION;
        paint.setAlpha((int) (RIPPLE_ALPHA * (1f - progress)));
        canvas.drawCircle(rippleX, rippleY, radiusMax * progress, paint);
        timer++;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A ripple already running blocks new ones; the item click goes out at once, while
        // onCompletionListener fires only when the ripple ends.
        if (gestureDetector.onTouchEvent(event) && pendingRipple == null) {
            createRipple(event);
            sendClickEvent(Boolean.FALSE);
        }
        return super.onTouchEvent(event);
    }
}
