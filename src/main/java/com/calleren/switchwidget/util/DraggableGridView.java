/*
 * Lays out child views in a grid of equal cells and lets a long press drag one child to another
 * cell. onMeasure derives columns, rows and cell size from the largest child and the spacings;
 * onLayout places each item in its cell, or under the finger when the dragged item is at a screen
 * edge. onTouch records the down position that onLongClick uses to pick the dragged item. Each
 * later move updates positionMap and swaps entries in the host activity's switchNames, and up or
 * cancel re-adds the views in their new order and resets the drag state. Because
 * onInterceptTouchEvent claims touches while dragEnabled is set, children never see them.
 */
package com.calleren.switchwidget.util;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import androidx.room.LauncherHelpers;

import app.cling.UpdateTimerTask;

import app.tasks.ActionHandler;

import com.calleren.switchwidget.SettingSwitchActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;

public class DraggableGridView extends ViewGroup implements View.OnTouchListener, View.OnLongClickListener {
    public static final int ZERO = 0;
    public int cellHeight;
    public int cellWidth;
    public int columns;
    public int fixedColumns;
    /**
     * Children in their grid order; onLayout reads it with indices up to the host's switchNames
     * size, so it must hold at least that many views.
     */
    public final ArrayList<View> items = new ArrayList<>();
    public int maxChildHeight;
    public int maxChildWidth;
    public int rows;
    /**
     * During a drag, maps an item's index in items to the cell it now occupies; a missing key
     * means the item is still in its own cell, which is why reads use get(key, key). Emptied when
     * the drag ends.
     */
    public final SparseIntArray positionMap = new SparseIntArray();
    /**
     * Measured width from onMeasure; the edge tests compare touch positions against it.
     */
    public int viewWidth = 0;

    // for dragging
    public int draggedIndex = -1;
    /**
     * Cell the drag last handled, so moving within one cell causes no repeat swap; -1 when no drag
     * is active.
     */
    public int lastTargetIndex = -1;
    /**
     * Hold raw screen coordinates after ACTION_DOWN but view-relative ones once a drag moves;
     * onLayout uses them to place the dragged child at an edge.
     */
    public int touchX;
    public int touchY;

    public boolean dragging;
    public boolean enlarged = false;

    /**
     * Pending while the dragged view sits in an edge zone; cancelled and nulled on leaving the
     * edge or on drop.
     */
    public Timer timer;

    public int horizontalSpacing;
    public int verticalSpacing;

    public boolean dragEnabled = true;

    public final Handler handler = new Handler();

    public View.OnClickListener clickListener = null;

    /**
     * Screen coordinates of the last ACTION_DOWN; findTouchedChild matches them against
     * getLocationOnScreen, since onLongClick receives no position.
     */
    public int downRawX;
    public int downRawY;

