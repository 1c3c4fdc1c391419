package app.base;

import android.graphics.Rect;

import app.drawable2.MultiTypeHolder;
import app.resize.side.Side;

/**
 * How dragging one handle of a crop window moves its edges. start and end are the edges the
 * handle moves (either may be null); holder pairs them as primary and secondary.
 */
public abstract class ResizeStrategy {

    public final Side start;
    public final Side end;
    public final MultiTypeHolder holder;

    public ResizeStrategy(Side start, Side end) {
        this.start = start;
        this.end = end;
        this.holder = new MultiTypeHolder(0, start, end, false);
    }

    /** Free resize: each edge the handle moves follows the touch point, snapping within max of the bounds. */
    public void onResize(float x, float y, Rect r, float max) {
        Side primary = (Side) this.holder.primary;
        Side secondary = (Side) this.holder.secondary;
        if (primary != null) {
            primary.resize(r, x, y, max, 1.0f);
        }
        if (secondary != null) {
            secondary.resize(r, x, y, max, 1.0f);
        }
    }

    /** Resize that keeps the window's width / height at min (the ratio); max is the snap radius. */
    public abstract void onResizeWithRatio(Rect r, float x, float y, float min, float max);
}
