/*
 * Paged grid of checkable app icons used by AppsSelectActivity. loadApps builds the app list from
 * the launcher model, moves selected apps to the front, works out the page count from the grid
 * size and posts a deferred task. syncPages creates that many SimpleCellLayout pages, and
 * syncPageItems fills one page with CheckableTextView cells. The selectedComponents set is shared
 * state: the activity fills it before loading, each cell reads it for its checked state, and
 * onClick adds or removes components, refusing additions once maxSelectable is reached.
 */
package com.calleren.launcher.appselect;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.calleren.launcher.AppInfo;
import com.calleren.launcher.DeviceProfile;
import com.calleren.launcher.Launcher;
import com.calleren.launcher.AppContextHolder;
import com.calleren.launcher.LauncherModel;
import com.calleren.launcher.PageInfo;
import com.calleren.launcher.PageLayoutParams;
import com.calleren.launcher.PagedView;
import com.calleren.launcher.DeviceProfileHolder;
import com.calleren.launcher.Utilities2;

import icons.BitmapDrawableWrapper;

import app.dispatch.DispatchRunnable;
import app.picker.CheckableTextView;
import app.picker.SimpleCellLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class SimpleAllAppsView extends PagedView implements android.view.View.OnClickListener {

    /**
     * AppInfo list shown by the pages, with selected apps first; syncPageItems slices it by page
     * index.
     */
    public ArrayList apps;
    /**
     * Its iconTextSize sets the label size of every cell.
     */
    public DeviceProfile launcherConfig;
    public LauncherModel launcherModel;
    // The max selectable items.
    public int maxSelectable;
    /**
     * Set by loadApps and read by syncPages as the number of pages to create.
     */
    public int pageCount;
    /**
     * Insertion-ordered and free of duplicates, so a component added twice is kept once and
     * getSelectedComponents returns picks in the order they were first added.
     */
    public LinkedHashSet selectedComponents;
    public final static int DEFAULT_VALUE;

    public SimpleAllAppsView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public SimpleAllAppsView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, 0);
        // Cap used until the activity sets one from a widget's height limit.
        maxSelectable = 1000;
        final AppContextHolder app = AppContextHolder.getInstance(context);
        final DeviceProfileHolder k = app.profileHolder;
        // Without a profile holder the hosting activity is closed. The cast requires this view to
        // sit in an Activity.
        if (k == null) {
            ((Activity) context).finish();
        } else {
            launcherConfig = (DeviceProfile) k.profile;
            launcherModel = app.model;
            setAlwaysDrawnWithCacheEnabled(false);
            context.getPackageManager();
            new HashMap();
            selectedComponents = new LinkedHashSet();
            return;
        }
    }

    /**
     * Copies the set into a new list that callers can index without touching the selection.
     */
    public final ArrayList getSelectedComponents() {
        final ArrayList selectedComponents1 = new ArrayList();
        for (Iterator iterator = selectedComponents.iterator(); iterator.hasNext(); selectedComponents1.add((ComponentName) iterator.next()))  {
        }
        return selectedComponents1;
    }

    @Override
    public final void onClick(View view) {
        final Object tag = view.getTag();
        // Only views tagged with an AppInfo take part, as syncPageItems tags every cell; other
        // clicks are ignored.
        if (tag instanceof AppInfo) {
            final ComponentName appInfo = ((AppInfo) tag).componentName;
            final LinkedHashSet linkedHashSet = selectedComponents;
            if (linkedHashSet.contains(appInfo)) {
                linkedHashSet.remove(appInfo);
            } else if (linkedHashSet.size() >= maxSelectable) {
                android.content.Context context = getContext();

                Toast.makeText(context, context.getString(2131951707, new Object[]{maxSelectable}), Toast.LENGTH_SHORT).show();
                if (view instanceof CheckableTextView) {
                    final CheckableTextView checkableTextView = (CheckableTextView) view;
                    checkableTextView.suppressToggle = true;
                    checkableTextView.toggle();
                    return;
                }
            } else {
                linkedHashSet.add(appInfo);
            }
        }
    }

    public final void loadApps(int selType) {
        ArrayList arrayList;
        // -200 passes the list to the launcher's filter; -101 and -100 drop the selected apps from it.
        if (selType == -200 || selType == -101 || selType == -100) {
            final boolean filter = selType == -200;
            // Works on a clone so the removals and sorting below do not shrink or reorder the
            // model's own list.
            arrayList = (ArrayList) launcherModel.mDataModel.data.clone();
            final ArrayList homescreenApps = new ArrayList();
            for (int i = 0; i < arrayList.size(); i++) {
                final AppInfo appInfo = (AppInfo) arrayList.get(i);
                // Selected apps are gathered before excluded components are removed, so a selected
                // app that the exclusion pass drops from the main list still appears in the front
                // block.
                if (selectedComponents.contains(appInfo.componentName)) {
                    homescreenApps.add(appInfo);
                }
            }

            Launcher.removeExcludedComponents(getContext(), arrayList);
            getContext();
            if (filter) {
                Launcher.filterHomescreenApps(arrayList);
            } else {
                // Drops every app whose component equals a selected one (compareTo of 0), so no
                // selected app is listed twice once the front block is added.
                final ArrayList selected = getSelectedComponents();
                final ArrayList<AppInfo> removeList = new ArrayList();
                for (AppInfo newAppInfo : (ArrayList<AppInfo>) arrayList) {
                    for (int i1 = 0; i1 < selected.size(); i1++) {
                        if (((ComponentName) selected.get(i1))
                                .compareTo(newAppInfo.componentName) == 0) {
                            removeList.add(newAppInfo);
                            break;
                        }
                    }
                }

                arrayList.removeAll(removeList);
                removeList.clear();
            }
            // Both parts are sorted with the same collator comparator, then joined with the
            // selected block first.
            Collections.sort(arrayList, LauncherModel.getCollator());
            Collections.sort(homescreenApps, LauncherModel.getCollator());
            // Selected apps come first.
            arrayList.addAll(0, homescreenApps);
        } else {
            arrayList = null;
        }
        apps = arrayList;
        final boolean orientation = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        final boolean largeTablet = getResources().getBoolean(2131034136);
        // Must match the grid syncPages gives each page, or pageCount will not fit the cells per
        // page: portrait is 4 by 4, landscape 4 columns by 3 rows, and the large-tablet flag
        // overrides both with 7 by 4.
        int columns = 4;
        int rows = 4;
        if (orientation) {
            rows = 3;
            columns = 4;
        }
        if (largeTablet) {
            columns = 7;
            rows = 4;
        }
        // Rounds up so a partial last page still gets a page: 37 apps in portrait give 37 / 16 =
        // 2.31, so 3 pages; zero apps give 0 pages.
        pageCount = (int) Math.ceil((float) apps.size() / (columns * rows));
        final int padding = getResources().getDimensionPixelSize(2131165349);
        setPadding(padding, padding, padding, padding);
        // One pixel size pads all four sides and also separates pages.
        setPageSpacing(padding);
        // Posted to the view's message queue, so it runs later on the UI thread rather than inside
        // loadApps.
        post(new DispatchRunnable(this, 29));
    }

    @Override
    public final PageInfo getPageIndicatorMarker(int i) {
        // Every page gets the same marker drawable, whatever its index.
        return new PageInfo(2131231542);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        final View pageIndicator = getPageIndicator();
        if (pageIndicator != null) {
            ViewGroup.MarginLayoutParams marginlayoutparams = (ViewGroup.MarginLayoutParams) pageIndicator.getLayoutParams();
            // Sets a 5 dp top margin on the page indicator, converted to pixels with the current
            // display density.
            marginlayoutparams.topMargin = Utilities2.dpToPx(5.0F, getResources().getDisplayMetrics());
        }
    }

    @Override
    public final void onChildViewAdded(View view, View view1) {
        super.onChildViewAdded(view, view1, false);
    }

    @Override
    public final void syncPageItems(int index, boolean forceFinishDraw) {
        // Pages are SimpleCellLayout instances built by syncPages, whose appsView points back to
        // this view, so the apps, selection and profile read below belong to this instance.
        final SimpleCellLayout pageAt = (SimpleCellLayout) this.getPageAt(index);
        pageAt.removeAllViewsInLayout();
        final int columns = pageAt.columns;
        final int rows = pageAt.rows;
        final int i1 = columns * rows;
        // i1 is the number of cells per page and i2 the index of this page's first app: with a 4
        // by 4 grid, page 2 starts at 32 and shows apps 32 to 47, fewer if the list ends sooner.
        final int i2 = index * i1;
        final SimpleAllAppsView appsView = pageAt.appsView;
        final List apps1 = appsView.apps;
        final Set < ComponentName > selectedComponents1 = appsView.selectedComponents;
        for (int k = i2; k < Math.min(i1 + i2, apps1.size()); k++) {
            final AppInfo appInfo = (AppInfo) apps1.get(k);
            final SimpleCellLayout cellLayout = pageAt;
            final Context context = cellLayout.getContext();
            final CheckableTextView checkableTextView = new CheckableTextView(context);
            checkableTextView.suppressToggle = false;
            checkableTextView.setGravity(Gravity.CENTER_HORIZONTAL);
            checkableTextView.setMaxLines(1);
            checkableTextView.setEllipsize(TextUtils.TruncateAt.END);
            checkableTextView.checkIcon = context.getResources().getDrawable(2131231245);
            final BitmapDrawableWrapper wrapper = new BitmapDrawableWrapper(appInfo.iconBitmap, 0, false);
            // The icon is a square at 80% of the cell width, drawn above the title.
            wrapper.setBounds(new Rect(0, 0, (int) (cellLayout.cellWidth * 0.8), (int) (cellLayout.cellWidth * 0.8)));
            checkableTextView.setCompoundDrawables(null, wrapper, null, null);
            checkableTextView.setText(appInfo.title);
            checkableTextView.setTextSize(appsView.launcherConfig.iconTextSize);
            // Clicks go to onClick, which reads the AppInfo set as the tag below.
            checkableTextView.setOnClickListener(appsView);
            // The checked state comes from the shared selection, so picks survive pages being
            // rebuilt.
            checkableTextView.setChecked(selectedComponents1.contains(appInfo.componentName));
            checkableTextView.setTag(appInfo);
            // Coordinates come from the offset within the page: with 4 columns, app 37 on the page
            // starting at 32 has offset 5, giving column 1 and row 1.
            final int i = (k - i2) % cellLayout.columns;
            final int j = (k - i2) / cellLayout.columns;
            final com.calleren.launcher.SimpleHideGridLayout.LayoutParams layoutParams = new com.calleren.launcher.SimpleHideGridLayout.LayoutParams(-1, -1);
            layoutParams.cellX = i;
            layoutParams.cellY = j;
            // A cell outside the page grid is not added.
            if (i >= 0 && i <= cellLayout.columns - 1 && j >= 0 && j <= cellLayout.rows - 1) {
                cellLayout.addView(checkableTextView, layoutParams);
            }
        }
    }

    @Override
    public final void syncPages() {
        // Rebuilds all pages from scratch using pageCount, so loadApps must have set it first.
        removeAllViews();
        final ViewGroup.LayoutParams layoutparams = new PageLayoutParams(-2, -2);
        android.content.Context context = getContext();
        for (int i = 0; i < pageCount; i++) {
            final SimpleCellLayout cellLayout = new SimpleCellLayout(context);
            cellLayout.appsView = this;
            final Resources resource = context.getResources();
            // Cell size and gaps come from dimension resources, and horizontal and vertical gaps
            // share one value.
            cellLayout.cellWidth = resource.getDimensionPixelSize(2131165346);
            cellLayout.cellHeight = resource.getDimensionPixelSize(2131165344);
            cellLayout.horizontalGap = cellLayout.verticalGap = resource.getDimensionPixelSize(2131165348);
            final boolean landscape = cellLayout.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            cellLayout.columns = 4;
            // Same grid rule as loadApps, read from each page's own resources.
            cellLayout.rows = landscape ? 3 : 4;
            if (cellLayout.getResources().getBoolean(2131034136)) {
                cellLayout.columns = 7;
                cellLayout.rows = 4;
            }
            addView(cellLayout, layoutparams);
        }

    }


    static {
        DEFAULT_VALUE = 0;
    }
}
