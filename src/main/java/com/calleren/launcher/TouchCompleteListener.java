package com.calleren.launcher;

/**
 * Told by the drag layer when the touch gesture it is part of ends (finger up or cancel).
 */
public interface TouchCompleteListener {
    void onTouchComplete();
}
