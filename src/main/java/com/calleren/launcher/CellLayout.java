/*
 * Keeps a grid of mCountX by mCountY cells for launcher items, maps cells to pixels and back,
 * tracks which cells are taken, and draws drag and folder feedback. Items live in the inner
 * ShortcutsAndWidgetsContainer. Each change to the count, cell size or gaps is pushed to it with
 * setCellDimensions, and LayoutParams.setup turns an item's cell into a pixel frame. mOccupied
 * follows the add and remove overrides, refresh rebuilds it, and the nearest-area search briefly
 * frees a dragged view's cells and marks them again. Unless setCellDimensions fixed them, cell
 * sizes come from onMeasure, so pixel mapping is only meaningful after a measure pass.
 */
package com.calleren.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.gardera.launcher.grahpics.DragPreviewProvider;
import com.gardera.launcher.model.data.ItemInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A grid of cells holding home screen items. Items sit in a ShortcutsAndWidgetsContainer; each
 * covers the cells its LayoutParams name, and the layout keeps a map of the occupied cells to
 * find free room. Cell size is fixed with setCellDimensions, or else shared out of the measured
 * size.
 *
 * The layout also draws drop feedback: the outline of the cells a drag would land on, folder
 * accept rings and folder backgrounds.
 */
public class CellLayout extends ViewGroup {
    /**
     * Columns and rows. mOccupied is indexed [x][y] and has to be reallocated whenever these
     * change, as setGridSize does.
     */
    public int mCountX;
    public int mCountY;
    public int mCellWidth;
    public int mCellHeight;
    /**
     * -1 means unfixed, so onMeasure recomputes mCellWidth and mCellHeight from the measured size;
     * setCellDimensions replaces the -1 with a fixed value.
     */
    public int mFixedCellWidth = -1;
    public int mFixedCellHeight = -1;
    public int mWidthGap;
    public int mHeightGap;
    /**
     * onMeasure uses these only when both are above 0; otherwise the measure specs decide the
     * size.
     */
    public int mFixedWidth = -1;
    public int mFixedHeight = -1;
    /**
     * Indexed [column][row]; true where some item's span covers the cell.
     */
    public boolean[][] mOccupied;
    public final ShortcutsAndWidgetsContainer mShortcutsAndWidgets;
    public boolean mIsHotseat;
    /**
     * The dock page id of a hotseat layout: 1000 plus 100 per page.
     */
    public long mHotseatScreenId;
    /**
     * Holds at most one running move animation per item, keyed by its params;
     * animateChildToPosition cancels the old one before it starts a new one.
     */
    public final HashMap<LayoutParams, Animator> mReorderAnimators = new HashMap<LayoutParams, Animator>();
    /**
     * One object is reused for every touch and set as this view's tag, so anyone holding the tag
     * sees it change on the next ACTION_DOWN.
     */
    public final CellInfo mCellInfo = new CellInfo();
    /**
     * Scratch array shared by the mapping, search and drawing methods; each call overwrites it, so
     * a result must be copied out before another such method runs.
     */
    public final int[] mTmpPoint = new int[2];
    public final Rect mRect = new Rect();

    /**
     * 0 hides the page background; onDraw scales the paint alpha of 40 by this value.
     */
    public float mBackgroundAlpha;
    public final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean mIsDragTarget;
    public boolean mDragging;

    /**
     * Folder backgrounds drawn by onDraw, each anchored at a cell of its own.
     */
    public final ArrayList<FolderIconRing> mFolderBackgrounds = new ArrayList<FolderIconRing>();
    public final ArrayList<FolderRingAnimator> mFolderOuterRings = new ArrayList<FolderRingAnimator>();
    /**
     * An explicit cell for each accept ring; getFolderRingCell prefers it over the ring's own
     * cell.
     */
    public final HashMap<FolderRingAnimator, int[]> mFolderRingCells = new HashMap<FolderRingAnimator, int[]>();
    /**
     * -1 in either index means no leave-behind ring is drawn.
     */
    public final int[] mFolderLeaveBehindCell = {-1, -1};
    public final Paint mFolderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Outlines of the cells a drag would land on. They fade out in turn, so several can show at
     * once while the drag moves.
     */
    public final Rect[] mDragOutlines = new Rect[4];
    /**
     * Alpha of each outline slot, 0 to 1. onDraw skips a slot whose alpha is 0 or whose bitmap is
     * null.
     */
    public final float[] mDragOutlineAlphas = new float[mDragOutlines.length];
    public final AnimationState[] mDragOutlineAnims = new AnimationState[mDragOutlines.length];
    /**
     * Slot holding the current outline. It advances modulo 4 each time the target cell changes, so
     * the previous outline can keep fading in its own slot while the new one fades in.
     */
    public int mDragOutlineCurrent = 0;
    public final Paint mDragOutlinePaint = new Paint();
    /**
     * Cell of the current outline; -1, -1 when none, so the next call with any real cell counts as
     * a change.
     */
    public final int[] mDragCell = {-1, -1};

