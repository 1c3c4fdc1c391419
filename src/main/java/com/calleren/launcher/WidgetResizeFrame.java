/*
 * Shows a resize frame over one widget. show measures the widget's rect in drag layer coordinates
 * and places the frame. A down inside the frame chooses the grabbed edges and records the widget's
 * start cell, span and rect. Each move goes to resize, which turns the pixel delta into whole
 * cells, rewrites the widget's CellLayout.LayoutParams only when the new region is vacant, and
 * moves the frame edges. On up or cancel the frame snaps to the accepted cells and commit stores
 * the span and reports the new size. The start fields recorded on the down are shared by every
 * later call, so resize depends on a down having set them.
 */
package com.calleren.launcher;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;

import com.gardera.launcher.AbstractFloatingView;
import com.gardera.launcher.model.data.ItemInfo;

/**
 * A frame shown in the drag layer around a widget being edited. Dragging one of its edges changes
 * the widget's cell span on its CellLayout (only into vacant cells, not below the minimum span);
 * the new span is saved when the edge is released. A touch outside the frame closes it.
 */
public class WidgetResizeFrame extends AbstractFloatingView {
    /**
     * A bit flag: isOfType tests it with &, so any type mask containing this bit matches.
     */
    public static final int TYPE_WIDGET_RESIZE_FRAME = 8;

    public final Launcher launcher;
    public final AppWidgetHostView widget;
    public final CellLayout layout;
    /**
     * Set from resizeMode; these decide which edges can be grabbed and which handles are drawn.
     */
    public final boolean resizeHorizontally;
    public final boolean resizeVertically;
    public final int minSpanX;
    public final int minSpanY;

    /**
     * The frame view is the widget rect grown by handlePadding (12dp) on each side; touchSize
     * (24dp) is the hit band from the view's edge, so it reaches 12dp into the widget. At density
     * 2 these are 24px and 48px.
     */
    private final int handlePadding;
    private final int touchSize;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** The widget's bounds in drag layer coordinates when the current drag started. */
    private final Rect startRect = new Rect();
    /** The widget's bounds shown by the frame, in drag layer coordinates. */
    private final Rect frameRect = new Rect();
    /**
     * The ratio returned by getDescendantRectRelativeToSelf; it turns the layout's cell sizes into
     * drag layer pixels.
     */
    private float scale = 1f;

    /**
     * resize uses else-if, so when a narrow frame makes both left and right active, left wins (and
     * top over bottom).
     */
    private boolean leftActive;
    private boolean rightActive;
    private boolean topActive;
    private boolean bottomActive;
    private int downX;
    private int downY;
    /**
     * Every resize starts over from these, not from the last step, so rounding never accumulates
     * during a drag.
     */
    private int startCellX;
    private int startCellY;
    private int startSpanX;
    private int startSpanY;

    public WidgetResizeFrame(Launcher launcher, AppWidgetHostView widget, CellLayout layout, int resizeMode,
            int minSpanX, int minSpanY) {
        super(launcher, null);
        this.launcher = launcher;
        this.widget = widget;
        this.layout = layout;
        this.resizeHorizontally = (resizeMode & AppWidgetProviderInfo.RESIZE_HORIZONTAL) != 0;
        this.resizeVertically = (resizeMode & AppWidgetProviderInfo.RESIZE_VERTICAL) != 0;
        // Forced to at least one cell so a provider minimum that rounds to zero cells can't shrink
        // the widget away.
        this.minSpanX = Math.max(1, minSpanX);
        this.minSpanY = Math.max(1, minSpanY);
        float density = getResources().getDisplayMetrics().density;
        handlePadding = (int) (12 * density);
        touchSize = handlePadding * 2;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(Color.WHITE);
        handlePaint.setColor(Color.WHITE);
        // Lets onDraw run for the border and handles.
        setWillNotDraw(false);
    }

    /** Adds the frame to the drag layer around the widget. */
    public void show() {
        // Marked open before being added, so closeAllOpenViews and close see it as open.
        mIsOpen = true;
        scale = launcher.dragLayer.getDescendantRectRelativeToSelf(widget, frameRect);
        // A placeholder size; updateFrame sets the real position and size before the view is
        // added.
        DragLayer.LayoutParams lp = new DragLayer.LayoutParams(0, 0);
        lp.customPosition = true;
        setLayoutParams(lp);
        updateFrame();
        launcher.dragLayer.addView(this);
    }

    /** Places the frame around frameRect, with room for the handles. */
    private void updateFrame() {
        DragLayer.LayoutParams lp = (DragLayer.LayoutParams) getLayoutParams();
        // Example: frameRect (100, 200, 400, 350) with 24px padding gives x 76, y 176, size 348 x
        // 198.
        lp.x = frameRect.left - handlePadding;
        lp.y = frameRect.top - handlePadding;
        lp.width = frameRect.width() + 2 * handlePadding;
        lp.height = frameRect.height() + 2 * handlePadding;
        requestLayout();
        invalidate();
    }

