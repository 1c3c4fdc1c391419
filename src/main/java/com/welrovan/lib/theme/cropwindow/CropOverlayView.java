/*
 * Draws and edits a crop rectangle over an image. setImageBounds stores the image's rectangle and
 * calls resetCropWindow, which centres the window and sets initialized; until then onDraw draws
 * nothing and onTouchEvent ignores touches. On touch down findGrab decides which edges, or the
 * whole window, lie under the finger and stores that in grabbed. Each move passes the finger's
 * travel since the last event to drag, which resizes or moves cropWindow within imageBounds and
 * minSize; up or cancel clears grabbed. onDraw dims the image around the window and draws the
 * guidelines and border.
 */
package com.welrovan.lib.theme.cropwindow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The crop window drawn over the image: the area outside it is dimmed, its edges can be dragged
 * and its inside moves it. The window always stays within imageBounds, the image's rectangle in
 * this view. With fixedAspectRatio the window keeps aspectRatioX:aspectRatioY.
 */
public class CropOverlayView extends View {
    /** 0 draws no guidelines, any other value draws the rule-of-thirds lines. */
    public int overlayMode = 1;
    /**
     * Read by resetCropWindow, findGrab and drag; setAspectRatio does not turn it on, so it must
     * be set separately.
     */
    public boolean fixedAspectRatio;
    public int aspectRatioX = 1;
    public int aspectRatioY = 1;
    /** True once the image bounds are known and the window has been placed. */
    public boolean initialized;
    public final Rect imageBounds = new Rect();
    public final RectF cropWindow = new RectF();
    public final Paint dimPaint = new Paint();
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint guidelinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Both scale with screen density: at density 2.0 touchSlop is 48 px and minSize 96 px.
     * touchSlop is how close a finger must be to an edge to grab it; minSize is the smallest width
     * or height a resize leaves.
     */
    public final float touchSlop;
    public final float minSize;
    /** Edges grabbed by the current touch: bits 1 left, 2 top, 4 right, 8 bottom; 16 moves all. */
    public int grabbed;
    public float lastX;
    public float lastY;

    public CropOverlayView(Context context) {
        this(context, null);
    }

