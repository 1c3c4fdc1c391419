/*
 * Handles a tap on a row of the T9 search results. An app row is started as a new task, and
 * whatever was tapped, the search box is then cleared and the search panel removed.
 */
package com.calleren.launcher;

import android.view.View;
import android.widget.AdapterView;

/**
 * Kind 1: a tap on an app found by the T9 search (TNineAppSearch) starts it and closes the search
 * panel.
 */
public final class GridItemClickListener implements AdapterView.OnItemClickListener {
    public final Object target;
    public final int kind;

    public GridItemClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TNineAppSearch search = (TNineAppSearch) target;
        Object item = search.adapter.getItem(position);
        // Rows that are not AppInfo skip the launch but still fall through to the clearing and
        // closing below.
        if (item instanceof AppInfo) {
            AppInfo app = (AppInfo) item;
            android.content.Intent intent = AppInfo.makeLaunchIntent(app.componentName);
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            // A failed start is only logged, so the panel still closes.
            try {
                search.launcher.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        search.searchBox.setText("");
        search.launcher.removeAppSearchView();
    }
}
