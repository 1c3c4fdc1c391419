package app.resize.side;

import android.graphics.Rect;

/**
 * The four edges of a crop window. Each edge holds its own position (x for LEFT/RIGHT, y for
 * TOP/BOTTOM), shared by everything that moves the window; bounds are the image's rectangle and a
 * ratio is width / height.
 */
public enum Side {
    LEFT,
    TOP,
    RIGHT,
    BOTTOM;

    /** The window is never made narrower or shorter than this, in px. */
    public static final int MIN_LENGTH = 40;

    public float position;

    /** Moves the edge by distance. */
    public void setPosition(float distance) {
        this.position += distance;
    }

    /** Moves the edge to the touch point, snapping to the bounds within snapRadius and keeping the minimum size. */
    public void resize(Rect bounds, float x, float y, float snapRadius, float ratio) {
        switch (this) {
            case LEFT:
                this.position = adjustLeft(x, bounds, snapRadius, ratio);
                break;
            case TOP:
                this.position = adjustTop(y, bounds, snapRadius, ratio);
                break;
            case RIGHT:
                this.position = adjustRight(x, bounds, snapRadius, ratio);
                break;
            default:
                this.position = adjustBottom(y, bounds, snapRadius, ratio);
                break;
        }
    }

    /** Places the edge so the window has the ratio, the other three edges staying put. */
    public void applyScale(float ratio) {
        float left = LEFT.position;
        float top = TOP.position;
        float right = RIGHT.position;
        float bottom = BOTTOM.position;
        switch (this) {
            case LEFT:
                this.position = right - (bottom - top) * ratio;
                break;
            case TOP:
                this.position = bottom - (right - left) / ratio;
                break;
            case RIGHT:
                this.position = left + (bottom - top) * ratio;
                break;
            default:
                this.position = top + (right - left) / ratio;
                break;
        }
    }

    /**
     * Whether snapping the perpendicular edge other to the bounds, and then fitting this edge to
     * the ratio, would put the window outside the bounds. Callers snap only when this is false.
     */
    public boolean canMove(Side other, Rect bounds, float ratio) {
        float offset = other.snapOffset(bounds);
        float left = LEFT.position;
        float top = TOP.position;
        float right = RIGHT.position;
        float bottom = BOTTOM.position;
        switch (this) {
            case LEFT:
            case RIGHT:
                if (other == TOP) {
                    top = bounds.top;
                    bottom -= offset;
                } else if (other == BOTTOM) {
                    bottom = bounds.bottom;
                    top -= offset;
                } else {
                    return true;
                }
                if (this == LEFT) {
                    left = right - (bottom - top) * ratio;
                } else {
                    right = left + (bottom - top) * ratio;
                }
                break;
            default:
                if (other == LEFT) {
                    left = bounds.left;
                    right -= offset;
                } else if (other == RIGHT) {
                    right = bounds.right;
                    left -= offset;
                } else {
                    return true;
                }
                if (this == TOP) {
                    top = bottom - (right - left) / ratio;
                } else {
                    bottom = top + (right - left) / ratio;
                }
                break;
        }
        return top < bounds.top || left < bounds.left || bottom > bounds.bottom || right > bounds.right;
    }

    /** Whether the edge is within margin of its side of the bounds, or beyond it. */
    public boolean isOutOfBounds(Rect bounds, float margin) {
        switch (this) {
            case LEFT:
                return this.position - bounds.left < margin;
            case TOP:
                return this.position - bounds.top < margin;
            case RIGHT:
                return bounds.right - this.position < margin;
            default:
                return bounds.bottom - this.position < margin;
        }
    }

    /** Moves the edge onto its side of the bounds and returns how far it moved. */
    public float getOverflow(Rect bounds) {
        float old = this.position;
        this.position = boundOf(bounds);
        return this.position - old;
    }

    private float snapOffset(Rect bounds) {
        return boundOf(bounds) - this.position;
    }

    private float boundOf(Rect bounds) {
        switch (this) {
            case LEFT:
                return bounds.left;
            case TOP:
                return bounds.top;
            case RIGHT:
                return bounds.right;
            default:
                return bounds.bottom;
        }
    }

    private static float adjustLeft(float x, Rect bounds, float snapRadius, float ratio) {
        if (x - bounds.left < snapRadius) {
            return bounds.left;
        }
        float right = RIGHT.position;
        float tooNarrow = x >= right - MIN_LENGTH ? right - MIN_LENGTH : Float.POSITIVE_INFINITY;
        float tooShort = (right - x) / ratio <= MIN_LENGTH ? right - MIN_LENGTH * ratio : Float.POSITIVE_INFINITY;
        return Math.min(x, Math.min(tooNarrow, tooShort));
    }

    private static float adjustRight(float x, Rect bounds, float snapRadius, float ratio) {
        if (bounds.right - x < snapRadius) {
            return bounds.right;
        }
        float left = LEFT.position;
        float tooNarrow = x <= left + MIN_LENGTH ? left + MIN_LENGTH : Float.NEGATIVE_INFINITY;
        float tooShort = (x - left) / ratio <= MIN_LENGTH ? left + MIN_LENGTH * ratio : Float.NEGATIVE_INFINITY;
        return Math.max(x, Math.max(tooNarrow, tooShort));
    }

    private static float adjustTop(float y, Rect bounds, float snapRadius, float ratio) {
        if (y - bounds.top < snapRadius) {
            return bounds.top;
        }
        float bottom = BOTTOM.position;
        float tooShort = y >= bottom - MIN_LENGTH ? bottom - MIN_LENGTH : Float.POSITIVE_INFINITY;
        float tooNarrow = (bottom - y) * ratio <= MIN_LENGTH ? bottom - MIN_LENGTH / ratio : Float.POSITIVE_INFINITY;
        return Math.min(y, Math.min(tooShort, tooNarrow));
    }

    private static float adjustBottom(float y, Rect bounds, float snapRadius, float ratio) {
        if (bounds.bottom - y < snapRadius) {
            return bounds.bottom;
        }
        float top = TOP.position;
        float tooShort = y <= top + MIN_LENGTH ? top + MIN_LENGTH : Float.NEGATIVE_INFINITY;
        float tooNarrow = (y - top) * ratio <= MIN_LENGTH ? top + MIN_LENGTH / ratio : Float.NEGATIVE_INFINITY;
        return Math.max(y, Math.max(tooShort, tooNarrow));
    }
}
