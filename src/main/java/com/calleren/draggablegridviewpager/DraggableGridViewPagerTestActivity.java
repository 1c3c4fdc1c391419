/*
 * Lets the user reorder the drawer's apps by dragging. onCreate copies the model's app list,
 * filters and orders the copy, and builds one page marker per grid page. It then binds a
 * GridItemAdapter that reads and edits apps directly, and wires the pager listeners and the two
 * buttons. Edits go to the copy, and ActivityClickListener saves it when OK is pressed.
 */
package com.calleren.draggablegridviewpager;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;

import app.prefs.PrefsUtil;

import com.ironsource.sdk.mediation.R;
import com.calleren.launcher.AppContextHolder;
import com.calleren.launcher.AppsCustomizePagedView;
import com.calleren.launcher.BaseCompatActivity;
import com.calleren.launcher.Launcher;
import com.calleren.launcher.LauncherModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;

import launcher.controller.MultiTargetController;

/**
 * Activity for arranging the drawer apps by dragging them in a DraggableGridViewPager.
 */
public class DraggableGridViewPagerTestActivity extends BaseCompatActivity {

    public DraggableGridViewPager pager;
    public ArrayList apps;
    public GridItemAdapter adapter;
    public Drawable defaultIcon;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.drawer_organization);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.arrange_apps);
        }

        AppContextHolder app = AppContextHolder.getInstance(this);

        // clone copies the list but not the AppInfo objects, so reordering here leaves the model's
        // own list order unchanged while the items themselves are shared.
        apps = (ArrayList) app.model.mDataModel.data.clone();
        Launcher.removeExcludedComponents(this, apps);
        Launcher.removeWorkspaceMatches(apps);

        defaultIcon = app.iconCache.getDefaultIcon();

        try {
            // The alphabetical sort gives a base order and the saved custom order is applied on
            // top; if either step throws, the list keeps the order it had reached.
            Collections.sort(apps, LauncherModel.getCollator());
            AppsCustomizePagedView.applyCustomOrder(this, apps);
        } catch (Exception e) {
        }

        pager = (DraggableGridViewPager) findViewById(R.id.viewPager);
        PageIndicator indicator = (PageIndicator) findViewById(R.id.pageIndicator);

        // one marker for every full or partly filled page of the grid
        int columns = PrefsUtil.getDrawerGridColumns(this);
        int rows = PrefsUtil.getDrawerGridRows(this);
        int perPage = columns * rows;
        // Example: 5 columns by 4 rows gives 20 per page, so 45 apps need 2 full pages plus 1
        // partial page, which is 3 markers. Columns times rows must not be 0, or the division
        // throws.
        int pages = apps.size() / perPage + (apps.size() % perPage == 0 ? 0 : 1);
        for (int i = 0; i < pages; i++) {
            ArrayList<PageIndicatorMarker> markers = indicator.markers;
            // The insert index is clamped to the current marker count; starting from no markers,
            // each marker lands at the end.
            int position = Math.max(0, Math.min(i, markers.size()));
            PageIndicatorMarker marker = (PageIndicatorMarker) indicator.inflater.inflate(R.layout.pip_default, indicator, false);
            View icon = marker.icon;
            if (icon != null) {
                // Every marker starts dimmed to 0.5, and PageIndicator raises the selected one to
                // full alpha.
                icon.setAlpha(0.5f);
            }
            markers.add(position, marker);
            indicator.addView(marker, position);
        }

        adapter = new GridItemAdapter(this, this);

        // attach the adapter, dropping the views of a previous one
        Adapter oldAdapter = pager.adapter;
        ViewGroupDataObserver observer = pager.dataSetObserver;
        if (oldAdapter != null) {
            oldAdapter.unregisterDataSetObserver(observer);
            pager.removeAllViews();
            pager.currentPage = 0;
            pager.scrollTo(0, 0);
        }
        pager.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        for (int i = 0; i < pager.adapter.getCount(); i++) {
            // One child view is created for each app up front, with no view reuse.
            pager.addView(pager.adapter.getView(i, null, pager));
        }

        pager.pageChangeListener = new MultiTargetController(indicator, 9);
        // Taps do nothing, and long clicks are reported as handled.
        pager.itemClickListener = new NoOpItemClickListener();
        pager.itemLongClickListener = new ItemLongClickConsumer();
        pager.rearrangeListener = new MultiTargetController(this, 10);

        Button cancel = (Button) findViewById(R.id.cancel_button);
        Button ok = (Button) findViewById(R.id.ok_button);
        // Cancel (kind 0) just finishes; OK (kind 1) saves the order first.
        cancel.setOnClickListener(new ActivityClickListener(this, 0));
        ok.setOnClickListener(new ActivityClickListener(this, 1));
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
