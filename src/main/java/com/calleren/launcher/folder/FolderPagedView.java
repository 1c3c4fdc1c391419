/*
 * Holds a folder's icons on CellLayout pages, with each icon's place derived from its rank alone.
 * arrangeChildren rebuilds every page from a list in reading order, reusing and trimming pages and
 * optionally saving moved items. addViewForRank places single views. During a drag,
 * findNearestArea turns a point into a rank, realTimeReorder slides icons toward the empty slot,
 * and showScrollHint peeks at a neighbouring page. gridCountX and gridCountY, set by
 * setupContentDimensions, are shared by all the cell arithmetic.
 */
package com.calleren.launcher.folder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.calleren.launcher.AppContextHolder;
import com.calleren.launcher.BubbleTextView;
import com.calleren.launcher.CellLayout;
import com.calleren.launcher.DeviceProfile;
import com.calleren.launcher.Folder;
import com.calleren.launcher.LauncherModel;
import com.calleren.launcher.PageLayoutParams;
import com.calleren.launcher.PagedView;
import com.calleren.launcher.ShortcutInfo2;
import com.calleren.launcher.Utilities2;
import com.gardera.launcher.model.data.ItemInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The pages of an open folder in the galaxy and OneUI styles. Items are laid out by rank: rank r
 * sits on page r / maxItemsPerPage, in reading order inside the page's grid.
 */
public class FolderPagedView extends PagedView {
    /**
     * Each shifted icon animates over 230 ms; its start delay begins at 30 ms and each further gap
     * shrinks by a factor of 0.9 (see realTimeReorder).
     */
    private static final int REORDER_ANIMATION_DURATION = 230;
    private static final int START_VIEW_REORDER_DELAY = 30;
    private static final float VIEW_REORDER_DELAY_FACTOR = 0.9f;
    /** Part of the page width the pager peeks by when a drag hovers at an edge. */
    private static final float SCROLL_HINT_FRACTION = 0.07f;

    public final boolean isRtl;
    public final int maxCountX;
    public final int maxCountY;
    public final int maxItemsPerPage;
    public int gridCountX;
    public int gridCountY;
    public Folder folder;

