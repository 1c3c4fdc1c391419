package com.gardera.launcher.util;

import android.view.MotionEvent;

/**
 * Something that can take over the touch stream of the drag layer.
 */
public interface TouchController {
    /**
     * Returns true when this controller wants the rest of the gesture.
     */
    boolean onControllerInterceptTouchEvent(MotionEvent ev);

    boolean onControllerTouchEvent(MotionEvent ev);
}
