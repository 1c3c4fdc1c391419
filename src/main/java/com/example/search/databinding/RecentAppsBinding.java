package com.example.search.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of the recent apps card (layout 2131558931, root tag "layout/recent_apps_0"). Tag
 * binding_1 is the app list.
 */
public final class RecentAppsBinding extends SearchModuleBinding {
    public final RecyclerView recentList;

    private RecentAppsBinding(Object component, View root, Object[] v) {
        super(component, root);
        recentList = (RecyclerView) v[1];
    }

    public static RecentAppsBinding bind(Object component, View root) {
        return new RecentAppsBinding(component, root, views(component, root, 2)).attach(root);
    }
}
