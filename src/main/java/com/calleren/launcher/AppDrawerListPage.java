/*
 * Builds a sectioned, pinned-header list of apps for one drawer page, and rebuilds it each time
 * onRelease runs. onRelease picks the page's source: the folder whose name matches this page's
 * name, or, for "APPS" or no match, every app plus the list from getSortedApps. It sizes cells
 * from sizeSpec, then fills a new AppSectionAdapter either by install age through
 * addSectionsByDate or by first-letter sections. refresh drops the list's layers and rows before
 * the rebuild, and the end of onRelease restores them. onIndexChanged and selectIcon map a flat
 * position to a group to scroll to, while dispatchTouchEvent uses downY and dragging to swallow
 * downward moves.
 */
package com.calleren.launcher;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import dispatch.IconPackHolder;
import app.prefs.PrefsUtil;
import app.util3.LocaleStrings;
import com.calleren.launcher.list.PinnedHeaderListView;
import com.calleren.launcher.widget.RulerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public final class AppDrawerListPage extends PagedCellLayout {
    /**
     * Adapter built by the latest onRelease; onIndexChanged reads its groups, so it must be set
     * before index callbacks arrive.
     */
    public AppSectionAdapter adapter;
    /**
     * While true and gestures are enabled, moves below downY are consumed before they reach the
     * list.
     */
    public boolean dragging;
    /**
     * Y of the most recent ACTION_DOWN, the reference point for later ACTION_MOVE events.
     */
    public float downY;
    public Launcher launcher;
    public PinnedHeaderListView listView;
    public RulerView ruler;
    /**
     * Supplies cell sizes and drawer row count for the adapter cells and header view; onRelease
     * reads it without a null check.
     */
    public DeviceProfile sizeSpec;

    public AppDrawerListPage(Launcher launcher, PagedView paged, String name) {
        super(launcher, paged, name);
    }

    /**
     * Copies every value of LauncherModel.sLoadedMap into a new list and sorts that copy with
     * SortComparator mode 1, so the shared map itself is not reordered.
     */
    public static ArrayList getSortedApps() {
        ArrayList arrayList = new ArrayList();
        for (FolderInfo2 folderInfo2 : (Collection<FolderInfo2>) LauncherModel.sLoadedMap.values()) {
            arrayList.add(folderInfo2);
        }
        Collections.sort(arrayList, new SortComparator(1));
        return arrayList;
    }

    @Override
    public final void refresh() {
        // Undoes what the end of onRelease turned on (hardware layer or child drawing caches),
        // then removes the list's rows in layout so the next adapter starts from an empty list.
        if (listView.isHardwareAccelerated()) {
            listView.setLayerType(View.LAYER_TYPE_NONE, null);
        } else {
            setChildrenDrawnWithCacheEnabled(false);
        }
        listView.removeAllViewsInLayout();
        setLayerType(View.LAYER_TYPE_NONE, null);
    }

    @Override
    public final int getItemCount() {
        // Reports a single item however many apps the list holds.
        return 1;
    }

    @Override
    public final void selectIcon(int position) {
        // Uses the adapter currently attached to the list, which can differ from the adapter
        // field, and jumps to the group without animation.
        int groupForPosition = ((AppSectionAdapter) listView.getAdapter()).getGroupForPosition(position);
        listView.setSelection(groupForPosition);
    }

    @Override
    public final void onIndexChanged(int position) {
        // Counts through the groups in order to find the item at the same flat position; e.g. with
        // groups of sizes 3 and 2, position 4 is the second item of group 1.
        int groupForPosition = adapter.getGroupForPosition(position);
        listView.smoothScrollToPosition(groupForPosition);

        ArrayList groups = adapter.groups;
        Object object = null;
        if (groups.size() > 0) {
            int flatIndex = 0;
            // Find the item at the flat position across all groups
            outer:
            for (int groupIndex = 0; groupIndex < groups.size(); groupIndex++) {
                ArrayList group = (ArrayList) groups.get(groupIndex);
                for (int k = 0; k < group.size(); k++) {
                    if (position == flatIndex) {
                        object = group.get(k);
                        break outer;
                    }
                    flatIndex++;
                }
            }
        }
        // The found item, or null when the position is past the last item or there are no groups,
        // goes to DeferredActionRunnable mode 2 half a second after the scroll starts.
        postDelayed(new DeferredActionRunnable(2, this, object), 500L);
    }

    @Override
    public final void clearKeyListeners() {
    }

    @Override
    public final void onRelease() {
        // Nothing can be rebuilt until listView is assigned.
        if (this.listView == null) {
            return;
        }

        // Clears the previous list state before a new adapter is built; System.gc only requests a
        // collection.
        refresh();
        System.gc();

        AppsCustomizePagedView appsView = (AppsCustomizePagedView) this.paged;
        ArrayList apps = new ArrayList();
        ArrayList sortedApps = new ArrayList();
        String name = this.name;
        FolderItemData folder = null;
        // The "APPS" page skips the folder search; any other name takes the first folder whose
        // name is equal.
        if (!TextUtils.equals(name, "APPS")) {
            Iterator it = appsView.folders.iterator();
            while (it.hasNext()) {
                FolderItemData folderItemData = (FolderItemData) it.next();
                if (TextUtils.equals(name, folderItemData.name)) {
                    folder = folderItemData;
                    break;
                }
            }
        }
        // A matching folder shows only its entries; otherwise all apps plus the sorted list
        if (folder != null) {
            // A folder page leaves sortedApps empty, so addSectionsByDate adds no sorted section
            // for it.
            apps.addAll(folder.entries);
            sortedApps.clear();
        } else {
            apps.addAll(appsView.appList);
            sortedApps = getSortedApps();
        }

        // A fresh adapter is made on every release; it uses listView as its header container and
        // the launcher's apps paged view.
        AppSectionAdapter adapter = new AppSectionAdapter();
        adapter.sectionsVisible = true;
        adapter.sectionNames = new ArrayList<>();
        adapter.sectionStarts = new ArrayList<>();
        new HashMap();
        adapter.groups = new ArrayList<>();
        adapter.cellMargin = 0;
        adapter.launcher = launcher;
        adapter.headerContainer = this.listView;
        adapter.pagedView = launcher.appsPagedView;
        PreferenceManager.getDefaultSharedPreferences(launcher).getBoolean("pref_drawer_display_label_as_two_lines", false);
        this.adapter = adapter;

        int appsSortOrder = PrefsUtil.getAppsSortOrder(this.launcher);
        getWidthGap();
        getHeightGap();

        DeviceProfile deviceProfile = this.sizeSpec;
        adapter.cellHelper = deviceProfile;
        // Cell width is the larger of the profile's cell width and height, e.g. 120 by 140 px
        // cells give 140.
        adapter.cellWidth = Math.max(deviceProfile.cellHeightPx, deviceProfile.cellWidthPx);
        Context context = adapter.launcher;
        Resources resources = context.getResources();
        int integer = resources.getInteger(2131427394);
        // Cell height is 1.3 times the profile cell height plus a resource integer, e.g. 140 px
        // and 10 give 192.
        adapter.cellHeight = (int) (deviceProfile.cellHeightPx * 1.3d + integer);
        View view = adapter.headerContainer;
        // After the list has been measured, the height is raised to at least measured height
        // divided by drawerRows; both checks keep a zero height or zero rows out of the division.
        if (view.getMeasuredHeight() > 0 && deviceProfile.drawerRows > 0) {
            adapter.cellHeight = Math.max(adapter.cellHeight, view.getMeasuredHeight() / deviceProfile.drawerRows);
        }
        // The margin is the absolute gap between a freshly created icon's right bound and the cell
        // width; it is halved when another resource integer equals 4.
        adapter.cellMargin = Math.abs(Utilities2.createIconDrawable(context, null, 2).getBounds().right - adapter.cellWidth);
        if (context.getResources().getInteger(2131427356) == 4) {
            adapter.cellMargin /= 2;
        }

        // Orders 1 and 2 group apps by install age, with 2 reversing the bucket order; any other
        // value builds letter sections.
        switch (appsSortOrder) {
            case 1:
                addSectionsByDate(adapter, apps, sortedApps, 1);
                break;
            case 2:
                addSectionsByDate(adapter, apps, sortedApps, 2);
                break;
            default:
                // The sorted apps first go into a "#" section, then each app joins the section
                // named by the first character of its label key, taken from the icon pack holder
                // when there is one, else from LocaleStrings.
                adapter.addAppsToSection("#", new ArrayList(sortedApps));
                LocaleStrings instance = LocaleStrings.getInstance();
                IconPackHolder iconPackHolder = launcher.iconPackHolder;
                Iterator it = apps.iterator();
                while (it.hasNext()) {
                    AppInfo appInfo = (AppInfo) it.next();
                    if (appInfo == null) {
                        continue;
                    }
                    CharSequence title = appInfo.title;
                    String section;
                    // An empty title sends the app to "#", while an empty lookup key drops the app
                    // from the list entirely.
                    if (TextUtils.isEmpty(title)) {
                        section = "#".toUpperCase();
                    } else {
                        String label = title.toString();
                        String sortKey;
                        if (iconPackHolder != null) {
                            sortKey = iconPackHolder.lookupLabel(label);
                        } else {
                            sortKey = instance.translate(label);
                        }
                        if (TextUtils.isEmpty(sortKey)) {
                            continue;
                        }
                        // E.g. key "7zip" maps to "#" and key "maps" to section "M".
                        String firstLetter = sortKey.substring(0, 1);
                        int codePoint = firstLetter.codePointAt(0);
                        // Digits and non-breaking spaces go to the "#" section
                        boolean isDigit = !TextUtils.isEmpty(firstLetter)
                                && '0' <= firstLetter.charAt(0) && '9' >= firstLetter.charAt(0);
                        if (isDigit || codePoint == 160) {
                            firstLetter = "#";
                        }
                        section = firstLetter.toUpperCase();
                    }
                    adapter.addAppToSection(section, appInfo);
                }
        }

        // Section names and start positions are copied into arrays so the adapter can act as its
        // own section indexer.
        ArrayList sectionNames = adapter.sectionNames;
        adapter.sectionLabels = new String[sectionNames.size()];
        for (int j = 0; j < sectionNames.size(); j++) {
            adapter.sectionLabels[j] = (String) sectionNames.get(j);
        }
        ArrayList sectionStarts = adapter.sectionStarts;
        adapter.sectionPositions = new Integer[sectionStarts.size()];
        for (int j = 0; j < sectionStarts.size(); j++) {
            adapter.sectionPositions[j] = (Integer) sectionStarts.get(j);
        }
        adapter.indexer = adapter;

        // A new header TextView is inflated on each rebuild; attaching it turns off the list's
        // fading edge, and it is sized from sizeSpec with 40 px added to the height.
        TextView textView = (TextView) LayoutInflater.from(launcher).inflate(2131558862, this.listView, false);
        PinnedHeaderListView headerListView = this.listView;
        headerListView.headerView = textView;
        textView.setOnClickListener(new com.android.colorpicker.ModeClickListener(7));
        if (headerListView.headerView != null) {
            headerListView.setFadingEdgeLength(0);
        }
        headerListView.requestLayout();
        textView.setWidth(this.sizeSpec.cellWidthPx);
        textView.setHeight(this.sizeSpec.cellHeightPx + 40);

        // The adapter is attached only after its sections are filled, then the layer or drawing
        // cache that refresh dropped is restored to match hardware acceleration.
        this.listView.setAdapter(this.adapter);
        listView.headerVisible = true;
        if (listView.isHardwareAccelerated()) {
            this.listView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            setChildrenDrawnWithCacheEnabled(true);
            setChildrenDrawingCacheEnabled(true);
        }
    }

    /**
     * Adds the sorted list as a first section when it is non-empty, then splits remainingApps into
     * day, week, thirty-day and older buckets by age since timestamp.
     */
    public final void addSectionsByDate(AppSectionAdapter adapter, ArrayList remainingApps, ArrayList sortedApps, int mode) {
        Resources res = launcher.getResources();

        if (sortedApps.size() > 0) {
            adapter.addAppsToSection(res.getString(2131951774), new ArrayList(sortedApps));
        }

        final ArrayList lastDay = new ArrayList();
        final ArrayList lastWeek = new ArrayList();
        final ArrayList lastMonth = new ArrayList();
        final ArrayList older = new ArrayList();

        Iterator it = remainingApps.iterator();
        while (it.hasNext()) {
            AppInfo appInfo = (AppInfo) it.next();
            if (appInfo == null) {
                continue;
            } else {
                // Age uses wall-clock time, so a future timestamp gives a negative age and lands
                // in the day bucket.
                long currentTimeMillis = System.currentTimeMillis() - appInfo.timestamp;
                // Bounds are inclusive, so an app exactly seven days old goes to the week bucket.
                if (currentTimeMillis <= 24 * 60 * 60 * 1000) { // one day
                    lastDay.add(appInfo);
                } else if (currentTimeMillis <= 604800000) { // seven days
                    lastWeek.add(appInfo);
                } else if (currentTimeMillis <= 2592000000L) { // thirty days
                    lastMonth.add(appInfo);
                } else {
                    older.add(appInfo);
                }
            }
        }

        // Mode 2 lists buckets oldest first and any other mode newest first; empty buckets add no
        // section.
        if (mode != 2) {
            if (lastDay.size() > 0) {
                adapter.addAppsToSection(res.getString(2131951778), lastDay);
            }
            if (lastWeek.size() > 0) {
                adapter.addAppsToSection(res.getString(2131951777), lastWeek);
            }
            if (lastMonth.size() > 0) {
                adapter.addAppsToSection(res.getString(2131951776), lastMonth);
            }
            if (older.size() > 0) {
                adapter.addAppsToSection(res.getString(2131951775), older);
            }
        } else {
            if (older.size() > 0) {
                adapter.addAppsToSection(res.getString(2131951775), older);
            }
            if (lastMonth.size() > 0) {
                adapter.addAppsToSection(res.getString(2131951776), lastMonth);
            }
            if (lastWeek.size() > 0) {
                adapter.addAppsToSection(res.getString(2131951777), lastWeek);
            }
            if (lastDay.size() > 0) {
                adapter.addAppsToSection(res.getString(2131951778), lastDay);
            }
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        if (PagedViewWithDraggableItems.gesturesEnabled) {
            // The action is masked with 0xff. downY is recorded on every down so that later moves
            // can be compared against it.
            switch (event.getAction() & 0xff) {
                case MotionEvent.ACTION_DOWN:
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Swallow downward drags while dragging
                    if (this.dragging && event.getY() - this.downY > 0.0F) {
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        // Events not swallowed above, including every event while gestures are disabled, go
        // through normal dispatch.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final void setBackground(Drawable drawable) {
        super.setBackground(drawable);
        // For a nine-patch the list takes the patch's top and bottom padding, with fixed side
        // padding of 5 and 15 px; this is skipped while listView is null.
        if (drawable instanceof NinePatchDrawable) {
            Rect rect = new Rect();
            drawable.getPadding(rect);
            if (listView != null) {
                listView.setPadding(5, rect.top, 15, rect.bottom);
            }
        }

    }

    @Override
    public final void setBackgroundDrawable(Drawable drawable) {
        // Same padding handling as setBackground, for the older setter.
        super.setBackgroundDrawable(drawable);
        if (drawable instanceof NinePatchDrawable) {
            Rect rect = new Rect();
            drawable.getPadding(rect);
            if (listView != null) {
                listView.setPadding(5, rect.top, 15, rect.bottom);
            }
        }

    }

    @Override
    public final void setChildrenDrawingCacheEnabled(boolean flag) {
        // Acts on the list's current children rather than this view's; enabling also builds each
        // cache at once, and rows created later are not covered.
        int childCount = listView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = listView.getChildAt(i);
            child.setDrawingCacheEnabled(flag);
            if (flag) {
                child.buildDrawingCache(true);
            }
        }

    }

    @Override
    public final void setGridSize(int col, int row) {
        super.setGridSize(col, col);
    }
}