    /**
     * The fade overlay is drawn only while this is above 0.
     */
    public float mFadeAlpha;
    public Drawable mFadeDrawable;

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CellLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // ViewGroups skip onDraw by default; this turns it on so that the background and the drop
        // feedback get drawn.
        setWillNotDraw(false);
        // Lets the container and its items draw into the padding rather than being cut at it.
        setClipToPadding(false);
        // Default 4 by 4 grid until setGridSize is called.
        mCountX = 4;
        mCountY = 4;
        mOccupied = new boolean[mCountX][mCountY];
        mBackgroundPaint.setColor(Color.argb(40, 255, 255, 255));
        mFadeDrawable = new ColorDrawable(Color.argb(60, 255, 255, 255));
        // The overlay starts fully transparent.
        mFadeDrawable.setAlpha(0);
        for (int i = 0; i < mDragOutlines.length; i++) {
            // Each slot starts with an empty -1 rect and no bitmap, so onDraw paints nothing for
            // it until visualizeDropLocation fills it.
            mDragOutlines[i] = new Rect(-1, -1, -1, -1);
            // A final copy of the loop index, captured so each listener knows which slot it
            // belongs to.
            final int index = i;
            AnimationState anim = new AnimationState();
            anim.startValue = 0f;
            anim.endValue = 1f;
            anim.duration = 900;
            anim.isStarted = true;
            anim.animator = ValueAnimator.ofFloat(0f, 1f);
            anim.animator.setDuration(900);
            anim.animator.addUpdateListener(new CellHeightAnimatorListener(this, anim, index));
            anim.animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // A faded-out outline lets go of its bitmap.
                    if ((Float) anim.animator.getAnimatedValue() == 0f) {
                        anim.target = null;
                    }
                }
            });
            mDragOutlineAnims[i] = anim;
        }
        mShortcutsAndWidgets = new ShortcutsAndWidgetsContainer(context);
        // Cell size and gaps are still 0 here; onMeasure or setCellDimensions supplies real values
        // later.
        mShortcutsAndWidgets.setCellDimensions(mCellWidth, mCellHeight, mWidthGap, mHeightGap, mCountX, mCountY);
        addView(mShortcutsAndWidgets);
    }

    // ---------------------------------------------------------------------------------------
    // Grid
    // ---------------------------------------------------------------------------------------

    public int getCountX() {
        return mCountX;
    }

    public int getCountY() {
        return mCountY;
    }

    public int getCellWidth() {
        return mCellWidth;
    }

    public int getCellHeight() {
        return mCellHeight;
    }

    public int getWidthGap() {
        return mWidthGap;
    }

    public int getHeightGap() {
        return mHeightGap;
    }

    public void setGridSize(int x, int y) {
        mCountX = x;
        mCountY = y;
        // The new array drops every occupied mark; items still in the container are not marked
        // again until refresh runs.
        mOccupied = new boolean[mCountX][mCountY];
        mShortcutsAndWidgets.setCellDimensions(mCellWidth, mCellHeight, mWidthGap, mHeightGap, mCountX, mCountY);
        requestLayout();
    }

    /**
     * Fixes the size of a cell; a cell size left unfixed is shared out of the measured size.
     */
    public void setCellDimensions(int width, int height) {
        // Storing the value in the fixed field as well stops onMeasure from overwriting this size.
        mFixedCellWidth = mCellWidth = width;
        mFixedCellHeight = mCellHeight = height;
        mShortcutsAndWidgets.setCellDimensions(mCellWidth, mCellHeight, mWidthGap, mHeightGap, mCountX, mCountY);
    }

    public void setGaps(int widthGap, int heightGap) {
        mWidthGap = widthGap;
        mHeightGap = heightGap;
        mShortcutsAndWidgets.setCellDimensions(mCellWidth, mCellHeight, mWidthGap, mHeightGap, mCountX, mCountY);
        requestLayout();
    }

    public void setFixedSize(int width, int height) {
        mFixedWidth = width;
        // Takes effect only when both values are positive, at the next measure; no layout is
        // requested here.
        mFixedHeight = height;
    }

    public void setInvertIfRtl(boolean invert) {
        mShortcutsAndWidgets.setInvertIfRtl(invert);
    }

    public void setIsHotseat(boolean isHotseat) {
        mIsHotseat = isHotseat;
        // The container gets the flag too, because it lays out the items.
        mShortcutsAndWidgets.setIsHotseat(isHotseat);
    }

    public boolean isHotseat() {
        return mIsHotseat;
    }

    /** The scale the layout's icons and widgets are drawn at (their container's scale). */
    public float getChildrenScale() {
        return mShortcutsAndWidgets.getScaleX();
    }

    public ShortcutsAndWidgetsContainer getShortcutsAndWidgets() {
        return mShortcutsAndWidgets;
    }

    /**
     * Width the grid needs: padding plus its cells and the gaps between them.
     */
    public int getDesiredWidth() {
        // Example: 4 columns of 100 px with 10 px gaps and no padding give 4 * 100 + 3 * 10 = 430.
        // The max keeps a grid with no columns from subtracting a gap.
        return getPaddingLeft() + getPaddingRight() + mCountX * mCellWidth + Math.max(mCountX - 1, 0) * mWidthGap;
    }

    public int getDesiredHeight() {
        return getPaddingTop() + getPaddingBottom() + mCountY * mCellHeight + Math.max(mCountY - 1, 0) * mHeightGap;
    }

    /**
     * Height of the cells and gaps alone, without the padding.
     */
    public int getDesiredHeightOther() {
        return mCountY * mCellHeight + Math.max(mCountY - 1, 0) * mHeightGap;
    }

    // ---------------------------------------------------------------------------------------
    // Cell and pixel mapping
    // ---------------------------------------------------------------------------------------

    /**
     * Top-left pixel of a cell, in this layout's coordinates.
     */
    public void cellToPoint(int cellX, int cellY, int[] result) {
        // Example: with left padding 8, cell width 100 and gap 10, column 2 starts at 8 + 2 * 110
        // = 228.
        result[0] = getPaddingLeft() + cellX * (mCellWidth + mWidthGap);
        result[1] = getPaddingTop() + cellY * (mCellHeight + mHeightGap);
    }

    public void cellToCenterPoint(int cellX, int cellY, int[] result) {
        regionToCenterPoint(cellX, cellY, 1, 1, result);
    }

    public void regionToCenterPoint(int cellX, int cellY, int spanX, int spanY, int[] result) {
        // Adds half of the region's own width: a span of 2 at column 0, with the numbers above,
        // gives 8 + (200 + 10) / 2 = 113.
        result[0] = getPaddingLeft() + cellX * (mCellWidth + mWidthGap)
                + (spanX * mCellWidth + (spanX - 1) * mWidthGap) / 2;
        result[1] = getPaddingTop() + cellY * (mCellHeight + mHeightGap)
                + (spanY * mCellHeight + (spanY - 1) * mHeightGap) / 2;
    }

    /**
     * Pixel bounds of a cell region, in this layout's coordinates.
     */
    public void cellToRect(int cellX, int cellY, int cellHSpan, int cellVSpan, Rect resultRect) {
        int x = getPaddingLeft() + cellX * (mCellWidth + mWidthGap);
        int y = getPaddingTop() + cellY * (mCellHeight + mHeightGap);
        // Gaps are counted only between cells, so a span of 1 is exactly one cell wide.
        int width = cellHSpan * mCellWidth + (cellHSpan - 1) * mWidthGap;
        int height = cellVSpan * mCellHeight + (cellVSpan - 1) * mHeightGap;
        resultRect.set(x, y, x + width, y + height);
    }

    /**
     * The cell under a pixel, clamped to the grid.
     */
    public void pointToCellExact(int x, int y, int[] result) {
        // The max of 1 keeps the division by zero away before the first measure, when cell size
        // and gap are still 0.
        int cellW = Math.max(1, mCellWidth + mWidthGap);
        int cellH = Math.max(1, mCellHeight + mHeightGap);
        // Integer division gives a pixel in a gap to the cell on its left or above: with cell 100
        // and gap 10, x = 105 gives 105 / 110 = 0.
        result[0] = (x - getPaddingLeft()) / cellW;
        result[1] = (y - getPaddingTop()) / cellH;
        // Clamping maps touches in the padding or past the last cell to the nearest edge cell.
        result[0] = Math.max(0, Math.min(result[0], mCountX - 1));
        result[1] = Math.max(0, Math.min(result[1], mCountY - 1));
    }

    public float getDistanceFromCell(float x, float y, int[] cell) {
        cellToCenterPoint(cell[0], cell[1], mTmpPoint);
        return (float) Math.hypot(x - mTmpPoint[0], y - mTmpPoint[1]);
    }

    /**
     * The number of cells a rectangle of the given pixel size needs.
     */
    public int[] rectToCell(int width, int height, int[] result) {
        int cellW = Math.max(1, mCellWidth + mWidthGap);
        int cellH = Math.max(1, mCellHeight + mHeightGap);
        // Ceiling division with one gap added back. With cell 100 and gap 10, a 210 px widget
        // needs (210 + 10 + 109) / 110 = 2 cells, since two cells cover 100 + 10 + 100 = 210; 211
        // px needs 3.
        int spanX = Math.max(1, (width + mWidthGap + cellW - 1) / cellW);
        int spanY = Math.max(1, (height + mHeightGap + cellH - 1) / cellH);
        if (result == null) {
            // Spans are capped at the grid size, so an item larger than the grid is given the
            // whole grid.
            return new int[]{Math.min(spanX, mCountX), Math.min(spanY, mCountY)};
        }
        result[0] = Math.min(spanX, mCountX);
        result[1] = Math.min(spanY, mCountY);
        return result;
    }

    /**
     * Sets an item's span: widgets from their provider's minimum size, anything else one cell.
     */
    public void calculateSpans(ItemInfo info) {
        if (info instanceof AppWidgetItemInfo) {
            // Widgets whose provider is known get their spans from its minimum size, replacing any
            // stored span.
            AppWidgetProviderInfo providerInfo = AppWidgetManager.getInstance(getContext())
                    .getAppWidgetInfo(((AppWidgetItemInfo) info).appWidgetId);
            if (providerInfo != null) {
                int[] spans = rectToCell(providerInfo.minWidth, providerInfo.minHeight, null);
                info.spanX = spans[0];
                info.spanY = spans[1];
                return;
            }
        }
        // Other items, and widgets without provider info, only have their spans raised to at least
        // 1.
        if (info.spanX < 1) {
            info.spanX = 1;
        }
        if (info.spanY < 1) {
            info.spanY = 1;
        }
    }

    // ---------------------------------------------------------------------------------------
    // Occupancy
    // ---------------------------------------------------------------------------------------

    public void markCellsForView(int cellX, int cellY, int spanX, int spanY, boolean[][] occupied, boolean value) {
        // A negative cell means the item has no grid position, so nothing is marked.
        if (cellX < 0 || cellY < 0) {
            return;
        }
        // Spans that run past the edge are cut at the grid border instead of indexing out of the
        // array.
        for (int x = cellX; x < cellX + spanX && x < mCountX; x++) {
            for (int y = cellY; y < cellY + spanY && y < mCountY; y++) {
                occupied[x][y] = value;
            }
        }
    }

    public void markCellsAsOccupiedForView(View view) {
        // Only views inside this layout's container are counted; null or foreign views leave
        // mOccupied unchanged.
        if (view == null || view.getParent() != mShortcutsAndWidgets) {
            return;
        }
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        markCellsForView(lp.cellX, lp.cellY, lp.cellHSpan, lp.cellVSpan, mOccupied, true);
    }

    public void markCellsAsUnoccupiedForView(View view) {
        if (view == null || view.getParent() != mShortcutsAndWidgets) {
            return;
        }
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        markCellsForView(lp.cellX, lp.cellY, lp.cellHSpan, lp.cellVSpan, mOccupied, false);
    }

    public void clearOccupiedCells() {
        for (int x = 0; x < mCountX; x++) {
            for (int y = 0; y < mCountY; y++) {
                mOccupied[x][y] = false;
            }
        }
    }

    public boolean isOccupied(int x, int y) {
        if (x < mCountX && y < mCountY && x >= 0 && y >= 0) {
            return mOccupied[x][y];
        }
        // Cells outside the grid throw rather than read as free.
        throw new RuntimeException("Position exceeds the bound of this CellLayout");
    }

    public boolean isRegionVacant(int x, int y, int spanX, int spanY) {
        int x2 = x + spanX - 1;
        int y2 = y + spanY - 1;
        // A region that reaches outside the grid is never vacant.
        if (x < 0 || y < 0 || x2 >= mCountX || y2 >= mCountY) {
            return false;
        }
        for (int i = x; i <= x2; i++) {
            for (int j = y; j <= y2; j++) {
                if (mOccupied[i][j]) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Finds the first free spanX by spanY area in reading order. Returns false when there is none.
     */
    public static boolean findVacantCell(int[] vacant, int spanX, int spanY, int xCount, int yCount, boolean[][] occupied) {
        // Rows are the outer loop and columns the inner one, so the first free area found is the
        // top-most, then the left-most: on an empty grid a 2 by 2 span lands at 0, 0.
        for (int y = 0; y + spanY <= yCount; y++) {
            for (int x = 0; x + spanX <= xCount; x++) {
                boolean available = !occupied[x][y];
                out:
                for (int i = x; i < x + spanX; i++) {
                    for (int j = y; j < y + spanY; j++) {
                        available = available && !occupied[i][j];
                        if (!available) {
                            // The labelled break leaves both inner loops at the first taken cell
                            // of this candidate.
                            break out;
                        }
                    }
                }
                if (available) {
                    // vacant may be null when the caller only needs to know whether room exists.
                    if (vacant != null) {
                        vacant[0] = x;
                        vacant[1] = y;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    public boolean getVacantCell(int[] vacant, int spanX, int spanY) {
        return findVacantCell(vacant, spanX, spanY, mCountX, mCountY, mOccupied);
    }

    /**
     * Same as getVacantCell; cellXY may be null when only the answer matters.
     */
    public boolean findCellForSpan(int[] cellXY, int spanX, int spanY) {
        return findVacantCell(cellXY, spanX, spanY, mCountX, mCountY, mOccupied);
    }

    public boolean existsEmptyCell() {
        return findCellForSpan(null, 1, 1);
    }

    /**
     * The cell area of the given span nearest to a pixel, whether or not it is free.
     */
    public int[] findNearestArea(int pixelX, int pixelY, int spanX, int spanY, int[] result) {
        return findNearestArea(pixelX, pixelY, spanX, spanY, null, true, result);
    }

    /**
     * The free cell area of the given span nearest to a pixel, ignoring the cells of ignoreView.
     * Gives -1, -1 when there is no room.
     */
    public int[] findNearestVacantArea(int pixelX, int pixelY, int spanX, int spanY, View ignoreView, int[] result) {
        return findNearestArea(pixelX, pixelY, spanX, spanY, ignoreView, false, result);
    }

    public int[] findNearestArea(int pixelX, int pixelY, int spanX, int spanY, View ignoreView,
            boolean ignoreOccupied, int[] result) {
        // Frees the dragged view's own cells for the search, so the view may land where it already
        // is; they are marked again before returning.
        markCellsAsUnoccupiedForView(ignoreView);
        // The pixel is the centre of the dragged area; compare it with area centres.
        int[] bestXY = result != null ? result : new int[2];
        double bestDistance = Double.MAX_VALUE;
        bestXY[0] = -1;
        bestXY[1] = -1;
        // Only top-left cells where the whole span fits are tried: a span of 2 in 4 columns tries
        // x = 0, 1 and 2.
        for (int y = 0; y < mCountY - (spanY - 1); y++) {
            for (int x = 0; x < mCountX - (spanX - 1); x++) {
                // With ignoreOccupied true, taken regions compete as well.
                if (!ignoreOccupied && !isRegionVacant(x, y, spanX, spanY)) {
                    continue;
                }
                regionToCenterPoint(x, y, spanX, spanY, mTmpPoint);
                double distance = Math.hypot(mTmpPoint[0] - pixelX, mTmpPoint[1] - pixelY);
                // Strict less-than keeps the first of several equally near areas, that is the
                // upper one, then the left one.
                if (distance < bestDistance) {
                    bestDistance = distance;
                    bestXY[0] = x;
                    bestXY[1] = y;
                }
            }
        }
        markCellsAsOccupiedForView(ignoreView);
        return bestXY;
    }

    /**
     * Finds room for a dragged item near a pixel: its full span if possible, else its minimum
     * span. resultSpan gets the span that fits. The cells stay as they are; gives -1, -1 when
     * neither fits.
     */
    public int[] createArea(int pixelX, int pixelY, int minSpanX, int minSpanY, int spanX, int spanY,
            View dragView, int[] result, int[] resultSpan, int mode) {
        int[] cell = findNearestVacantArea(pixelX, pixelY, spanX, spanY, dragView, result);
        int foundX = spanX;
        int foundY = spanY;
        // Falls back to the minimum span only when the full span found nothing, the minimum
        // differs from the full span and both minimum values are positive.
        if (cell[0] < 0 && (minSpanX != spanX || minSpanY != spanY) && minSpanX > 0 && minSpanY > 0) {
            cell = findNearestVacantArea(pixelX, pixelY, minSpanX, minSpanY, dragView, result);
            foundX = minSpanX;
            foundY = minSpanY;
        }
        if (resultSpan != null) {
            // Each span value is -1 when the returned cell is -1, so the caller can tell that
            // neither span fit.
            resultSpan[0] = cell[0] < 0 ? -1 : foundX;
            resultSpan[1] = cell[1] < 0 ? -1 : foundY;
        }
        return cell;
    }

    /**
     * Puts items that were moved aside for a drag (to their temporary cells) back in their own
     * cells, and clears the drop feedback.
     */
    public void revertTempState() {
        int count = mShortcutsAndWidgets.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = mShortcutsAndWidgets.getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Only items moved aside with temporary cells go back; their real cellX and cellY were
            // never changed by the temporary move.
            if (lp.useTmpCoords) {
                lp.useTmpCoords = false;
                // A permanent 150 ms move back to the real cell; adjustOccupied is false, so
                // mOccupied is left as it is.
                animateChildToPosition(child, lp.cellX, lp.cellY, 150, 0, true, false);
            }
        }
        clearDragOutlines();
        invalidate();
    }

    // ---------------------------------------------------------------------------------------
    // Children
    // ---------------------------------------------------------------------------------------

    /**
     * Adds an item at the cells its params name. Returns false, adding nothing, when the cell is
     * outside the grid.
     */
    public boolean addViewToCellLayout(View child, int index, int childId, LayoutParams params, boolean markCells) {
        LayoutParams lp = params;
        // Only the top-left cell has to lie inside the grid; the span may still run past the edge.
        if (lp.cellX >= 0 && lp.cellX <= mCountX - 1 && lp.cellY >= 0 && lp.cellY <= mCountY - 1) {
            // A negative span stands for the whole grid in that direction.
            if (lp.cellHSpan < 0) {
                lp.cellHSpan = mCountX;
            }
            if (lp.cellVSpan < 0) {
                lp.cellVSpan = mCountY;
            }
            child.setId(childId);
            mShortcutsAndWidgets.addView(child, index, lp);
            // With markCells false the cells stay free in mOccupied until refresh or a later mark.
            if (markCells) {
                markCellsAsOccupiedForView(child);
            }
            return true;
        }
        return false;
    }

    @Override
    public void removeAllViews() {
        // mOccupied is cleared as a whole instead of view by view.
        clearOccupiedCells();
        mShortcutsAndWidgets.removeAllViews();
    }

    @Override
    public void removeAllViewsInLayout() {
        if (mShortcutsAndWidgets.getChildCount() > 0) {
            clearOccupiedCells();
            mShortcutsAndWidgets.removeAllViewsInLayout();
        }
    }

    @Override
    public void removeView(View view) {
        // Unmarks first, because markCellsAsUnoccupiedForView does nothing once the view has left
        // the container.
        markCellsAsUnoccupiedForView(view);
        mShortcutsAndWidgets.removeView(view);
    }

    @Override
    public void removeViewAt(int index) {
        markCellsAsUnoccupiedForView(mShortcutsAndWidgets.getChildAt(index));
        mShortcutsAndWidgets.removeViewAt(index);
    }

    @Override
    public void removeViewInLayout(View view) {
        markCellsAsUnoccupiedForView(view);
        mShortcutsAndWidgets.removeViewInLayout(view);
    }

    @Override
    public void removeViews(int start, int count) {
        // Frees the cells of each view in the range while the views are still children, then
        // removes them in one batch.
        for (int i = start; i < start + count; i++) {
            markCellsAsUnoccupiedForView(mShortcutsAndWidgets.getChildAt(i));
        }
        mShortcutsAndWidgets.removeViews(start, count);
    }

    @Override
    public void removeViewsInLayout(int start, int count) {
        for (int i = start; i < start + count; i++) {
            markCellsAsUnoccupiedForView(mShortcutsAndWidgets.getChildAt(i));
        }
        mShortcutsAndWidgets.removeViewsInLayout(start, count);
    }

    /**
     * The number of items in the layout.
     */
    public int getItemCount() {
        return mShortcutsAndWidgets.getChildCount();
    }

    /**
     * The item covering a cell, or null.
     */
    public View getChildAt(int x, int y) {
        return mShortcutsAndWidgets.getChildAt(x, y);
    }

    /**
     * Rebuilds the occupied map from the items. Pages that are refilled override it.
     */
    public void refresh() {
        // Starting from a cleared map drops marks left behind by views that are gone.
        clearOccupiedCells();
        int count = mShortcutsAndWidgets.getChildCount();
        for (int i = 0; i < count; i++) {
            markCellsAsOccupiedForView(mShortcutsAndWidgets.getChildAt(i));
        }
        requestLayout();
        invalidate();
    }

    /**
     * Moves an item to another cell, animated unless duration is 0. When permanent, the item's
     * params keep the new cell; adjustOccupied moves its occupied cells along.
     */
    public boolean animateChildToPosition(final View child, int cellX, int cellY, int duration, int delay,
            boolean permanent, boolean adjustOccupied) {
        // Views not in this layout return false, and nothing is moved or marked.
        if (child == null || child.getParent() != mShortcutsAndWidgets) {
            return false;
        }
        final LayoutParams lp = (LayoutParams) child.getLayoutParams();
        // Cancels an earlier move of the same item, so only one animator writes its frame at a
        // time.
        if (mReorderAnimators.containsKey(lp)) {
            mReorderAnimators.get(lp).cancel();
            mReorderAnimators.remove(lp);
        }
        int oldX = lp.x;
        int oldY = lp.y;
        if (adjustOccupied) {
            mOccupied[lp.cellX][lp.cellY] = false;
            mOccupied[cellX][cellY] = true;
        }
        // Locked, setupLp computes the frame of the target cell; the new x and y are read out
        // below and the old frame is put back, so the item starts moving from where it is.
        lp.lockedToGrid = true;
        if (permanent) {
            lp.cellX = cellX;
            lp.cellY = cellY;
        } else {
            lp.tmpCellX = cellX;
            lp.tmpCellY = cellY;
        }
        lp.useTmpCoords = !permanent;
        mShortcutsAndWidgets.setupLp(lp);
        // While unlocked, setup leaves x and y to the animation instead of snapping them to the
        // cell.
        lp.lockedToGrid = false;
        int newX = lp.x;
        int newY = lp.y;
        lp.x = oldX;
        lp.y = oldY;
        // Already in place: the params are relocked, no animation runs, and the call still counts
        // as a move.
        if (oldX == newX && oldY == newY) {
            lp.lockedToGrid = true;
            return true;
        }
        ValueAnimator va = ValueAnimator.ofFloat(0f, 1f);
        va.setDuration(duration);
        mReorderAnimators.put(lp, va);
        va.addUpdateListener(new LayoutParamsAnimator(lp, oldX, newX, oldY, newY, child));
        va.addListener(new AnimatorListenerAdapter() {
            // Set by onAnimationCancel, which runs before the onAnimationEnd that follows a
            // cancel.
            boolean cancelled = false;

            @Override
            public void onAnimationEnd(Animator animation) {
                // A cancelled move leaves the item where the next animation takes it from.
                if (!cancelled) {
                    // Relocking on a normal end makes layout use the frame computed from the cell
                    // again.
                    lp.lockedToGrid = true;
                    child.requestLayout();
                }
                // Removed on both a normal and a cancelled end, so a later move starts clean.
                mReorderAnimators.remove(lp);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Keeps the params unlocked for the animation that cancelled this one.
                cancelled = true;
            }
        });
        va.setStartDelay(delay);
        va.start();
        return true;
    }

    // ---------------------------------------------------------------------------------------
    // Touch
    // ---------------------------------------------------------------------------------------

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Records what is under the finger on ACTION_DOWN only; returning false lets every
            // touch still reach the children.
            setTagToCellInfoForPoint((int) ev.getX(), (int) ev.getY());
        }
        return false;
    }

    /**
     * Remembers what lies under a touch (an item, or an empty cell) as this layout's tag, for the
     * long-press and gesture handlers.
     */
    public void setTagToCellInfoForPoint(int touchX, int touchY) {
        CellInfo cellInfo = mCellInfo;
        Rect frame = mRect;
        // Child hit rects are in container coordinates, so the touch is shifted by the scroll and
        // by the container's offset.
        int x = touchX + getScrollX() - mShortcutsAndWidgets.getLeft();
        int y = touchY + getScrollY() - mShortcutsAndWidgets.getTop();
        boolean found = false;
        // Walks from the last child, which is drawn on top, so the top-most item under the finger
        // wins.
        for (int i = mShortcutsAndWidgets.getChildCount() - 1; i >= 0; i--) {
            View child = mShortcutsAndWidgets.getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // An invisible child still counts while an animation runs on it.
            if (child.getVisibility() == VISIBLE || child.getAnimation() != null) {
                child.getHitRect(frame);
                if (frame.contains(x, y)) {
                    cellInfo.view = child;
                    cellInfo.cellX = lp.cellX;
                    cellInfo.cellY = lp.cellY;
                    cellInfo.spanX = lp.cellHSpan;
                    cellInfo.spanY = lp.cellVSpan;
                    Object tag = child.getTag();
                    // Container and screen are copied only from ItemInfo tags; for other tags the
                    // values of the previous touch remain.
                    if (tag instanceof ItemInfo) {
                        cellInfo.container = ((ItemInfo) tag).container;
                        cellInfo.screenId = ((ItemInfo) tag).screenId;
                    }
                    found = true;
                    break;
                }
            }
        }
        if (!found) {
            int[] cellXY = mTmpPoint;
            // pointToCellExact subtracts the padding itself, so the raw touch point is passed
            // here.
            pointToCellExact(touchX, touchY, cellXY);
            cellInfo.view = null;
            cellInfo.cellX = cellXY[0];
            cellInfo.cellY = cellXY[1];
            cellInfo.spanX = 1;
            cellInfo.spanY = 1;
            // -101 for a hotseat layout, -100 otherwise; screenId keeps its last value.
            cellInfo.container = mIsHotseat ? -101L : -100L;
        }
        setTag(cellInfo);
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        // Children show their pressed state at once instead of after the delay used inside
        // scrolling containers.
        return false;
    }

    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        // Passes the cancel on to the container as well.
        mShortcutsAndWidgets.cancelLongPress();
    }

    // ---------------------------------------------------------------------------------------
    // Measure, layout and drawing
    // ---------------------------------------------------------------------------------------

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int paddingH = getPaddingLeft() + getPaddingRight();
        int paddingV = getPaddingTop() + getPaddingBottom();
        // A fixed size wins over the specs, but only when both dimensions are set.
        if (mFixedWidth > 0 && mFixedHeight > 0) {
            widthSize = mFixedWidth;
            heightSize = mFixedHeight;
        } else {
            // With no limit from the parent, the size comes from the current cells and gaps;
            // otherwise the spec size is used as is.
            if (widthSpecMode == MeasureSpec.UNSPECIFIED) {
                widthSize = getDesiredWidth();
            }
            if (heightSpecMode == MeasureSpec.UNSPECIFIED) {
                heightSize = getDesiredHeight();
            }
        }
        if (mFixedCellWidth < 0 && mCountX > 0) {
            // Shares out the room left after padding and gaps: width 430, no padding, 4 columns
            // and gap 10 give (430 - 30) / 4 = 100. The max of 0 stops gaps wider than the room
            // from giving a negative size.
            mCellWidth = Math.max(0, (widthSize - paddingH - (mCountX - 1) * mWidthGap) / mCountX);
        }
        if (mFixedCellHeight < 0 && mCountY > 0) {
            mCellHeight = Math.max(0, (heightSize - paddingV - (mCountY - 1) * mHeightGap) / mCountY);
        }
        // The container gets the new cell size before it measures its items.
        mShortcutsAndWidgets.setCellDimensions(mCellWidth, mCellHeight, mWidthGap, mHeightGap, mCountX, mCountY);
        // The container is measured exactly to the box inside the padding.
        mShortcutsAndWidgets.measure(
                MeasureSpec.makeMeasureSpec(Math.max(0, widthSize - paddingH), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(0, heightSize - paddingV), MeasureSpec.EXACTLY));
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        // The container fills the box inside the padding.
        mShortcutsAndWidgets.layout(left, top, left + (r - l) - getPaddingLeft() - getPaddingRight(),
                top + (b - t) - getPaddingTop() - getPaddingBottom());
    }

    public float getBackgroundAlpha() {
        return mBackgroundAlpha;
    }

    /**
     * Shows the page background (used while the workspace is shrunk or a drag is over it).
     */
    public void setBackgroundAlpha(float alpha) {
        // Redraws only when the value changes.
        if (mBackgroundAlpha != alpha) {
            mBackgroundAlpha = alpha;
            invalidate();
        }
    }

    public void setIsDragTarget(boolean isDragTarget) {
        mIsDragTarget = isDragTarget;
    }

    public void enableHardwareLayer(boolean hasLayer) {
        // Puts the layer on the container only; what this layout draws in onDraw is not layered.
        mShortcutsAndWidgets.setLayerType(hasLayer ? LAYER_TYPE_HARDWARE : LAYER_TYPE_NONE, null);
    }

    @Override
    public void setChildrenDrawingCacheEnabled(boolean enabled) {
        mShortcutsAndWidgets.setChildrenDrawingCacheEnabled(enabled);
    }

    @Override
    public void setChildrenDrawnWithCacheEnabled(boolean enabled) {
        mShortcutsAndWidgets.setChildrenDrawnWithCacheEnabled(enabled);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBackgroundAlpha > 0.0f) {
            mBackgroundPaint.setAlpha((int) (40 * mBackgroundAlpha));
            // The background rect is inset by half of the padding on each side.
            canvas.drawRect(getPaddingLeft() / 2f, getPaddingTop() / 2f,
                    getWidth() - getPaddingRight() / 2f, getHeight() - getPaddingBottom() / 2f, mBackgroundPaint);
        }

        Paint paint = mDragOutlinePaint;
        for (int i = 0; i < mDragOutlines.length; i++) {
            float alpha = mDragOutlineAlphas[i];
            if (alpha > 0) {
                Rect r = mDragOutlines[i];
                Bitmap b = (Bitmap) mDragOutlineAnims[i].target;
                if (b != null) {
                    // Rounded to 0..255: an alpha of 0.5 gives 128.
                    paint.setAlpha((int) (alpha * 255 + .5f));
                    // A null source rect draws the whole bitmap, scaled into the slot's rect.
                    canvas.drawBitmap(b, null, r, paint);
                }
            }
        }

        for (int i = 0; i < mFolderBackgrounds.size(); i++) {
            FolderIconRing ring = mFolderBackgrounds.get(i);
            // radiusInset and radiusOffset are passed as the cell column and row, so the ring is
            // drawn from that cell's top-left corner.
            cellToPoint(ring.radiusInset, ring.radiusOffset, mTmpPoint);
            canvas.save();
            canvas.translate(mTmpPoint[0], mTmpPoint[1]);
            ring.drawBackground(canvas, mFolderPaint);
            ring.drawStroke(canvas, mFolderPaint);
            canvas.restore();
        }

        Drawable ring = FolderRingAnimator.ringDrawable;
        if (ring != null) {
            for (int i = 0; i < mFolderOuterRings.size(); i++) {
                FolderRingAnimator fra = mFolderOuterRings.get(i);
                int[] cell = getFolderRingCell(fra);
                if (cell == null) {
                    continue;
                }
                // FolderRingAnimator.ringColor serves as the base size; at progress 1 the size is
                // 1.3 times that, so 100 becomes 130.
                int size = (int) (FolderRingAnimator.ringColor * (1f + 0.3f * fra.progress));
                drawCentered(canvas, ring, cell[0], cell[1], size);
            }
            // The leave-behind ring is drawn at the base size, without growth.
            if (mFolderLeaveBehindCell[0] >= 0 && mFolderLeaveBehindCell[1] >= 0) {
                drawCentered(canvas, ring, mFolderLeaveBehindCell[0], mFolderLeaveBehindCell[1], FolderRingAnimator.ringColor);
            }
        }

        if (mHighlightCell[0] >= 0 && mHighlightCell[1] >= 0) {
            cellToCenterPoint(mHighlightCell[0], mHighlightCell[1], mTmpPoint);
            // The radius grows from 0.8 to 1.2 times half of the smaller cell side while the alpha
            // falls from 255 to 0.
            float radius = Math.min(mCellWidth, mCellHeight) / 2f * (0.8f + 0.4f * mHighlightProgress);
            mHighlightPaint.setStyle(Paint.Style.STROKE);
            mHighlightPaint.setStrokeWidth(4f);
            mHighlightPaint.setColor(Color.WHITE);
            mHighlightPaint.setAlpha((int) (255 * (1f - mHighlightProgress)));
            canvas.drawCircle(mTmpPoint[0], mTmpPoint[1], radius, mHighlightPaint);
        }

        // Drawn after the other feedback here, so the overlay lies over it.
        if (mFadeAlpha > 0 && mFadeDrawable != null) {
            mFadeDrawable.setBounds(0, 0, getWidth(), getHeight());
            mFadeDrawable.draw(canvas);
        }
    }

    public void drawCentered(Canvas canvas, Drawable d, int cellX, int cellY, int size) {
        cellToCenterPoint(cellX, cellY, mTmpPoint);
        // Negative sizes become 0, and odd sizes lose a pixel: 101 gives a half of 50 and a 100 px
        // square.
        int half = Math.max(size, 0) / 2;
        d.setBounds(mTmpPoint[0] - half, mTmpPoint[1] - half, mTmpPoint[0] + half, mTmpPoint[1] + half);
        d.draw(canvas);
    }

    public int[] getFolderRingCell(FolderRingAnimator fra) {
        // Order of preference: the cell given to showFolderAccept, then the ring's own cell, then
        // the cell in its folder icon's params. null means onDraw skips the ring.
        int[] cell = mFolderRingCells.get(fra);
        if (cell != null) {
            return cell;
        }
        if (fra.cellX >= 0 && fra.cellY >= 0) {
            return new int[]{fra.cellX, fra.cellY};
        }
        if (fra.folderIcon != null && fra.folderIcon.getLayoutParams() instanceof LayoutParams) {
            LayoutParams lp = (LayoutParams) fra.folderIcon.getLayoutParams();
            return new int[]{lp.cellX, lp.cellY};
        }
        return null;
    }

    // ---------------------------------------------------------------------------------------
    // Drop feedback
    // ---------------------------------------------------------------------------------------

    public void onDragEnter() {
        mDragging = true;
    }

    public void onDragExit() {
        if (mDragging) {
            mDragging = false;
        }
        mDragCell[0] = mDragCell[1] = -1;
        // Fades out the current outline and moves on to the next slot, so a later outline does not
        // take over the one still fading.
        mDragOutlineAnims[mDragOutlineCurrent].animateTo(0);
        mDragOutlineCurrent = (mDragOutlineCurrent + 1) % mDragOutlineAnims.length;
        // Puts items that were moved aside back and fades the outline shown in the new slot.
        revertTempState();
        setIsDragOverlapping(false);
    }

    public void setIsDragOverlapping(boolean isDragOverlapping) {
        // Writes the same flag as setIsDragTarget, but redraws only when the value changes.
        if (mIsDragTarget != isDragOverlapping) {
            mIsDragTarget = isDragOverlapping;
            invalidate();
        }
    }

    /**
     * Shows where a drag would land: the outline bitmap drawn over the target cells. A new cell
     * fades the old outline out and the new one in.
     */
    public void visualizeDropLocation(View v, Bitmap dragOutline, int cellX, int cellY, int spanX, int spanY) {
        int oldDragCellX = mDragCell[0];
        int oldDragCellY = mDragCell[1];
        // Returns early without an outline, or when the cell matches the last one, so repeated
        // drag moves over one cell do not restart the fades.
        if (dragOutline == null || (cellX == oldDragCellX && cellY == oldDragCellY)) {
            return;
        }
        mDragCell[0] = cellX;
        mDragCell[1] = cellY;
        int oldIndex = mDragOutlineCurrent;
        mDragOutlineAnims[oldIndex].animateTo(0);
        mDragOutlineCurrent = (oldIndex + 1) % mDragOutlines.length;
        // A negative cell only fades out the old outline; the new slot gets no bitmap.
        if (cellX < 0 || cellY < 0) {
            return;
        }
        Rect r = mDragOutlines[mDragOutlineCurrent];
        cellToRect(cellX, cellY, spanX, spanY, r);
        // Centres the bitmap in the region. Only a one-cell item is drawn at the bitmap's own
        // size; larger spans stretch the bitmap over the whole region.
        int left = r.left + (r.width() - dragOutline.getWidth()) / 2;
        int top = r.top + (r.height() - dragOutline.getHeight()) / 2;
        if (spanX == 1 && spanY == 1) {
            r.set(left, top, left + dragOutline.getWidth(), top + dragOutline.getHeight());
        }
        mDragOutlineAnims[mDragOutlineCurrent].target = dragOutline;
        mDragOutlineAnims[mDragOutlineCurrent].animateTo(1);
    }

    /** Shows where a drag would land, as above, with the outline the provider holds. */
    public void visualizeDropLocation(View v, DragPreviewProvider outlineProvider, int pixelX, int pixelY,
            int cellX, int cellY, int spanX, int spanY, boolean resize, Point dragOffset, Rect dragRegion) {
        visualizeDropLocation(v, outlineProvider.generatedDragOutline, cellX, cellY, spanX, spanY);
    }

    public void clearDragOutlines() {
        int oldIndex = mDragOutlineCurrent;
        mDragOutlineAnims[oldIndex].animateTo(0);
        // Resetting mDragCell makes the next visualizeDropLocation call with a real cell show a
        // new outline.
        mDragCell[0] = mDragCell[1] = -1;
    }

    public static float[] getCellHeights(CellLayout layout) {
        // Returns the live array, not a copy, so writes through it change what onDraw paints.
        return layout.mDragOutlineAlphas;
    }

    public static Rect[] getDirtyRects(CellLayout layout) {
        return layout.mDragOutlines;
    }

    public static float getFadeAlpha(CellLayout layout) {
        return layout.mFadeAlpha;
    }

    public static void setFadeAlpha(CellLayout layout, float alpha) {
        layout.mFadeAlpha = alpha;
    }

    public static Drawable getFadeDrawable(CellLayout layout) {
        return layout.mFadeDrawable;
    }

    public void showFolderAccept(FolderRingAnimator fra) {
        // A ring that is already shown is not added twice; it is only redrawn.
        if (!mFolderOuterRings.contains(fra)) {
            mFolderOuterRings.add(fra);
        }
        invalidate();
    }

    /**
     * Shows the accept ring over a cell (dropping there would make a folder).
     */
    public void showFolderAccept(FolderRingAnimator fra, int cellX, int cellY) {
        // Replaces any earlier cell for the same ring.
        mFolderRingCells.put(fra, new int[]{cellX, cellY});
        showFolderAccept(fra);
    }

    public void hideFolderAccept(FolderRingAnimator fra) {
        // The ring's explicit cell goes too, so showing it again without a cell falls back to the
        // ring's own cell.
        mFolderOuterRings.remove(fra);
        mFolderRingCells.remove(fra);
        invalidate();
    }

    public void setFolderLeaveBehindCell(int x, int y) {
        mFolderLeaveBehindCell[0] = x;
        mFolderLeaveBehindCell[1] = y;
        invalidate();
    }

    public void clearFolderLeaveBehind() {
        mFolderLeaveBehindCell[0] = -1;
        mFolderLeaveBehindCell[1] = -1;
        invalidate();
    }

    /**
     * Draws a ring around a cell that grows and fades out, to point at the item there (a search
     * result).
     */
    public void addRingViewToCellLayoutAndAnimation(int cellX, int cellY) {
        // Cancelling also runs the old end listener, which resets mHighlightCell; the new cell is
        // set after that, so only the new ring shows.
        if (mHighlightAnimator != null) {
            mHighlightAnimator.cancel();
        }
        mHighlightCell[0] = cellX;
        mHighlightCell[1] = cellY;
        mHighlightAnimator = ValueAnimator.ofFloat(0f, 1f);
        mHighlightAnimator.setDuration(900);
        mHighlightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mHighlightProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mHighlightAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing the cell stops onDraw from drawing the ring once it has faded.
                mHighlightCell[0] = -1;
                mHighlightCell[1] = -1;
                invalidate();
            }
        });
        mHighlightAnimator.start();
    }

    /**
     * -1 in either index means no highlight ring is drawn.
     */
    public final int[] mHighlightCell = {-1, -1};
    public float mHighlightProgress;
    public ValueAnimator mHighlightAnimator;
    public final Paint mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public void addFolderBackground(FolderIconRing ring) {
        mFolderBackgrounds.add(ring);
    }

    public void removeFolderBackground(FolderIconRing ring) {
        mFolderBackgrounds.remove(ring);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only this class's params are accepted; other params are converted by
        // generateLayoutParams.
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Only width and height carry over; the cell becomes 0, 0 and the span 1 by 1.
        return new LayoutParams(p);
    }

    /**
     * Where an item sits in the grid: its cell and span, and the pixel frame that layout computes
     * from them. While an item is being animated to a new cell it is not locked to the grid and
     * keeps the frame the animation gives it.
     */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int cellX;
        public int cellY;
        /**
         * Cell used in place of cellX and cellY while useTmpCoords is set, for items moved aside
         * during a drag.
         */
        public int tmpCellX;
        public int tmpCellY;
        public boolean useTmpCoords;
        public int cellHSpan;
        public int cellVSpan;
        /**
         * True lets setup snap the frame to the cell; false leaves x, y, width and height to a
         * running animation.
         */
        public boolean lockedToGrid = true;
        public boolean canReorder = true;
        public boolean isDragging;
        public boolean dropped;
        /**
         * Pixel position inside the ShortcutsAndWidgetsContainer.
         */
        public int x;
        public int y;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            cellHSpan = 1;
            cellVSpan = 1;
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            cellHSpan = 1;
            cellVSpan = 1;
        }

        public LayoutParams(LayoutParams source) {
            super(source);
            this.cellX = source.cellX;
            this.cellY = source.cellY;
            this.cellHSpan = source.cellHSpan;
            // Copies the cell and span only; the temporary cell and the flags keep their defaults.
            this.cellVSpan = source.cellVSpan;
        }

        public LayoutParams(int cellX, int cellY, int cellHSpan, int cellVSpan) {
            // Fills the parent until setup computes the frame.
            super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
            this.cellHSpan = cellHSpan;
            this.cellVSpan = cellVSpan;
        }

        public LayoutParams(int width, int height) {
            super(width, height);
            cellHSpan = 1;
            cellVSpan = 1;
        }

        /**
         * Computes the pixel frame from the cell. Does nothing while not locked to the grid.
         */
        public void setup(int cellWidth, int cellHeight, int widthGap, int heightGap, boolean invertHorizontally, int colCount) {
            if (lockedToGrid) {
                int myCellHSpan = cellHSpan;
                int myCellVSpan = cellVSpan;
                int myCellX = useTmpCoords ? tmpCellX : cellX;
                int myCellY = useTmpCoords ? tmpCellY : cellY;
                if (invertHorizontally) {
                    // Mirrors the column for right-to-left: in 4 columns, cell 0 with span 1
                    // becomes column 3, and cell 0 with span 2 becomes column 2.
                    myCellX = colCount - myCellX - cellHSpan;
                }
                // Margins shrink the frame: a span of 2 with 100 px cells, a 10 px gap and no
                // margins gives a width of 210.
                width = myCellHSpan * cellWidth + ((myCellHSpan - 1) * widthGap) - leftMargin - rightMargin;
                height = myCellVSpan * cellHeight + ((myCellVSpan - 1) * heightGap) - topMargin - bottomMargin;
                // Margins also shift the frame: column 2 with 100 px cells and a 10 px gap starts
                // at 2 * 110 = 220 plus leftMargin.
                x = myCellX * (cellWidth + widthGap) + leftMargin;
                y = myCellY * (cellHeight + heightGap) + topMargin;
            }
        }

        public void setX(int x) {
            this.x = x;
        }

        public int getX() {
            return x;
        }

        public void setY(int y) {
            this.y = y;
        }

        public int getY() {
            return y;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        @Override
        public String toString() {
            return "(" + this.cellX + ", " + this.cellY + ")";
        }
    }
}