    @Override
    public boolean onControllerInterceptTouchEvent(MotionEvent ev) {
        // Only the down is examined; it decides the grabbed edges and records the start state for
        // the rest of the gesture.
        if (ev.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        DragLayer.LayoutParams lp = (DragLayer.LayoutParams) getLayoutParams();
        // lp.x and lp.y are drag layer positions, so subtracting them gives coordinates inside the
        // frame view.
        int localX = x - lp.x;
        int localY = y - lp.y;
        // A down outside the frame closes it without animation and leaves the touch for others.
        if (localX < 0 || localY < 0 || localX > lp.width || localY > lp.height) {
            close(false);
            return false;
        }
        // With width 348 and touchSize 48, left is grabbed when localX is below 48 and right above
        // 300; a down in the middle grabs no edge, so resize does nothing while the touch is still
        // held.
        leftActive = resizeHorizontally && localX < touchSize;
        rightActive = resizeHorizontally && localX > lp.width - touchSize;
        topActive = resizeVertically && localY < touchSize;
        bottomActive = resizeVertically && localY > lp.height - touchSize;
        downX = x;
        downY = y;
        // open only shows the frame for widgets whose layout params are CellLayout.LayoutParams,
        // so this cast holds.
        CellLayout.LayoutParams cellLp = (CellLayout.LayoutParams) widget.getLayoutParams();
        startCellX = cellLp.cellX;
        startCellY = cellLp.cellY;
        startSpanX = cellLp.cellHSpan;
        startSpanY = cellLp.cellVSpan;
        startRect.set(frameRect);
        // Touches inside the frame stay with it.
        return true;
    }

    @Override
    public boolean onControllerTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                resize((int) ev.getX() - downX, (int) ev.getY() - downY, false);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The final delta is applied with snap before commit compares the result to the
                // start; the flags are then cleared so stray moves do nothing until the next down.
                resize((int) ev.getX() - downX, (int) ev.getY() - downY, true);
                commit();
                leftActive = rightActive = topActive = bottomActive = false;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Moves the dragged edges by the pixel delta, and the widget's span by the whole cells it
     * covers when they are vacant. With snap, the frame takes the widget's cell bounds.
     */
    private void resize(int dx, int dy, boolean snap) {
        if (!leftActive && !rightActive && !topActive && !bottomActive) {
            return;
        }
        // One cell plus one gap, in drag layer pixels: cell 200, gap 10 and scale 1 give 210, so
        // dx 320 rounds to 2 cells.
        float stepX = (layout.getCellWidth() + layout.getWidthGap()) * scale;
        float stepY = (layout.getCellHeight() + layout.getHeightGap()) * scale;
        int cellX = startCellX;
        int cellY = startCellY;
        int spanX = startSpanX;
        int spanY = startSpanY;
        int countX = layout.getCountX();
        int countY = layout.getCountY();
        // A layout with no cell size gives no cell change instead of dividing by zero.
        int cellDx = stepX > 0 ? Math.round(dx / stepX) : 0;
        int cellDy = stepY > 0 ? Math.round(dy / stepY) : 0;
        if (leftActive) {
            // The left edge may move out to column 0 or in until minSpanX remains: startCellX 1,
            // span 3 and minSpanX 1 allow -1 to 2 cells.
            cellDx = clamp(cellDx, -startCellX, startSpanX - minSpanX);
            // The pixel delta gets the same limits so the frame edge stops where the cells stop.
            dx = clamp(dx, (int) (-startCellX * stepX), (int) ((startSpanX - minSpanX) * stepX));
            cellX += cellDx;
            spanX -= cellDx;
        } else if (rightActive) {
            // The right edge may shrink to minSpanX or grow to the last column: countX 5, cellX 1
            // and span 3 allow -2 to 1 cells.
            cellDx = clamp(cellDx, minSpanX - startSpanX, countX - startCellX - startSpanX);
            dx = clamp(dx, (int) ((minSpanX - startSpanX) * stepX), (int) ((countX - startCellX - startSpanX) * stepX));
            spanX += cellDx;
        }
        if (topActive) {
            // The vertical edges follow the same rules with rows, stepY and minSpanY.
            cellDy = clamp(cellDy, -startCellY, startSpanY - minSpanY);
            dy = clamp(dy, (int) (-startCellY * stepY), (int) ((startSpanY - minSpanY) * stepY));
            cellY += cellDy;
            spanY -= cellDy;
        } else if (bottomActive) {
            cellDy = clamp(cellDy, minSpanY - startSpanY, countY - startCellY - startSpanY);
            dy = clamp(dy, (int) ((minSpanY - startSpanY) * stepY), (int) ((countY - startCellY - startSpanY) * stepY));
            spanY += cellDy;
        }

        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) widget.getLayoutParams();
        if (lp.cellX != cellX || lp.cellY != cellY || lp.cellHSpan != spanX || lp.cellVSpan != spanY) {
            // The widget's own cells are freed first so isRegionVacant doesn't count them against
            // it; they are marked again afterwards, at the new place or the old.
            layout.markCellsAsUnoccupiedForView(widget);
            // When the region is taken, lp keeps its last accepted value, which may already differ
            // from the start.
            if (layout.isRegionVacant(cellX, cellY, spanX, spanY)) {
                lp.cellX = cellX;
                lp.cellY = cellY;
                lp.cellHSpan = spanX;
                lp.cellVSpan = spanY;
                widget.requestLayout();
            }
            layout.markCellsAsOccupiedForView(widget);
        }

        if (snap) {
            // Snapping uses the accepted cells, not the finger: a right edge growing from span 3
            // to 4 with step 210 moves right by 210.
            frameRect.set(
                    startRect.left + Math.round((lp.cellX - startCellX) * stepX),
                    startRect.top + Math.round((lp.cellY - startCellY) * stepY),
                    startRect.right + Math.round((lp.cellX + lp.cellHSpan - startCellX - startSpanX) * stepX),
                    startRect.bottom + Math.round((lp.cellY + lp.cellVSpan - startCellY - startSpanY) * stepY));
        } else {
            // While dragging, the grabbed edges follow the clamped pixel delta from the start
            // rect.
            frameRect.set(startRect);
            if (leftActive) {
                frameRect.left += dx;
            } else if (rightActive) {
                frameRect.right += dx;
            }
            if (topActive) {
                frameRect.top += dy;
            } else if (bottomActive) {
                frameRect.bottom += dy;
            }
        }
        updateFrame();
    }

