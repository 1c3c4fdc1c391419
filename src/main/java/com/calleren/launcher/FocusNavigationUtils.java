/*
 * Moves keyboard focus among launcher icons. handleKeyNavigation maps D-pad, page and home/end
 * keys onto neighbouring children of a cell layout's icon container or a widget page, treating
 * child index as grid position and snapping the parent paged view across pages.
 * handleTabKeyNavigation moves between the tabs of a TabWidget and down into the tab content.
 * getTabHost and getPageContent find the hosting TabHost and a page's icon container, while
 * findNextIconView and findNearestVertical pick icons or folders from a list or from a layout
 * sorted by ReadingOrderComparator. Handled keys return true on key-up as well as key-down, so
 * both halves are consumed.
 */
package com.calleren.launcher;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TabHost;

import java.util.ArrayList;
import java.util.Collections;

public abstract class FocusNavigationUtils {
    /**
     * Steps through the list by delta from currPos and returns the first icon or folder found.
     */
    public static View findNextIconView(ArrayList<View> tabsOrIcons, int currPos, int delta) {
        // Stops at the first BubbleTextView or FolderIcon, or when the next step would leave the
        // list; currPos itself is never returned. With [icon, tab, icon], currPos 2 and delta -1,
        // the tab at 1 is skipped and the icon at 0 returned.
        int size = tabsOrIcons.size();
        View next = null;
        while ((next == null) && ((currPos + delta) >= 0) && ((currPos + delta) < size)) {
            currPos += delta;
            View v = tabsOrIcons.get(currPos);
            if ((v instanceof BubbleTextView) || (v instanceof FolderIcon)) {
                next = v;
            }
        }
        return next;
    }

