package app.chooser;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * The two-finger detectors' common part: it hands each touch to onPointerDown until a gesture is
 * in progress and to onTouchAction while it is, and keeps the two pointers' vector and span of
 * the gesture's start event and of the current one.
 */
public abstract class BaseGestureDetector {
    public MotionEvent startEvent;
    public MotionEvent lastEvent;
    public boolean inProgress;
    /** The vector from the first pointer to the second, in the start event and now. */
    public float startDeltaX;
    public float startDeltaY;
    public float currentDeltaX;
    public float currentDeltaY;
    /** The distance between the two pointers, in the start event and now. */
    public float previousSpan;
    public float currentSpan;
    private final float edgeSlop;
    private final float rightEdge;
    private final float bottomEdge;

    public BaseGestureDetector(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        edgeSlop = ViewConfiguration.get(context).getScaledEdgeSlop();
        rightEdge = metrics.widthPixels - edgeSlop;
        bottomEdge = metrics.heightPixels - edgeSlop;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (!inProgress) {
            onPointerDown(event, action);
        } else {
            onTouchAction(event, action);
        }
        return true;
    }

    public abstract void onPointerDown(MotionEvent event, int action);

    public abstract void onTouchAction(MotionEvent event, int action);

    public void updateSpan(MotionEvent event) {
        if (lastEvent != null) {
            lastEvent.recycle();
        }
        lastEvent = MotionEvent.obtain(event);
        startDeltaX = startEvent.getX(1) - startEvent.getX(0);
        startDeltaY = startEvent.getY(1) - startEvent.getY(0);
        currentDeltaX = event.getX(1) - event.getX(0);
        currentDeltaY = event.getY(1) - event.getY(0);
        previousSpan = (float) Math.hypot(startDeltaX, startDeltaY);
        currentSpan = (float) Math.hypot(currentDeltaX, currentDeltaY);
    }

    /** True while either of the two pointers lies in the screen's edge slop, where no gesture starts. */
    public boolean checkThreshold(MotionEvent event) {
        if (event.getPointerCount() < 2) {
            return true;
        }
        for (int i = 0; i < 2; i++) {
            float x = event.getRawX(i);
            float y = event.getRawY(i);
            if (x < edgeSlop || y < edgeSlop || x > rightEdge || y > bottomEdge) {
                return true;
            }
        }
        return false;
    }
}