    /** Saves a changed span and tells the widget its new size (in dp). */
    private void commit() {
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) widget.getLayoutParams();
        // An unchanged span saves nothing and sends no size update.
        if (lp.cellX == startCellX && lp.cellY == startCellY
                && lp.cellHSpan == startSpanX && lp.cellVSpan == startSpanY) {
            return;
        }
        Object tag = widget.getTag();
        if (tag instanceof ItemInfo) {
            boolean hotseat = layout.isHotseat();
            long container = hotseat ? -101L : -100L;
            // Screen is -1 for the hotseat or when there is no workspace.
            long screen = hotseat || launcher.workspace == null ? -1L : launcher.workspace.getIdForScreen(layout);
            LauncherModel.updateItemPosition(launcher, (ItemInfo) tag, container, screen,
                    lp.cellX, lp.cellY, lp.cellHSpan, lp.cellVSpan);
        }
        float density = getResources().getDisplayMetrics().density;
        // Size in dp from unscaled cell sizes: span 2, cell 200, gap 10 and density 2 give (400 +
        // 10) / 2 = 205.
        int width = (int) ((lp.cellHSpan * layout.getCellWidth() + (lp.cellHSpan - 1) * layout.getWidthGap()) / density);
        int height = (int) ((lp.cellVSpan * layout.getCellHeight() + (lp.cellVSpan - 1) * layout.getHeightGap()) / density);
        if (widget instanceof AbstractDragWidgetView) {
            // The launcher's own widgets take the size through their own hook.
            ((AbstractDragWidgetView) widget).updateAppWidgetSize((Object) null, width, height, width, height);
        } else {
            widget.updateAppWidgetSize(new Bundle(), width, height, width, height);
        }
    }

    /**
     * When min exceeds max, min wins.
     */
    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // The border is inset by handlePadding, so it lies on the widget rect itself.
        canvas.drawRect(handlePadding, handlePadding, w - handlePadding, h - handlePadding, borderPaint);
        float radius = handlePadding / 2f;
        if (resizeHorizontally) {
            // Handles sit at the middle of each resizable edge with a radius of half the padding.
            canvas.drawCircle(handlePadding, h / 2f, radius, handlePaint);
            canvas.drawCircle(w - handlePadding, h / 2f, radius, handlePaint);
        }
        if (resizeVertically) {
            canvas.drawCircle(w / 2f, handlePadding, radius, handlePaint);
            canvas.drawCircle(w / 2f, h - handlePadding, radius, handlePaint);
        }
    }

    @Override
    public void handleClose(boolean animate) {
        // Removes only while attached to the drag layer, so a repeated close does nothing.
        if (getParent() == launcher.dragLayer) {
            launcher.dragLayer.removeView(this);
        }
    }

    @Override
    public boolean isOfType(int type) {
        return (type & TYPE_WIDGET_RESIZE_FRAME) != 0;
    }
}
