package com.calleren.launcher;

/**
 * A paged view that scrolls while a drag rests near its left or right edge.
 */
public interface ScrollAreaListener {
    void scrollLeft();

    void scrollRight();

    /**
     * The drag entered the edge zone. direction 0 is left, 1 is right. Returns true when the view
     * will scroll that way.
     */
    boolean onEnterScrollArea(int x, int y, int direction);

    /**
     * The drag left the edge zone. Returns true when that changed the view.
     */
    boolean onExitScrollArea();
}