    /**
     * Acting as its own touch and long-click listener lets onTouch store the down position before
     * the long press asks which child was hit.
     */
    public DraggableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
        setOnLongClickListener(this);
    }

    public DraggableGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnTouchListener(this);
        setOnLongClickListener(this);
    }

    /**
     * Builds a fresh 600 ms rotation pivoted at the view's centre that reverses and repeats
     * forever; both angle bounds are ZERO.
     */
    public static RotateAnimation createShakeAnimation() {
        RotateAnimation shake = new RotateAnimation(ZERO, ZERO, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        shake.setRepeatMode(Animation.REVERSE);
        shake.setRepeatCount(Animation.INFINITE);
        shake.setDuration(600);
        shake.setInterpolator(new AccelerateDecelerateInterpolator());
        return shake;
    }

    /**
     * Scales the dragged item from 1 to 1.2 over 200 ms around the centre of the largest child and
     * keeps the enlarged size afterwards; with no drag the animation is built but not started.
     */
    public final void enlargeDraggedView() {
        Animation scale = new ScaleAnimation(1, 1.2f, 1, 1.2f,
                maxChildWidth / 2, maxChildHeight / 2);
        scale.setDuration(200);
        scale.setFillAfter(true);
        scale.setFillEnabled(true);
        if (hasDraggedChild()) {
            final View dragged = items.get(draggedIndex);
            dragged.clearAnimation();
            dragged.startAnimation(scale);
        }
    }

    /**
     * Splits the index into row and column, e.g. columns 4 and i 6 give row 1, col 2, then
     * converts them with the same helper and arguments onLayout uses for undragged cells, so the
     * point matches where that cell is laid out. Needs columns of at least 1, which onMeasure
     * ensures.
     */
    public final Point indexToPoint(int i) {
        final int row = i / columns;
        final int col = i - (row * columns);
        final int x = LauncherHelpers.computeSpacedPosition(col, 1, horizontalSpacing, col * cellWidth);
        final int y = LauncherHelpers.computeSpacedPosition(row, 1, verticalSpacing, row * cellHeight);
        return new Point(x, y);
    }

    /**
     * Counts the whole cell widths and heights that lie left of and above the point, capped at
     * the last column and at rows, then clamps to the last item. Example: cellWidth 100, x 250 gives col 2.
     * With no items the clamp yields -1, which the move handler ignores.
     */
    public final int pointToIndex(int x, int y) {
        int col = 0;
        int row = 0;
        // find correct column
        for (int i = 1; i < columns && x >= cellWidth * i; i++) {
            col++;
        }
        // find correct row
        for (int i = 1; i <= rows && y >= cellHeight * i; i++) {
            row++;
        }
        // Row-major index; e.g. columns 4, row 1, col 2 give 6, and with 5 items it is clamped to
        // 4.
        int index = (row * columns) + col;
        if (index >= items.size()) {
            index = items.size() - 1;
        }
        return index;
    }

    /**
     * Both conditions say the same thing: x lies within the rightmost 35 pixels. With viewWidth
     * 1080, x 1050 is inside and 1045 is not. The left edge is tested inline as 0 < x <= 35.
     */
    public final boolean isInEdgeZone(int x) {
        return x > viewWidth - 35 && viewWidth - x < 35;
    }

    /**
     * Returns the index of the child under the last down position, or -1.
     */
    public final int findTouchedChild() {
        for (int i = 0; i < items.size(); i++) {
            final View child = items.get(i);
            final float x = downRawX;
            final float y = downRawY;
            final int[] location = new int[2];
            child.getLocationOnScreen(location);
            final int viewX = location[ZERO];
            final int viewY = location[1];

            // point is inside view bounds
            if ((x > viewX && x < (viewX + child.getWidth())) && (y > viewY && y < (viewY + child
                    .getHeight()))) {
                return i;
            }
        }
        return -1;
    }

    public final boolean hasDraggedChild() {
        return draggedIndex != -1;
    }

    /**
     * Positions every item in the grid
     */
    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        /* if there's nothing to do, don't bother */
        if (host != null) {
            // Column and row of the next cell, advanced once per item so items fill each row left
            // to right.
            int x = 0;
            int y = 0;
            // The item count comes from the host activity's switchNames list, not from items or
            // the child count.
            for (int i = 0; i < ((SettingSwitchActivity) host.target).switchNames.size(); i++) {
                int pos;
                int top;
                View child = items.get(i);

                // Only the dragged child near the left or right edge follows the finger, centred
                // on it; every other child, and the dragged one away from the edges, takes its
                // cell position.
                if (i == draggedIndex && (isInEdgeZone(touchX) || (touchX > 0 && touchX <= 35))) {
                    pos = touchX - (child.getMeasuredWidth() / 2);
                    // Shifts the centred position by a full view width: subtracted at the right
                    // edge, added at the left. E.g. viewWidth 1080, touchX 1060, child width 200:
                    // 960 - 1080 = -120.
                    if (isInEdgeZone(touchX)) {
                        pos -= viewWidth;
                    } else if (touchX > 0 && touchX <= 35) {
                        pos += viewWidth;
                    }
                    top = touchY - (child.getMeasuredHeight() / 2);
                } else {
                    pos = LauncherHelpers.computeSpacedPosition(x, 1, horizontalSpacing, x * cellWidth);
                    top = LauncherHelpers.computeSpacedPosition(y, 1, verticalSpacing, y * cellHeight);
                }

                // Children get the full cell size, not their measured size.
                child.layout(
                        pos,
                        top,
                        pos + cellWidth,
                        top + cellHeight);

                // move on to the next cell, wrapping to the next row
                x++;
                if (x == columns) {
                    y++;
                    x = 0;
                }
            }
        }

        // bring dragged child to front so it floats on top
        if (hasDraggedChild()) {
            // Runs after all children are placed so the dragged one draws above the rest.
            items.get(draggedIndex).bringToFront();
        }
    }

    /**
     * Check if a long click is on a child and if it is, initialize dragging
     */
    @Override
    public final boolean onLongClick(View v) {
        // Uses the down position stored by onTouch; a miss or disabled dragging leaves the long
        // click unconsumed.
        int touched = findTouchedChild();
        if (touched == -1 || !dragEnabled) {
            return false;
        }

        dragging = true;
        int index = findTouchedChild();
        draggedIndex = index;

        getChildAt(draggedIndex).bringToFront();

        // One shake instance is started on every child.
        final Animation shake = createShakeAnimation();
        // shake every child
        for (int i = 0; i < items.size(); i++) {
            getChildAt(i).startAnimation(shake);
        }
        enlargeDraggedView();

        return true;
    }

    /**
     * Takes width and height from the specs (display size when unspecified), caps the height to
     * the rows the children need, then picks columns, rows and cell size from the largest child
     * and the spacings.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int actualWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int actualHeightMode = MeasureSpec
                .getMode(heightMeasureSpec);
        final int actualWidth = MeasureSpec.getSize(widthMeasureSpec);
        int actualHeight = MeasureSpec.getSize(heightMeasureSpec);

        final Display display = ((WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay();

        int width = ZERO;
        int height = ZERO;

        width = actualWidthMode == MeasureSpec.UNSPECIFIED ? display.getWidth()
                : actualWidth;
        // Kept for the edge-zone tests in onTouch and onLayout.
        viewWidth = width;
        height = actualHeightMode == MeasureSpec.UNSPECIFIED ? display.getHeight()
                : actualHeight;

        // approximate the height from the first child
        int firstChildHeight = ZERO;
        if (getChildCount() != ZERO) {
            final View firstChild = getChildAt(ZERO);
            firstChild.measure(widthMeasureSpec, heightMeasureSpec);
            firstChildHeight = firstChild.getMeasuredHeight();
        }
        // limit the height to the rows that are needed
        if (firstChildHeight != ZERO) {
            // Ceiling of child count over fixedColumns; e.g. 7 children and 3 columns give 3 rows,
            // capping the height at three first-child heights plus three vertical spacings.
            final int requestedRows = ((getChildCount() / fixedColumns) + (getChildCount()
                    % fixedColumns > 0 ? 1 : 0));
            final int requestedWidth = firstChildHeight * requestedRows;
            height = Math.min(height, requestedWidth
                    + (Math.max(requestedRows, 1) * verticalSpacing));
        }
        // Specs of 0 are UNSPECIFIED, so each child measures at its own preferred size for the
        // largest-child search below.
        measureChildren(ZERO, ZERO);

        // find the largest child
        maxChildWidth = ZERO;
        maxChildHeight = ZERO;
        for (int i = ZERO; i < items.size(); i++) {
            final View child = getChildAt(i);
            if (maxChildHeight < child.getMeasuredHeight()) {
                maxChildHeight = child.getMeasuredHeight();
            }
            if (maxChildWidth < child.getMeasuredWidth()) {
                maxChildWidth = child.getMeasuredWidth();
            }
        }

        /* Force width and rows if fixedColumns specified */
        if (fixedColumns != ZERO) {
            // Here rows is how many largest-child heights fit the height, not how many rows the
            // items need.
            columns = fixedColumns;
            rows = maxChildHeight > 0 ? height / maxChildHeight : ZERO;
            // Width and height known - calculate required columns/rows to fit
        } else if (maxChildWidth > 0 && maxChildHeight > 0) {
            // E.g. width 1080 and largest child 250 give 4 columns.
            columns = width / maxChildWidth;
            rows = height / maxChildHeight;
        }
        // Floors at 1 so the cell divisions below never divide by zero.
        if (columns == ZERO) {
            columns = 1;
        }
        if (rows == ZERO) {
            rows = 1;
        }
        // allocate available space
        cellWidth = (width - ((columns + 1) * horizontalSpacing)) / columns;
        cellHeight = (height - ((rows + 1) * verticalSpacing)) / rows;

        if (items.size() != ZERO) {
            for (int i = ZERO; i < items.size(); i++) {
                // Each item gets new params at cell width, keeping its old height, or WRAP_CONTENT
                // when it had none.
                final View view = items.get(i);
                LayoutParams lp = view.getLayoutParams();
                final LayoutParams newLp;
                if (lp == null) {
                    newLp = new LayoutParams(cellWidth,
                            LayoutParams.WRAP_CONTENT);
                } else {
                    final int ht = lp.height;
                    lp.width = cellWidth;
                    newLp = new LayoutParams(cellWidth, ht);
                }
                view.setLayoutParams(newLp);
            }
        }

        setMeasuredDimension(width, height);
    }

    /**
     * While dragging is enabled the grid takes every event, so children never get touches; taps
     * reach clickListener from onTouch instead.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // returning true kills any touch events on children
        return dragEnabled;
    }

    /** Handle the dragging */
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Masking drops the pointer index so multi-touch actions match the plain cases.
        final int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates, matching what findTouchedChild compares against.
                downRawX = (int) event.getRawX();
                downRawY = (int) event.getRawY();
                touchX = (int) event.getRawX();
                touchY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // if an item is being dragged
                if (dragging && hasDraggedChild()) {
                    // Only reached after onLongClick has set dragging and draggedIndex; from here
                    // touch coordinates are relative to this view.
                    touchX = (int) event.getX();
                    touchY = (int) event.getY();
                    invalidate();
                    // move the dragged view
                    final int left = touchX;
                    final int top = touchY;

                    final View dragged = items.get(draggedIndex);
                    final int width = dragged.getMeasuredWidth();
                    final int height = dragged.getMeasuredHeight();
                    // Centres the dragged view under the finger; e.g. width 200 and touchX 500 put
                    // its left edge at 400.
                    final int thisLeft = left - (width / 2);
                    final int thisTop = top - (height / 2);

                    dragged.layout(thisLeft, thisTop, thisLeft + width, thisTop
                            + height);

                    // see if we should swap tiles
                    // this is always called onMove but avoids swapping tiles on
                    // move within a tile
                    int position = pointToIndex(touchX, touchY);
                    // Acts only when the finger enters a different cell than last time.
                    if (position != -1 && position != lastTargetIndex) {
                        int target = ZERO;
                        int index;
                        boolean found = false;
                        // Looks for an item already moved into this cell; when none is found, the
                        // item whose own index equals the cell is the one there.
                        for (index = ZERO; index < positionMap.size(); index++) {
                            if (positionMap.valueAt(index) == position) {
                                target = positionMap.keyAt(index);
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            target = position;
                        }
                        // Nothing to swap when the cell holds the dragged item itself.
                        if (target != draggedIndex) {
                            final View other = items.get(target);
                            // The displaced item is laid out at its home cell, so the offsets are
                            // relative to it: the slide starts where the item currently shows
                            // (zero if still home) and ends at the dragged item's current cell.
                            final Point oldPoint = indexToPoint(target);
                            final Point whereIWannaBe = indexToPoint(positionMap
                                    .get(draggedIndex, draggedIndex));

                            final Point newPoint;
                            if (target != position) {
                                final Point otherPoint = indexToPoint(position);
                                newPoint = new Point(otherPoint.x - oldPoint.x,
                                        otherPoint.y - oldPoint.y);

                            } else {
                                newPoint = new Point(0, 0);
                            }
                            final Point offset = new Point(whereIWannaBe.x
                                    - oldPoint.x, whereIWannaBe.y - oldPoint.y);
                            // A fresh shake is added so the moved item keeps shaking while it
                            // slides.
                            final AnimationSet set = new AnimationSet(true);
                            final RotateAnimation rotate = createShakeAnimation();
                            set.addAnimation(rotate);
                            final TranslateAnimation trans = new TranslateAnimation(
                                    Animation.ABSOLUTE, newPoint.x,
                                    Animation.ABSOLUTE, offset.x,
                                    Animation.ABSOLUTE, newPoint.y,
                                    Animation.ABSOLUTE, offset.y);
                            trans.setDuration(250);
                            trans.setFillEnabled(true);
                            trans.setFillAfter(true);
                            trans.setInterpolator(new AccelerateDecelerateInterpolator());
                            set.addAnimation(trans);
                            other.clearAnimation();
                            other.startAnimation(set);

                            // Then update the list of items in view
                            // switch other to dragged pos
                            positionMap.put(target,
                                    positionMap.get(draggedIndex, draggedIndex));
                            // switch dragged to the new pos
                            positionMap.put(draggedIndex, position);
                            // After the map update, itemA is the entered cell and itemB the
                            // dragged item's previous cell; swapping them keeps switchNames in
                            // cell order. E.g. item 0 dragged from cell 0 into cell 2 held by item
                            // 2: the map becomes {2: 0, 0: 2} and switchNames[2] and [0] swap.
                            final int itemA = positionMap.get(draggedIndex,
                                    draggedIndex);
                            final int itemB = positionMap.get(target, target);
                            Collections.swap(((SettingSwitchActivity) host.target).switchNames, itemA, itemB);
                        }
                        lastTargetIndex = position;
                    }

                    // enlarge the dragged view and start the timer while it is at a screen edge
                    final boolean inEdge = isInEdgeZone(touchX);
                    // The left edge is 0 < touchX <= 35; the right edge is as in isInEdgeZone.
                    final boolean inLeftEdge = touchX > 0 && touchX <= 35;
                    if (!inLeftEdge && !inEdge) {
                        // Leaving an edge after the pulse started restores the plain 1.2
                        // enlargement and cancels the pending timer.
                        if (enlarged) {
                            items.get(draggedIndex).clearAnimation();
                            enlargeDraggedView();
                        }
                        enlarged = false;
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                    } else if (!enlarged) {
                        // First move into an edge: start a 200 ms pulse between 0.667 and 1.5
                        // scale pivoted at three quarters of the view's size, and schedule one
                        // UpdateTimerTask after 1000 ms unless one is pending; enlarged stops this
                        // from repeating until the finger leaves the edge.
                        if (inLeftEdge || inEdge) {
                            final View dragView = items.get(draggedIndex);
                            ScaleAnimation scale = new ScaleAnimation(0.667f,
                                    1.5f, 0.667f, 1.5f,
                                    dragView.getMeasuredWidth() * 3 / 4,
                                    dragView.getMeasuredHeight() * 3 / 4);
                            scale.setDuration(200);
                            scale.setRepeatMode(Animation.REVERSE);
                            scale.setRepeatCount(Animation.INFINITE);
                            dragView.clearAnimation();
                            dragView.startAnimation(scale);
                            if (timer == null) {
                                timer = new Timer();
                                timer.schedule(new UpdateTimerTask(this, 1), 1000);
                            }
                        }
                        enlarged = true;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            // Cancel and up both end a drag the same way.
            case MotionEvent.ACTION_UP: {
                // if an item is being dragged, then stop dragging it
                if (hasDraggedChild()) {
                    for (int i = ZERO; i < items.size() - 2; i++) {
                        final View other = getChildAt(i);
                        other.clearAnimation();
                    }
                    // Rebuilds the views in cell order: for each cell i, the item mapped to i, or
                    // item i when none is. E.g. with {0: 2, 2: 0}, cell 0 gets item 2.
                    final ArrayList orig = new ArrayList();
                    for (int i = 0; i < items.size(); i++) {
                        final int index = positionMap.indexOfValue(i);
                        int child;
                        if (index < 0) {
                            child = i;
                        } else {
                            child = positionMap.keyAt(index);
                        }
                        final View itemView = items.get(child);
                        itemView.clearAnimation();
                        orig.add(itemView);
                    }
                    // Removing and re-adding every view makes child order match cell order; items
                    // ends up equal to orig.
                    for (View item : (ArrayList<View>) orig) {
                        removeView(item);
                        items.remove(item);
                    }
                    positionMap.clear();
                    items.clear();
                    for (View item : (ArrayList<View>) orig) {
                        if (item != null) {
                            removeView(item);
                            addView(item);
                            items.add(item);
                        }
                    }
                    items.clear();
                    items.addAll(orig);
                    // The layout pass runs later, after draggedIndex is reset below, so every item
                    // returns to its cell.
                    requestLayout();
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    dragging = false;
                    draggedIndex = -1;
                    lastTargetIndex = -1;
                } else {
                    // Without a drag, an up (not a cancel) with a listener counts as a tap on the
                    // cell under the finger; getChildAt gives null for -1 or an out-of-range
                    // index, hence the check.
                    if (clickListener != null && action == MotionEvent.ACTION_UP) {
                        int index = pointToIndex((int) event.getX(),
                                (int) event.getY());
                        View itemView = getChildAt(index);
                        if (itemView != null) {
                            clickListener.onClick(itemView);
                        }
                    }
                }
            }
            break;
        }
        // Returning true only during a drag consumes the event, so the view's own touch handling,
        // which detects the long press, is skipped while dragging.
        if (hasDraggedChild()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stores the listener instead of passing it to View, so taps are reported only from onTouch,
     * on an up without a drag.
     */
    @Override
    public final void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Its target is cast to SettingSwitchActivity for switchNames, which onLayout counts and drags
     * reorder; while host is null, onLayout places no children.
     */
    public ActionHandler host;

}