    public FolderPagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        DeviceProfile profile = (DeviceProfile) AppContextHolder.getInstance(context).profileHolder.profile;
        // The floor of 1 keeps maxItemsPerPage positive, since ranks are divided by it.
        maxCountX = Math.max(1, profile.maxFolderColumns);
        maxCountY = Math.max(1, profile.maxFolderRows);
        maxItemsPerPage = maxCountX * maxCountY;
        gridCountX = maxCountX;
        gridCountY = maxCountY;
        isRtl = Utilities2.isRtl(getResources());
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    }

    public void setFolder(Folder folder) {
        this.folder = folder;
    }

    /** Width of one page with the pager's padding. */
    public int getDesiredWidth() {
        return getPageCount() > 0
                ? ((CellLayout) getPageAt(0)).getDesiredWidth() + getPaddingLeft() + getPaddingRight() : 0;
    }

    public int getItemCount() {
        int lastPageIndex = getChildCount() - 1;
        if (lastPageIndex < 0) {
            return 0;
        }
        // Every page before the last counts as full, which holds while pages are filled in order
        // as arrangeChildren leaves them; with 12 per page and three pages holding 5 on the last,
        // the count is 5 + 2*12 = 29.
        return ((CellLayout) getPageAt(lastPageIndex)).getShortcutsAndWidgets().getChildCount()
                + lastPageIndex * maxItemsPerPage;
    }

    /** Sizes the grid for count items: full width, as many rows as needed up to the maximum. */
    private void setupContentDimensions(int count) {
        gridCountX = maxCountX;
        // Rows are ceil(count / maxCountX), clamped to 1..maxCountY; with 4 columns, 6 items give
        // (6+3)/4 = 2 rows and 0 items give 1 row.
        gridCountY = count >= maxItemsPerPage ? maxCountY
                : Math.max(1, Math.min(maxCountY, (count + maxCountX - 1) / maxCountX));
        // Existing pages get the new size; pages made later take it in createAndAddNewPage.
        for (int i = getPageCount() - 1; i >= 0; i--) {
            ((CellLayout) getPageAt(i)).setGridSize(gridCountX, gridCountY);
        }
    }

    private CellLayout createAndAddNewPage() {
        DeviceProfile profile = (DeviceProfile) AppContextHolder.getInstance(getContext()).profileHolder.profile;
        CellLayout page = new CellLayout(getContext());
        page.setCellDimensions(profile.folderCellWidthPx, profile.folderCellHeightPx);
        page.getShortcutsAndWidgets().setMotionEventSplittingEnabled(false);
        page.setInvertIfRtl(true);
        page.setGridSize(gridCountX, gridCountY);
        // Index -1 appends, so page order follows rank order.
        addView(page, -1, new PageLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return page;
    }

    /** A new icon view for the item, with the folder as its click and long-click listener. */
    public View createNewView(ShortcutInfo2 item) {
        BubbleTextView view = (BubbleTextView) LayoutInflater.from(getContext())
                .inflate(2131558509, null, false);
        view.applyAppInfo(item, AppContextHolder.getInstance(getContext()).iconCache);
        view.setOnClickListener(folder);
        view.setOnLongClickListener(folder);
        // The item's stored cell is only a starting point; addViewForRank or arrangeChildren
        // replace it.
        view.setLayoutParams(new CellLayout.LayoutParams(item.cellX, item.cellY, item.spanX, item.spanY));
        return view;
    }

    /** Places view for item at rank, on the page and in the cell the rank gives. */
    public void addViewForRank(View view, ShortcutInfo2 item, int rank) {
        // With a 4x4 grid (16 per page), rank 21 gives page 1 and position 5, so cellX 1 and cellY
        // 1. The page must already exist, and nothing is written to the database here.
        int pagePos = rank % maxItemsPerPage;
        int pageNo = rank / maxItemsPerPage;
        item.rank = rank;
        item.cellX = pagePos % gridCountX;
        item.cellY = pagePos / gridCountX;
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) view.getLayoutParams();
        lp.cellX = item.cellX;
        lp.cellY = item.cellY;
        ((CellLayout) getPageAt(pageNo)).addViewToCellLayout(view, -1, (int) item.id, lp, true);
    }

    /** Makes room for one more item at the end and shows its page; returns its rank. */
    public int allocateRankForNewItem() {
        int rank = getItemCount();
        ArrayList views = new ArrayList(folder.getItemsInReadingOrder());
        // The null reserves an empty slot at the end, so arrangeChildren adds a page when the
        // folder is full; with 16 per page and 16 items, rank 16 opens page 1. saveChanges is
        // false, so no ranks are saved.
        views.add(rank, null);
        arrangeChildren(views, views.size(), false);
        setCurrentPage(rank / maxItemsPerPage);
        return rank;
    }

    /**
     * Lays out the views (null keeps a slot empty) over as many pages as itemCount needs, reusing
     * pages and dropping the extra ones. With saveChanges, moved items are written back.
     */
    public void arrangeChildren(List list, int itemCount, boolean saveChanges) {
        ArrayList<CellLayout> pages = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            CellLayout page = (CellLayout) getChildAt(i);
            // Every view is detached first so it can be re-added in its new cell, while the pages
            // themselves are kept for reuse in order.
            page.removeAllViews();
            pages.add(page);
        }
        // The grid is sized before placement so the positions below use the grid for the new
        // count.
        setupContentDimensions(itemCount);
        Iterator<CellLayout> pageItr = pages.iterator();
        CellLayout currentPage = null;
        int position = 0;
        int rank = 0;
        for (int i = 0; i < itemCount; i++) {
            // A list shorter than itemCount yields empty trailing slots; a null still uses up a
            // rank and a position.
            View v = list.size() > i ? (View) list.get(i) : null;
            if (currentPage == null || position >= maxItemsPerPage) {
                currentPage = pageItr.hasNext() ? pageItr.next() : createAndAddNewPage();
                position = 0;
            }
            if (v != null) {
                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) v.getLayoutParams();
                int newX = position % gridCountX;
                int newY = position / gridCountX;
                ItemInfo info = (ItemInfo) v.getTag();
                // Only items whose cell or rank changed are updated, and they are written only
                // when saveChanges is set and the folder has its info.
                if (info.cellX != newX || info.cellY != newY || info.rank != rank) {
                    info.cellX = newX;
                    info.cellY = newY;
                    info.rank = rank;
                    if (saveChanges && folder != null && folder.folderInfo != null) {
                        LauncherModel.addOrMoveItemInDatabase(getContext(), info, folder.folderInfo.id, 0, info.cellX, info.cellY);
                    }
                }
                lp.cellX = info.cellX;
                lp.cellY = info.cellY;
                currentPage.addViewToCellLayout(v, -1, (int) info.id, lp, true);
            }
            rank++;
            position++;
        }
        boolean removed = false;
        // Pages beyond what itemCount needs are removed, and the view returns to page 0 because
        // the current page may have been one of them.
        while (pageItr.hasNext()) {
            removeView(pageItr.next());
            removed = true;
        }
        if (removed) {
            setCurrentPage(0);
        }
    }

    /** The rank of the cell nearest to (pixelX, pixelY) on the page being shown. */
    public int findNearestArea(int pixelX, int pixelY) {
        // getNextPage is the page a scroll is heading to, so a point during a scroll maps onto its
        // destination.
        int page = getNextPage();
        CellLayout layout = (CellLayout) getPageAt(page);
        if (layout == null) {
            return 0;
        }
        int[] cell = layout.findNearestArea(pixelX, pixelY, 1, 1, new int[2]);
        int cellX = Math.max(0, Math.min(cell[0], gridCountX - 1));
        int cellY = Math.max(0, Math.min(cell[1], gridCountY - 1));
        int itemCount = getItemCount();
        // The result is capped at the last rank, so a point past the last icon maps to that icon.
        // With 16 per page and 4 columns, cell (2,1) on page 1 gives 22, but with 19 items it
        // gives 18. With no items the result is -1.
        return Math.min(itemCount - 1, page * maxItemsPerPage + cellY * gridCountX + cellX);
    }

    /** Peeks the pager toward the previous (0) or next (1) page. */
    public void showScrollHint(int direction) {
        // Direction 0 scrolls toward negative x unless the layout is RTL, where the xor flips it;
        // on a 1000 px wide pager the hint is 70 px.
        float fraction = (direction == 0) ^ isRtl ? -SCROLL_HINT_FRACTION : SCROLL_HINT_FRACTION;
        int hint = (int) (fraction * getWidth());
        int scroll = getScrollForPage(getNextPage()) + hint;
        int delta = scroll - getScrollX();
        if (delta != 0) {
            // Any scroll in flight is stopped so the 500 ms hint starts from the current scrollX.
            mScroller.forceFinished(true);
            mScroller.startScroll(getScrollX(), 0, delta, 0, 500);
            invalidate();
        }
    }

    /** Ends any page scroll in progress at the page it was heading to. */
    public void completePendingPageChanges() {
        if (!mScroller.isFinished()) {
            // abortAnimation jumps the scroller to its end before that page is made current.
            mScroller.abortAnimation();
        }
        setCurrentPage(getNextPage());
    }

    /**
     * Moves the items between the empty rank and the target rank one step toward the empty slot,
     * so the empty slot ends at the target.
     */
    public void realTimeReorder(int empty, int target) {
        int delay = 0;
        float delayAmount = START_VIEW_REORDER_DELAY;
        int pageToAnimate = getNextPage();
        int pageT = target / maxItemsPerPage;
        int pagePosT = target % maxItemsPerPage;
        int pagePosE = empty % maxItemsPerPage;
        int pageE = empty / maxItemsPerPage;
        int startPos;
        int endPos;
        int moveStart;
        int moveEnd;
        int direction;
        if (target == empty) {
            return;
        } else if (target > empty) {
            direction = 1;
            if (pageE < pageToAnimate) {
                moveStart = empty;
                moveEnd = pageToAnimate * maxItemsPerPage;
                startPos = 0;
            } else {
                moveStart = moveEnd = -1;
                startPos = pagePosE;
            }
            endPos = pagePosT;
        } else {
            // The mirror case: items shift forward one rank, and an empty slot on a later page
            // makes the animated run start at the shown page's last position.
            direction = -1;
            if (pageE > pageToAnimate) {
                moveStart = empty;
                moveEnd = (pageToAnimate + 1) * maxItemsPerPage - 1;
                startPos = maxItemsPerPage - 1;
            } else {
                moveStart = moveEnd = -1;
                startPos = pagePosE;
            }
            endPos = pagePosT;
        }
        // Items on other pages move without animation.
        while (moveStart != moveEnd) {
            // Each step moves the item at rankToMove into rank moveStart and then advances; views
            // on pages not shown are re-added by addViewForRank, which also sets their rank and
            // cell.
            int rankToMove = moveStart + direction;
            int p = rankToMove / maxItemsPerPage;
            int pagePos = rankToMove % maxItemsPerPage;
            int x = pagePos % gridCountX;
            int y = pagePos / gridCountX;
            CellLayout page = (CellLayout) getPageAt(p);
            View v = page.getChildAt(x, y);
            if (v != null) {
                if (pageToAnimate != p) {
                    page.removeView(v);
                    addViewForRank(v, (ShortcutInfo2) v.getTag(), moveStart);
                } else {
                    int newX = (moveStart % maxItemsPerPage) % gridCountX;
                    int newY = (moveStart % maxItemsPerPage) / gridCountX;
                    page.animateChildToPosition(v, newX, newY, 0, 0, true, true);
                    ((ItemInfo) v.getTag()).rank = moveStart;
                }
            }
            moveStart = rankToMove;
        }
        // There is nothing to animate when the run on the shown page is empty or points against
        // the direction.
        if ((endPos - startPos) * direction <= 0) {
            return;
        }
        CellLayout page = (CellLayout) getPageAt(pageToAnimate);
        // With 16 per page, 4 columns, empty 2 and target 5: the direction is 1, the icons at
        // positions 3, 4 and 5 move to 2, 3 and 4, and each rank drops by one, so the gap ends at
        // 5.
        for (int i = startPos; i != endPos; ) {
            int next = i + direction;
            View v = page.getChildAt(next % gridCountX, next / gridCountX);
            if (v != null) {
                ((ItemInfo) v.getTag()).rank -= direction;
            }
            // The delay grows only when an animation starts; because delay is an int and
            // delayAmount shrinks from 30 to 27 to 24.3, successive starts come at 0, 30, 57 and
            // 81 ms.
            if (page.animateChildToPosition(v, i % gridCountX, i / gridCountX,
                    REORDER_ANIMATION_DURATION, delay, true, true)) {
                delay += delayAmount;
                delayAmount *= VIEW_REORDER_DELAY_FACTOR;
            }
            i = next;
        }
    }
}
