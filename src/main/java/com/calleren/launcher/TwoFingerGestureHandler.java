/*
 * Turns finished two-finger rotations and vertical swipes into workspace gesture codes. Each start
 * call puts the workspace in touch state 6 and records a reference value. Each end call resets the
 * touch state to 0 and, when a threshold is passed, calls handleTwoFingersGesture.
 */
package com.calleren.launcher;

import app.chooser.SwipeGestureDetector;
import app.chooser.TwoFingerGestureDetector;

public final class TwoFingerGestureHandler {
    /**
     * Holds the start angle in degrees for a rotation, but the start centre Y for a swipe. A start
     * call must come before the matching end call.
     */
    public float startAngle;
    public final Workspace workspace;

    public TwoFingerGestureHandler(Workspace workspace) {
        this.workspace = workspace;
    }

    public void onRotateStart(SwipeGestureDetector swipeGestureDetector) {
        this.workspace.mTouchState = 6;
        // atan2 gives the angle of the starting finger offset, converted here to degrees in the
        // range -180 to 180.
        this.startAngle = (float) ((Math.atan2((double) swipeGestureDetector.startDeltaY, (double) swipeGestureDetector.startDeltaX) * 180.0d) / 3.141592653589793d);
    }

    public void onRotateEnd(SwipeGestureDetector swipeGestureDetector) {
        int i;
        Workspace workspace = this.workspace;
        workspace.mTouchState = 0;
        // Rotation in degrees since the gesture started
        float atan2 = ((float) ((Math.atan2((double) swipeGestureDetector.currentDeltaY, (double) swipeGestureDetector.currentDeltaX) * 180.0d) / 3.141592653589793d)) - this.startAngle;
        // Wrapping keeps the difference within -180 to 180. For example, a start of 170 and an end
        // of -170 give -340, which is corrected to 20; that passes the 15-degree threshold and
        // yields code 13.
        if (atan2 > 180.0f) {
            atan2 -= 360.0f;
        } else if (atan2 < -180.0f) {
            atan2 += 360.0f;
        }
        // Rotations of 15 degrees or less in either direction are ignored.
        if (atan2 > 15.0f) {
            i = 13;
        } else if (atan2 < -15.0f) {
            i = 12;
        } else {
            return;
        }
        workspace.handleTwoFingersGesture(i);
    }

    public void onSwipeStart(TwoFingerGestureDetector twoFingerGestureDetector) {
        this.workspace.mTouchState = 6;
        this.startAngle = twoFingerGestureDetector.startCenterY;
    }

    public void onSwipeEnd(TwoFingerGestureDetector twoFingerGestureDetector) {
        int i;
        Workspace workspace = this.workspace;
        workspace.mTouchState = 0;
        float f = twoFingerGestureDetector.currentCenterY - this.startAngle;
        // Example: a centre moving from y 300 to y 550 gives 250, which is beyond 200, so the code
        // is 11. A move of 200 or less in either direction does nothing.
        if (((double) f) > 200.0d) {
            i = 11;
        } else if (((double) f) < -200.0d) {
            i = 10;
        } else {
            return;
        }
        workspace.handleTwoFingersGesture(i);
    }
}