    public CropOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        touchSlop = 24.0f * density;
        minSize = 48.0f * density;
        dimPaint.setColor(Color.argb(160, 0, 0, 0));
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2.0f * density);
        guidelinePaint.setColor(Color.argb(170, 255, 255, 255));
        guidelinePaint.setStrokeWidth(1.0f * density);
    }

    /** Takes the image rectangle and places the window on it. */
    public final void setImageBounds(Rect bounds) {
        // The window is placed from scratch, discarding any earlier crop.
        imageBounds.set(bounds);
        resetCropWindow(imageBounds);
        invalidate();
    }

    /**
     * Places the window centred on the bounds: the whole bounds, or with a fixed ratio the
     * largest rectangle of that ratio inside them.
     */
    public final void resetCropWindow(Rect bounds) {
        // Empty bounds leave the window and initialized unchanged, so a view not yet measured
        // shows nothing.
        if (bounds.width() <= 0 || bounds.height() <= 0) {
            return;
        }
        float width = bounds.width();
        float height = bounds.height();
        if (fixedAspectRatio && aspectRatioX > 0 && aspectRatioY > 0) {
            float ratio = aspectRatioX / (float) aspectRatioY;
            // Example: bounds 800x600 with ratio 1:1 give 1.33 > 1, so the width shrinks to 600;
            // the window is 600x600 with left at bounds.left + 100 and top at bounds.top.
            if (width / height > ratio) {
                width = height * ratio;
            } else {
                height = width / ratio;
            }
        }
        float left = bounds.left + (bounds.width() - width) / 2.0f;
        float top = bounds.top + (bounds.height() - height) / 2.0f;
        cropWindow.set(left, top, left + width, top + height);
        initialized = true;
    }

    public final void setAspectRatio(int x, int y) {
        // Non-positive parts are ignored, so the ratio never divides by zero.
        if (x <= 0 || y <= 0) {
            return;
        }
        aspectRatioX = x;
        aspectRatioY = y;
        // Before the bounds are known only the numbers are stored; setImageBounds later places the
        // window with them.
        if (initialized) {
            resetCropWindow(imageBounds);
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!initialized) {
            return;
        }
        RectF w = cropWindow;
        // The top and bottom strips span the full image width and the side strips only the
        // window's height, so the four rectangles never overlap and no area is darkened twice.
        canvas.drawRect(imageBounds.left, imageBounds.top, imageBounds.right, w.top, dimPaint);
        canvas.drawRect(imageBounds.left, w.bottom, imageBounds.right, imageBounds.bottom, dimPaint);
        canvas.drawRect(imageBounds.left, w.top, w.left, w.bottom, dimPaint);
        canvas.drawRect(w.right, w.top, imageBounds.right, w.bottom, dimPaint);
        if (overlayMode != 0) {
            float thirdW = w.width() / 3.0f;
            float thirdH = w.height() / 3.0f;
            // i = 1 and 2 give two vertical and two horizontal lines, at one and two thirds.
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(w.left + thirdW * i, w.top, w.left + thirdW * i, w.bottom, guidelinePaint);
                canvas.drawLine(w.left, w.top + thirdH * i, w.right, w.top + thirdH * i, guidelinePaint);
            }
        }
        // Drawn last, the border lies over the guidelines' ends.
        canvas.drawRect(w, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || !initialized) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The grab is fixed at touch down and kept for the whole gesture, even if the
                // finger leaves the edge.
                grabbed = findGrab(x, y);
                lastX = x;
                lastY = y;
                if (grabbed != 0) {
                    // Keeps a scrolling parent from taking over the drag; returning false for a
                    // touch outside the window lets it reach other views.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (grabbed == 0) {
                    return false;
                }
                // Only the travel since the previous event is applied, so clamped travel is not
                // made up later: a finger going past the image edge and back moves the window back
                // at once.
                drag(x - lastX, y - lastY);
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                grabbed = 0;
                // Released on both up and cancel; otherwise the parent would stay blocked from
                // intercepting.
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return false;
        }
    }

    public final int findGrab(float x, float y) {
        RectF w = cropWindow;
        // A touch more than touchSlop outside the window grabs nothing.
        if (x < w.left - touchSlop || x > w.right + touchSlop || y < w.top - touchSlop || y > w.bottom + touchSlop) {
            return 0;
        }
        int edges = 0;
        // Left is tested before right and top before bottom, so in a window narrower than two
        // slops the left or top edge wins. Example with touchSlop 48: window left 100, top 200,
        // touch at (130, 230) gives bits 1 and 2, 3, the top-left corner.
        if (Math.abs(x - w.left) < touchSlop) {
            edges |= 1;
        } else if (Math.abs(x - w.right) < touchSlop) {
            edges |= 4;
        }
        if (Math.abs(y - w.top) < touchSlop) {
            edges |= 2;
        } else if (Math.abs(y - w.bottom) < touchSlop) {
            edges |= 8;
        }
        if (fixedAspectRatio && edges != 0 && Integer.bitCount(edges) == 1) {
            // With a fixed ratio only corners resize; an edge alone moves the window.
            return 16;
        }
        // A touch inside the window and away from every edge moves it.
        return edges != 0 ? edges : 16;
    }

    public final void drag(float dx, float dy) {
        RectF w = cropWindow;
        if (grabbed == 16) {
            // dx is clamped to the room left on each side. Example: image left 100, window left
            // 110, dx -30 gives max(-10, ...) = -10, so the window stops at the image edge.
            dx = Math.max(imageBounds.left - w.left, Math.min(imageBounds.right - w.right, dx));
            dy = Math.max(imageBounds.top - w.top, Math.min(imageBounds.bottom - w.bottom, dy));
            w.offset(dx, dy);
            return;
        }
        // Works on a copy so that a step rejected below leaves cropWindow as it was.
        RectF next = new RectF(w);
        if ((grabbed & 1) != 0) {
            // Each moved edge stays inside the image and at least minSize from the opposite edge.
            next.left = Math.max(imageBounds.left, Math.min(next.right - minSize, next.left + dx));
        }
        if ((grabbed & 4) != 0) {
            next.right = Math.min(imageBounds.right, Math.max(next.left + minSize, next.right + dx));
        }
        if ((grabbed & 2) != 0) {
            next.top = Math.max(imageBounds.top, Math.min(next.bottom - minSize, next.top + dy));
        }
        if ((grabbed & 8) != 0) {
            next.bottom = Math.min(imageBounds.bottom, Math.max(next.top + minSize, next.bottom + dy));
        }
        if (fixedAspectRatio && aspectRatioX > 0 && aspectRatioY > 0) {
            // The height follows the width; the edge opposite the grabbed one stays put.
            float height = next.width() * aspectRatioY / aspectRatioX;
            if ((grabbed & 2) != 0) {
                next.top = next.bottom - height;
            } else {
                next.bottom = next.top + height;
            }
            // If the derived height would cross the image's top or bottom, the whole step is
            // dropped, width included.
            if (next.top < imageBounds.top || next.bottom > imageBounds.bottom) {
                return;
            }
        }
        w.set(next);
    }
}