    /**
     * Return the TabHost that is an ancestor of view
     */
    public static TabHost getTabHost(View view) {
        // Starts from the view's parent, so the view itself is never returned even if it is a
        // TabHost; null when no ancestor is one.
        ViewParent parent = view.getParent();
        while (parent != null) {
            if (parent instanceof TabHost) {
                return (TabHost) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }

    public static ViewGroup getPageContent(PagedView pagedView, int pageIndex) {
        // Pages that are CellLayouts yield their shortcuts-and-widgets child, which holds the
        // icons; any other page is returned as it is and must be a ViewGroup for the cast.
        ViewGroup pageContent = (ViewGroup) pagedView.getPageAt(pageIndex);
        if (pageContent instanceof CellLayout) {
            pageContent = ((CellLayout) pageContent)
                    .getShortcutsAndWidgets();
        }
        return pageContent;
    }

    public static ArrayList<View> getSortedChildren(CellLayout cellLayout, ShortcutsAndWidgetsContainer icons) {
        int numCellsX = cellLayout.getCountX();
        int childCount = icons.getChildCount();
        // Copies the children so sorting leaves the container's own order alone; the comparator is
        // given the column count.
        ArrayList<View> childViews = new ArrayList<View>();
        for (int i = 0; i < childCount; i++) {
            View v = icons.getChildAt(i);
            childViews.add(v);
        }
        ReadingOrderComparator comparator = new ReadingOrderComparator(numCellsX);
        Collections.sort(childViews, comparator);
        return childViews;
    }

    /**
     * Returns the icon or folder nearest to the given icon in the rows above (deltaY < 0) or
     * below it, or null if the target row is outside the layout.
     */
    public static View findNearestVertical(CellLayout cellLayout, ShortcutsAndWidgetsContainer icons, View icon,
            int deltaY) {
        ArrayList<View> icons1 = getSortedChildren(cellLayout, icons);
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) icon.getLayoutParams();
        int numCellsY = cellLayout.getCountY();
        int cellY = lp.cellY;
        // check the next row
        if (((cellY + deltaY) >= 0) && ((cellY + deltaY) < numCellsY)) {
            // The walk starts at the icon's own place in the sorted list and heads toward the
            // front for deltaY < 0 or the back otherwise.
            int i = icons1.indexOf(icon);
            int endPoint = deltaY < 0 ? -1 : icons1.size();
            float minDistance = Float.MAX_VALUE;
            int bestIndex = -1;
            while (i != endPoint) {
                View child = icons1.get(i);
                CellLayout.LayoutParams childLp = (CellLayout.LayoutParams) child
                        .getLayoutParams();
                int childY = childLp.cellY;
                // Any row strictly above or below counts, not just the adjacent one; deltaY's size
                // only matters to the bounds check above.
                if ((deltaY < 0 ? childY < cellY : childY > cellY)
                        && ((child instanceof BubbleTextView) || (child instanceof FolderIcon))) {
                    // Euclidean distance in cells: from (2,3), a child at (1,2) scores about 1.41
                    // and beats one at (2,1) at 2. On a tie the first one walked to is kept.
                    double xDiff = Math.pow(childLp.cellX - lp.cellX, 2.0);
                    float dist = (float) Math.sqrt(Math.pow(childLp.cellY - lp.cellY, 2.0) + xDiff);
                    if (dist < minDistance) {
                        bestIndex = i;
                        minDistance = dist;
                    }
                }
                // i never equals endPoint inside the loop, so i < endPoint means walking forward
                // (endPoint = size) and i > endPoint means walking back (endPoint = -1).
                if (i <= endPoint) {
                    i++;
                } else {
                    i--;
                }
            }
            if (bestIndex > -1) {
                return icons1.get(bestIndex);
            }
        }
        return null;
    }

    /**
     * Moves the focus between the icons of a paged view for the given key.
     */
    public static boolean handleKeyNavigation(View v, int keyCode, KeyEvent event) {
        ViewGroup theIcons;
        View theIconsParent;
        int countX;
        int countY;
        // A cell layout's icons take their grid size from the CellLayout above the container; a
        // widget page supplies its own columns and rows and is itself the page inside the paged
        // view.
        if (v.getParent() instanceof ShortcutsAndWidgetsContainer) {
            theIcons = (ViewGroup) v.getParent();
            theIconsParent = (ViewGroup) theIcons.getParent();
            CellLayout layout = (CellLayout) theIconsParent;
            countX = layout.getCountX();
            countY = layout.getCountY();
        } else if (v.getParent() instanceof WidgetPage) {
            theIcons = (ViewGroup) v.getParent();
            WidgetPage grid = (WidgetPage) theIcons;
            countX = grid.columns;
            countY = grid.rows;
            theIconsParent = theIcons;
        } else {
            return false;
        }

        // The page's parent must be a PagedView with a TabHost ancestor, since the tab widget is
        // read before any key is checked.
        PagedView appsPagedView = (PagedView) theIconsParent.getParent();
        TabHost tabHost = getTabHost(appsPagedView);
        View tabWidget = tabHost.getTabWidget();

        int childId = theIcons.indexOfChild(v);
        int maxChildId = theIcons.getChildCount() - 1;

        // pageId comes from indexToPage on the page's child index, while pageCount is the plain
        // child count.
        int pageId = appsPagedView.indexToPage(appsPagedView.indexOfChild(theIconsParent));
        int pageCount = appsPagedView.getChildCount();

        // Child order is taken as row-major grid order: with countX 4, child 9 sits at column 1,
        // row 2.
        int iconsChildX = childId % countX, iconsChildY = childId / countX;
        // Anything other than ACTION_UP counts as a press.
        boolean isKeyDown = event.getAction() != KeyEvent.ACTION_UP;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // The target below is clamped to the last child, so a partly filled bottom row
                // still takes focus: with 10 children, countX 4 and countY 3, child 6 (row 1,
                // column 2) computes 10 and moves to child 9.
                if (isKeyDown && iconsChildY < countY - 1) {
                    theIcons.getChildAt(Math.min(
                            maxChildId, (iconsChildY + 1) * countX + iconsChildX)).requestFocus();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_UP:
                if (isKeyDown) {
                    if (iconsChildY > 0) {
                        theIcons.getChildAt(
                                (iconsChildY - 1) * countX + iconsChildX)
                                .requestFocus();
                        return true;
                    }
                    // From the top row, up leaves the grid for the tab widget.
                    tabWidget.requestFocus();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (isKeyDown) {
                    if (childId < maxChildId) {
                        // Right walks index order, so from the end of a row it goes to the start
                        // of the next; past the last child it snaps to the next page and focuses
                        // that page's first child.
                        theIcons.getChildAt(childId + 1).requestFocus();
                    } else if ((pageId < pageCount - 1)) {
                        int pageIdNext = pageId + 1;
                        final int nextPageChildId = 0;
                        ViewGroup nextPage = getPageContent(appsPagedView, pageIdNext);
                        if (nextPage != null) {
                            appsPagedView.snapToPage(pageIdNext);
                            View nextChild = nextPage.getChildAt(nextPageChildId);
                            if (nextChild != null) {
                                nextChild.requestFocus();
                            }
                        }
                    }
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (isKeyDown) {
                    if (childId > 0) {
                        // Mirror of right: before the first child it snaps to the previous page
                        // and focuses that page's last child.
                        theIcons.getChildAt(childId - 1).requestFocus();
                    } else if (pageId > 0) {
                        int pageIdPrev = pageId - 1;
                        ViewGroup prevPage = getPageContent(appsPagedView, pageIdPrev);
                        if (prevPage != null) {
                            appsPagedView.snapToPage(pageIdPrev);
                            View prevChild = prevPage.getChildAt(prevPage
                                    .getChildCount() - 1);
                            if (prevChild != null) {
                                prevChild.requestFocus();
                            }
                        }
                    }
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // Select hands the focused view to the paged view as a click, so the paged view
                // must implement View.OnClickListener.
                if (isKeyDown) {
                    ((View.OnClickListener) appsPagedView).onClick(v);
                }
                return true;
            case KeyEvent.KEYCODE_PAGE_UP:
                if (isKeyDown) {
                    // Page up goes to the first child of the previous page, or to this page's
                    // first child on the first page; a null page content ends handling with focus
                    // unchanged.
                    if (pageId > 0) {
                        int newPageIndex = pageId - 1;
                        ViewGroup prevPage = getPageContent(appsPagedView, newPageIndex);
                        if (prevPage == null) return true;

                        appsPagedView.snapToPage(newPageIndex);

                        View firstChildOnPage = prevPage.getChildAt(0);
                        if (firstChildOnPage != null) {
                            firstChildOnPage.requestFocus();
                        }
                    } else {
                        theIcons.getChildAt(0).requestFocus();
                    }
                }
                return true;
            case KeyEvent.KEYCODE_PAGE_DOWN:
                if (isKeyDown) {
                    // Page down goes to the first child of the next page, or to this page's last
                    // child when already on the last page.
                    if (pageId < pageCount - 1) {
                        int newPageIndex = pageId + 1;
                        ViewGroup nextPage = getPageContent(appsPagedView, newPageIndex);
                        if (nextPage == null) return true;

                        appsPagedView.snapToPage(newPageIndex);

                        View firstChildOnPage = nextPage.getChildAt(0);
                        if (firstChildOnPage != null) {
                            firstChildOnPage.requestFocus();
                        }
                    } else {
                        theIcons.getChildAt(maxChildId).requestFocus();
                    }
                }
                return true;
            case KeyEvent.KEYCODE_MOVE_HOME:
                if (isKeyDown) {
                    theIcons.getChildAt(0).requestFocus();
                }
                return true;
            case KeyEvent.KEYCODE_MOVE_END:
                if (isKeyDown) {
                    theIcons.getChildAt(maxChildId).requestFocus();
                }
                return true;
        }
        // Any other key is left unhandled.
        return false;
    }

    public static boolean handleTabKeyNavigation(View view, int keyCode, KeyEvent event) {

        // Returns false without handling anything when key navigation is switched off in
        // AppContextHolder.
        AppContextHolder appContext = AppContextHolder.getInstance(view.getContext());
        if (!appContext.keyNavigationEnabled) return false;
        // The view must be a direct child of a TabWidget that sits inside a TabHost.
        android.widget.TabWidget group = (android.widget.TabWidget) view.getParent();
        TabHost tabHost = getTabHost(group);
        View contentDown = tabHost.getTabContentView();
        int tabCount = group.getTabCount();
        // Stays -1 if the view isn't one of the tab views; with at least one tab, right then moves
        // to tab 0 and left does nothing.
        int currTabIndex = -1;
        for (int i = 0; i < group.getTabCount(); i++) {
            if (group.getChildTabViewAt(i) == view) {
                currTabIndex = i;
                break;
            }
        }
        boolean isKeyDown = event.getAction() != KeyEvent.ACTION_UP;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (isKeyDown) {
                    // Down leaves the tab strip for the tab content view.
                    contentDown.requestFocus();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_UP:
                // Up is consumed with no focus change, so this handler never moves focus above the
                // tabs.
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (isKeyDown) {
                    if (currTabIndex < tabCount - 1) {
                        View nextTab = group.getChildTabViewAt(currTabIndex + 1);
                        nextTab.requestFocus();
                    } else {
                        // At the last tab, right follows the view's next-focus-right id only when
                        // one is set.
                        if (view.getNextFocusRightId() != View.NO_ID) {
                            View nextTab = tabHost.findViewById(view.getNextFocusRightId());
                            nextTab.requestFocus();
                        }
                    }
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (isKeyDown) {
                    // Left stops at the first tab; unlike right, it has no next-focus fallback.
                    if (currTabIndex > 0) {
                        View previousTab = group.getChildTabViewAt(currTabIndex - 1);
                        previousTab.requestFocus();
                    }
                }
                return true;
        }
        return false;
    }
}
