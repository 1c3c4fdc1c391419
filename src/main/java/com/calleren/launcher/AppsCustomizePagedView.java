/*
 * Shows the installed apps as pages of icons, or as one scrolling list page when the drawer slides
 * vertically. Apps arrive through setApps, addApps and removeApps, which filter, sort by the
 * chosen mode and copy into appList. The page count comes from the folders plus the apps over the
 * grid's cell count, and pages are only built once a measure with loaded data marks the view
 * ready; before that, changes just request a layout. A long press snapshots the icon and hands it
 * to the drag controller, while drops onto the drawer itself are always refused.
 */
package com.calleren.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.prefs.PrefsUtil;

import com.gardera.launcher.DragOptions;
import com.gardera.launcher.DropTargetLib;
import com.gardera.launcher.model.data.ItemInfo;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import launcher.pagetransform.PageTransformer;

/**
 * The app drawer: the installed apps, sorted by name (or in the user's own order), laid out page by
 * page in a grid of app icons. A tap on an icon starts the app (through the launcher's click
 * handler); a long press drags the app out to the home screen.
 */
public class AppsCustomizePagedView extends PagedViewWithDraggableItems implements DropTarget, ScrollAreaListener,
        LauncherDragSource, PagedViewIconListener, View.OnClickListener, View.OnKeyListener {
    /**
     * contentType of the apps grid.
     */
    public static final int CONTENT_TYPE_APPS = 1;
    /**
     * Preference key for the saved custom order: component keys joined by ';', written by
     * saveCustomOrder and read by applyCustomOrder.
     */
    public static final String CUSTOM_ORDER_PREF = "pref_apps_custom_order";

    public DragController dragController;
    public int contentType = CONTENT_TYPE_APPS;
    public String currentTabTag = "APPS";
    /**
     * The sort preference as a string, refreshed on every sortApps call: "3" is the custom order,
     * "1" and "2" sort by install time, anything else by name.
     */
    public String sortMode;
    public int contentWidth;
    public int contentHeight;
    /**
     * Set once setApps has run; onMeasure builds the pages only after this.
     */
    public boolean dataLoaded;
    public boolean contentLoaded;
    public boolean needsRefresh;
    /**
     * Cleared and acted on by applyPendingUpdate, which rebuilds the pages.
     */
    public boolean pendingUpdate;
    public boolean isVerticalStyle;
    public boolean alternateLayout;
    public boolean inEditMode;
    /**
     * True while the drawer is shown over the workspace; drops there are then refused.
     */
    public boolean coversWorkspace;
    /**
     * Reset to 0 by resumeScrolling.
     */
    public int scrollState;

    /**
     * The apps in display order; every add, remove and sort works on this list, and appList is
     * rebuilt as a copy of it afterwards.
     */
    public final ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
    public final ArrayList appList = new ArrayList();
    public final ArrayList folders = new ArrayList();
    public final ArrayList folderList = new ArrayList();
    public final ArrayList groups = new ArrayList();
    public ArrayList extraItems;
    public final ArrayList<PagedCellLayout> appLayouts = new ArrayList<PagedCellLayout>();
    /**
     * The column and row counts as stored in the settings, where 0 or less means use the home
     * screen grid.
     */
    public int[] gridConfig = new int[2];
    /**
     * The resolved grid that computeGridSize derives from gridConfig, and that mCellCountX and
     * mCellCountY take.
     */
    public int[] gridSize = new int[]{4, 5};
    /**
     * At most one icon is held pressed; a newly picked icon resets the previous one.
     */
    public PagedViewIcon pressedIcon;

    public AppsCustomizePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both the paging direction and the later checks on screenScrolled follow this one
        // preference read.
        isVerticalStyle = "Vertical".equals(PrefsUtil.getDrawerSlideOrientation(context));
        mVertical = isVerticalStyle;
        mCenterPagesVertically = false;
        mPageIndicatorViewId = R.id.page_indicator;
        gridConfig[0] = PrefsUtil.getDrawerGridColumns(context);
        gridConfig[1] = PrefsUtil.getDrawerGridRows(context);
        computeGridSize(gridSize, gridConfig);
        mCellCountX = gridSize[0];
        mCellCountY = gridSize[1];
    }

    public void setup(Launcher launcher, DragController dragController) {
        this.dragController = dragController;
    }

    /**
     * The grid from the drawer settings; a setting of 0 takes the home screen grid, kept as the
     * default grid.
     */
    public void computeGridSize(int[] out, int[] config) {
        int columns = config[0];
        int rows = config[1];
        // Either value missing takes the profile's value and then stores both as the default grid;
        // for example config {0, 6} with a profile of 5 columns gives out {5, 6}, and a null
        // profile gives 4 columns or 5 rows.
        if (columns <= 0 || rows <= 0) {
            DeviceProfile profile = (DeviceProfile) AppContextHolder.getInstance(getContext()).profileHolder.profile;
            if (columns <= 0) {
                // Math.max keeps a profile value of 0 from producing a grid with no cells.
                columns = profile != null ? Math.max(1, (int) profile.numColumns) : 4;
            }
            if (rows <= 0) {
                rows = profile != null ? Math.max(1, (int) profile.numRows) : 5;
            }
            // The default grid, which the settings' grid dialog and the custom-order screen read.
            PreferenceManager.getDefaultSharedPreferences(getContext()).edit()
                    .putInt("pref_drawer_grid_cloumn_sizepref_default_size", columns)
                    .putInt("pref_drawer_grid_row_sizepref_default_size", rows).apply();
        }
        out[0] = columns;
        out[1] = rows;
    }

    // ---------------------------------------------------------------------------------------
    // Apps
    // ---------------------------------------------------------------------------------------

    public static Comparator getAppNameComparator() {
        // The collator orders titles by the current locale's rules, so letter case and accents
        // sort as users expect.
        final Collator collator = Collator.getInstance();
        return new Comparator() {
            @Override
            public int compare(Object a, Object b) {
                String titleA = titleOf(a);
                String titleB = titleOf(b);
                int result = collator.compare(titleA, titleB);
                // Equal titles are broken by component name so two apps called the same keep a
                // fixed order between sorts; entries without a component stay tied.
                if (result == 0 && a instanceof ItemInfo && b instanceof ItemInfo) {
                    ComponentName ca = ((ItemInfo) a).getTargetComponent();
                    ComponentName cb = ((ItemInfo) b).getTargetComponent();
                    if (ca != null && cb != null) {
                        result = ca.compareTo(cb);
                    }
                }
                return result;
            }
        };
    }

    public static String titleOf(Object o) {
        // Titles are trimmed, and null titles or non-item objects compare as the empty string.
        if (o instanceof ItemInfo && ((ItemInfo) o).title != null) {
            return ((ItemInfo) o).title.toString().trim();
        }
        return "";
    }

    public static String keyOf(ItemInfo info) {
        ComponentName cn = info.getTargetComponent();
        // Entries without a component, such as built-in actions, are keyed by their title, so two
        // such entries with the same title share one key.
        return cn == null ? titleOf(info) : cn.flattenToString();
    }

    /**
     * Saves the order of the apps as the user's own drawer order.
     */
    public static void saveCustomOrder(Context context, ArrayList list) {
        StringBuilder sb = new StringBuilder();
        for (Object o : list) {
            // Non-item objects are skipped, so they have no saved position.
            if (o instanceof ItemInfo) {
                if (sb.length() > 0) {
                    sb.append(';');
                }
                sb.append(keyOf((ItemInfo) o));
            }
        }
        // apply() writes in the background; a read straight after still sees the new value through
        // the same preferences object.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(CUSTOM_ORDER_PREF, sb.toString()).apply();
    }

    /**
     * Sorts the apps in the user's saved order; apps that are not in it follow by name.
     */
    public static void applyCustomOrder(Context context, ArrayList list) {
        String saved = PreferenceManager.getDefaultSharedPreferences(context).getString(CUSTOM_ORDER_PREF, null);
        // The name sort runs first because Collections.sort is stable: apps missing from the saved
        // order keep this name order when the second sort leaves them tied.
        Collections.sort(list, getAppNameComparator());
        if (TextUtils.isEmpty(saved)) {
            return;
        }
        final HashMap<String, Integer> order = new HashMap<String, Integer>();
        // A key listed twice keeps its last position, since later puts overwrite earlier ones.
        String[] keys = saved.split(";");
        for (int i = 0; i < keys.length; i++) {
            order.put(keys[i], i);
        }
        Collections.sort(list, new Comparator() {
            @Override
            public int compare(Object a, Object b) {
                Integer ia = a instanceof ItemInfo ? order.get(keyOf((ItemInfo) a)) : null;
                Integer ib = b instanceof ItemInfo ? order.get(keyOf((ItemInfo) b)) : null;
                if (ia != null && ib != null) {
                    // Positions are non-negative indices, so the subtraction cannot overflow; for
                    // saved "B;A" and list [A, B, C] by name, the result is [B, A, C].
                    return ia - ib;
                }
                // Apps with a saved position go before every app without one.
                if (ia != null) {
                    return -1;
                }
                if (ib != null) {
                    return 1;
                }
                return 0;
            }
        });
    }

    public void sortApps(ArrayList list) {
        sortMode = String.valueOf(PrefsUtil.getAppsSortOrder(getContext()));
        if ("3".equals(sortMode)) {
            applyCustomOrder(getContext(), list);
        } else {
            Collections.sort(list, getAppNameComparator());
            if ("1".equals(sortMode) || "2".equals(sortMode)) {
                // By install time, newest (1) or oldest (2) first; equal times stay by name.
                Collections.sort(list, new SortComparator("1".equals(sortMode) ? 4 : 5));
            }
        }
    }

    /**
     * Replaces the apps shown and rebuilds the pages.
     */
    public void setApps(ArrayList list) {
        apps.clear();
        for (Object o : list) {
            // Only AppInfo entries are taken, so folders or other items in the launcher's list are
            // dropped here.
            if (o instanceof AppInfo) {
                apps.add((AppInfo) o);
            }
        }
        sortApps(apps);
        appList.clear();
        appList.addAll(apps);
        // Lets onMeasure build the pages the first time the view has a size.
        dataLoaded = true;
        updatePageCounts();
        invalidateOnDataChange();
    }

    public void addApps(ArrayList list) {
        for (Object o : list) {
            // Duplicates by key are skipped, including a second copy within the same list, since
            // each accepted app is appended before the next check.
            if (o instanceof AppInfo && findApp((AppInfo) o) < 0) {
                apps.add((AppInfo) o);
            }
        }
        sortApps(apps);
        appList.clear();
        appList.addAll(apps);
        updatePageCounts();
        invalidateOnDataChange();
    }

    /**
     * Removal keeps the remaining order, so no new sort is needed here.
     */
    public void removeApps(ArrayList list) {
        for (Object o : list) {
            if (o instanceof AppInfo) {
                int index = findApp((AppInfo) o);
                if (index >= 0) {
                    apps.remove(index);
                }
            }
        }
        appList.clear();
        appList.addAll(apps);
        updatePageCounts();
        invalidateOnDataChange();
    }

    /**
     * Matches by key rather than by object, so a fresh AppInfo for the same component finds the
     * entry already shown.
     */
    public int findApp(AppInfo info) {
        String key = keyOf(info);
        for (int i = 0; i < apps.size(); i++) {
            if (TextUtils.equals(keyOf(apps.get(i)), key)) {
                return i;
            }
        }
        return -1;
    }

    public void updateDrawerApps(ArrayList added, ArrayList removed) {
        // Removals go first so an app both removed and added in one update ends up listed once.
        if (removed != null && !removed.isEmpty()) {
            removeApps(removed);
        }
        if (added != null && !added.isEmpty()) {
            addApps(added);
        }
    }

    public void refreshAllApps() {
        if (getLauncherApps() != null) {
            setApps(getLauncherApps());
        } else {
            invalidateOnDataChange();
        }
    }

    public ArrayList getLauncherApps() {
        Launcher launcher = this.launcher;
        return launcher == null ? null : launcher.allApps;
    }

    public void refreshPages() {
        updatePageCounts();
        // The current page is clamped to the last page, since the count may have shrunk; with no
        // pages at all it goes to page 0.
        invalidatePageData(Math.min(getCurrentPage(), Math.max(0, mNumAppsPages - 1)), true);
    }

    public void refreshContent() {
        invalidateOnDataChange();
    }

    /**
     * Takes the grid from the settings again and rebuilds the pages.
     */
    public void refreshLayout() {
        // The settings are read again so a grid changed while the drawer was hidden takes effect.
        needsRefresh = false;
        gridConfig[0] = PrefsUtil.getDrawerGridColumns(getContext());
        gridConfig[1] = PrefsUtil.getDrawerGridRows(getContext());
        computeGridSize(gridSize, gridConfig);
        mCellCountX = gridSize[0];
        mCellCountY = gridSize[1];
        updatePageCounts();
        // Rebuilds from the first page, because page boundaries move when the cell count changes.
        invalidatePageData(0, true);
    }

    public void reloadApps() {
        sortApps(apps);
        appList.clear();
        appList.addAll(apps);
        invalidateOnDataChange();
    }

    public void exitEditMode(boolean animate) {
        if (!inEditMode) {
            return;
        }
        // Pages are returned to their normal background and scale, animated over 200 ms or at
        // once.
        inEditMode = false;
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            if (page instanceof CellLayout) {
                ((CellLayout) page).setBackgroundAlpha(0f);
                if (animate) {
                    page.animate().scaleX(1f).scaleY(1f).setDuration(200L).start();
                } else {
                    page.setScaleX(1f);
                    page.setScaleY(1f);
                }
            }
        }
        // Whatever order the apps hold when editing ends becomes the saved custom order.
        saveCustomOrder(getContext(), apps);
    }

    public void applyPendingUpdate() {
        if (pendingUpdate) {
            pendingUpdate = false;
            invalidateOnDataChange();
        }
    }

    /**
     * Jumps to the page of the first app whose name starts with the letter.
     */
    public void scrollToLetter(String letter) {
        if (TextUtils.isEmpty(letter)) {
            return;
        }
        // The list page holds every app: its flat position is the app's index.
        int cells = getPageAt(0) instanceof AppDrawerListPage ? Integer.MAX_VALUE : Math.max(1, mCellCountX * mCellCountY);
        for (int i = 0; i < apps.size(); i++) {
            String title = titleOf(apps.get(i));
            // The match ignores case and covers the whole letter string, so "Ca" matches "camera"
            // but "C" alone matches any app starting with c.
            if (title.regionMatches(true, 0, letter, 0, letter.length())) {
                // The drawer's folders lead the apps.
                int at = i + LauncherModel.sLoadedMap.size();
                // With a 4 by 5 grid and 2 drawer folders, the first match at app index 25 sits at
                // position 27, so page 1 and cell 7.
                int page = at / cells;
                if (page != getCurrentPage()) {
                    snapToPage(page);
                }
                View pageView = getPageAt(page);
                if (pageView instanceof PagedCellLayout) {
                    ((PagedCellLayout) pageView).selectIcon(at % cells);
                }
                return;
            }
        }
    }

    // ---------------------------------------------------------------------------------------
    // Pages
    // ---------------------------------------------------------------------------------------

    /** The horizontal pages move by the transition effect that the drawer settings keep. */
    @Override
    public void screenScrolled(int screenCenter) {
        super.screenScrolled(screenCenter);
        // The effect is read from the preferences on every scroll step, so a change in the
        // settings applies without a rebuild.
        PageTransformer effect = PrefsUtil.getTransitionEffect(getContext(), "pref_drawer_transition_effect");
        if (effect != null && !isVerticalStyle) {
            effect.transformPage(this, screenCenter);
        }
    }

    public int mNumAppsPages;

    public void updatePageCounts() {
        int cells = Math.max(1, mCellCountX * mCellCountY);
        // Folders and apps share the cells; with a 4 by 5 grid, 3 folders and 45 apps give ceil(48
        // / 20) = 3 pages, and an empty drawer gives 0.
        mNumAppsPages = (int) Math.ceil((float) (LauncherModel.sLoadedMap.size() + apps.size()) / cells);
        // The count is still computed first, so callers that clamp against it see a value for
        // either style.
        if (PrefsUtil.isDrawerSlideVertical(launcher)) {
            // The vertical styles show every app on one scrolling list page.
            mNumAppsPages = 1;
        }
    }

    /**
     * Rebuilds the pages when the apps change while the drawer is measured; else the change waits
     * for the next measure.
     */
    public void invalidateOnDataChange() {
        // Before the first data-ready measure there are no pages to fill, so the change waits for
        // onMeasure.
        if (!isDataReady()) {
            requestLayout();
        } else {
            invalidatePageData(Math.min(getCurrentPage(), Math.max(0, mNumAppsPages - 1)), false);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Runs only once: after setDataIsReady, later measures pass straight to the parent class.
        if (!isDataReady() && dataLoaded && width > 0 && height > 0) {
            setDataIsReady();
            setMeasuredDimension(width, height);
            // The content area excludes padding; the pages are sized against it.
            contentWidth = width - getPaddingLeft() - getPaddingRight();
            contentHeight = height - getPaddingTop() - getPaddingBottom();
            updatePageCounts();
            // Math.max keeps the page at 0 when there are no pages yet.
            invalidatePageData(Math.max(0, Math.min(getCurrentPage(), mNumAppsPages - 1)), false);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void syncPages() {
        // Every page is recreated, so any page view held elsewhere is no longer shown after this.
        removeAllViews();
        appLayouts.clear();
        updatePageCounts();
        if (PrefsUtil.isDrawerSlideVertical(launcher)) {
            // The vertical styles use one list page, set to a 1 by 1 grid with the list view
            // filling its only cell.
            AppDrawerListPage list = new AppDrawerListPage(launcher, this, "APPS");
            list.launcher = launcher;
            list.sizeSpec = launcher.getDeviceProfile();
            list.ruler = launcher.appsTabHost.ruler;
            list.listView = new com.calleren.launcher.list.PinnedHeaderListView(launcher);
            list.setGridSize(1, 1);
            list.addViewToCellLayout(list.listView, -1, 0, new CellLayout.LayoutParams(0, 0, 1, 1), true);
            appLayouts.add(list);
            addView(list, new PageLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return;
        }
        // One empty cell layout per page; syncPageItems fills each one later.
        for (int i = 0; i < mNumAppsPages; i++) {
            PagedCellLayout layout = new PagedCellLayout(launcher, this, "APPS");
            layout.setGridSize(mCellCountX, mCellCountY);
            appLayouts.add(layout);
            addView(layout, new PageLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Fills a page with the icons of its slice of the drawer's folders (container -200, by name)
     * and then the apps, in reading order, as the vertical styles list them.
     */
    @Override
    public void syncPageItems(int page, boolean immediate) {
        View pageView = getPageAt(page);
        if (!(pageView instanceof PagedCellLayout)) {
            return;
        }
        PagedCellLayout layout = (PagedCellLayout) pageView;
        // The list page fills itself from its list view; here it is only released.
        if (layout instanceof AppDrawerListPage) {
            layout.onRelease();
            contentLoaded = true;
            return;
        }
        layout.removeAllViews();
        layout.mInfos.clear();
        int numCells = mCellCountX * mCellCountY;
        int startIndex = page * numCells;
        // Folders come first, then the apps in their current sort order, so item positions match
        // those that updatePageCounts and scrollToLetter count.
        ArrayList items = AppDrawerListPage.getSortedApps();
        items.addAll(apps);
        // The last page stops at the end of the items; a page past the end stays empty.
        int endIndex = Math.min(startIndex + numCells, items.size());
        // The label colour of the drawer settings, as the vertical styles (AppSectionAdapter) show it.
        int labelColor = PrefsUtil.getDrawerIconLabelColor(getContext());
        for (int i = startIndex; i < endIndex; ++i) {
            int index = i - startIndex;
            if (items.get(i) instanceof FolderInfo2) {
                FolderIcon folder = FolderIcon.inflateWithLayoutId(R.layout.layout_00f8, launcher, layout, (FolderInfo2) items.get(i));
                folder.setInDrawer(true);
                folder.mLabelView.setTextColor(labelColor);
                // Cells fill row by row: with 4 columns, slot 6 of a page goes to column 2, row 1.
                layout.addViewToCellLayout(folder, -1, i, new CellLayout.LayoutParams(index % mCellCountX, index / mCellCountX, 1, 1), true);
                continue;
            }
            AppInfo info = (AppInfo) items.get(i);
            // Only apps are recorded in mInfos, so its positions skip the page's folders.
            layout.mInfos.add(info);
            PagedViewIcon icon = new PagedViewIcon(getContext());
            icon.applyFromApplicationInfo(info, this);
            icon.setTextColor(labelColor);
            // Taps go to the launcher, while long presses and touches come back here to start
            // drags.
            icon.setOnClickListener(launcher);
            icon.setOnLongClickListener(this);
            icon.setOnTouchListener(this);
            int x = index % mCellCountX;
            int y = index / mCellCountX;
            layout.addViewToCellLayout(icon, -1, i, new CellLayout.LayoutParams(x, y, 1, 1), true);
        }
        contentLoaded = true;
    }

    public void resumeScrolling() {
        scrollState = 0;
        // Forces every page to draw on the next frame, not only the visible ones.
        mForceDrawAllChildrenNextFrame = true;
        invalidate();
    }

    @Override
    public void onIconPicked(PagedViewIcon icon) {
        if (pressedIcon != null && pressedIcon != icon) {
            pressedIcon.resetDrawableState();
        }
        pressedIcon = icon;
    }

    public void onLauncherTransitionPrepare(Launcher l, boolean animated, boolean toWorkspace) {
        mForceDrawAllChildrenNextFrame = true;
        // When opening the drawer, the pages around the current one are loaded before they show.
        if (!toWorkspace) {
            loadAssociatedPagesIfReady(getCurrentPage());
        }
    }

    public void onLauncherTransitionEnd(Launcher l, boolean animated, boolean toWorkspace) {
        // While the drawer stays up this is true, which enables isDropEnabled and
        // onEnterScrollArea.
        coversWorkspace = !toWorkspace;
        onTransitionEnd(toWorkspace);
    }

    public void onTransitionEnd(boolean toWorkspace) {
        // The pressed look is cleared only when going back to the home screen.
        if (toWorkspace && pressedIcon != null) {
            pressedIcon.resetDrawableState();
            pressedIcon = null;
        }
    }

    public void finishTransition(boolean toWorkspace) {
        onTransitionEnd(toWorkspace);
    }

    // ---------------------------------------------------------------------------------------
    // Drag and drop
    // ---------------------------------------------------------------------------------------

    /**
     * Starts dragging the app of a long-pressed icon to the home screen.
     */
    @Override
    public boolean consumeLongPress(View v) {
        // The parent class decides first whether a long press may start a drag at this point.
        if (!super.consumeLongPress(v)) {
            return false;
        }
        if (!(v instanceof PagedViewIcon) || dragController == null || !(v.getTag() instanceof AppInfo)) {
            return false;
        }
        PagedViewIcon icon = (PagedViewIcon) v;
        AppInfo info = (AppInfo) v.getTag();
        // The icon is drawn into a bitmap of at least 1 by 1 so a view not yet laid out still
        // yields a valid image.
        Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(b);
        v.draw(canvas);
        // Detaches the canvas from the bitmap, which the drag view then owns.
        canvas.setBitmap(null);
        int[] xy = new int[2];
        // The icon's position and scale in drag layer coordinates place the drag image exactly
        // over the icon.
        float scale = launcher.dragLayer.getDescendantCoordRelativeToSelf(v, xy);
        // Keeps the icon looking pressed during the drag; onDropCompleted resets it.
        icon.lockDrawableState();
        // A drawer app always lands as one cell on the home screen.
        info.spanX = 1;
        info.spanY = 1;
        dragController.beginDrag(new BitmapDrawable(getResources(), b), null, null, xy[0], xy[1], this, info,
                null, null, scale, scale, new DragOptions());
        launcher.enterSpringLoadedDragMode();
        return true;
    }

    @Override
    public void onDropCompleted(View target, DropTargetLib.DragObjectLib dragObject, boolean isFlingToDelete, boolean success) {
        // Spring-loaded mode is left here only when the drop failed or landed somewhere other than
        // the workspace or the delete target.
        if (!success || (target != launcher.workspace && !(target instanceof DeleteDropTarget))) {
            launcher.exitSpringLoadedDragMode();
        }
        if (pressedIcon != null) {
            pressedIcon.resetDrawableState();
            pressedIcon = null;
        }
    }

    @Override
    public boolean isDropEnabled() {
        // Also requires the view to be visible, so a hidden drawer never receives drag events.
        return coversWorkspace && getVisibility() == VISIBLE;
    }

    @Override
    public void getHitRectRelativeToDragLayer(Rect outRect) {
        launcher.dragLayer.getDescendantRectRelativeToSelf(this, outRect);
    }

    @Override
    public void onDragEnter(DragObject dragObject) {
    }

    @Override
    public void onDragOver(DropTargetLib.DragObjectLib dragObject) {
    }

    @Override
    public void onDragExit(DropTargetLib.DragObjectLib dragObject) {
    }

    /**
     * The drawer takes no drops; a drag let go over it goes back.
     */
    @Override
    public boolean acceptDrop(DragObject dragObject) {
        return false;
    }

    @Override
    public void onDrop(DragObject dragObject, DragOptions options) {
    }

    @Override
    public boolean onEnterScrollArea(int x, int y, int direction) {
        // Edge scrolling during a drag is taken only while the drawer is showing.
        return coversWorkspace;
    }

    @Override
    public boolean onExitScrollArea() {
        return false;
    }

    /** Drawer list rows hand their icon taps here: the launcher starts the app. */
    @Override
    public void onClick(View v) {
        launcher.onClick(v);
    }

    /** D-pad and tab keys move the focus between the drawer's icons. */
    @Override
    public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
        // Returns whether the key moved the focus, so unhandled keys go on to the view.
        return FocusNavigationUtils.handleKeyNavigation(v, keyCode, event);
    }
}
