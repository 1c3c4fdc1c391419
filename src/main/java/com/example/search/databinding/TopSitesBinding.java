package com.example.search.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of the top sites card (layout 2131559024, root tag "layout/top_sites_0"). The root is
 * the card (topSitesView); tags: binding_1 content container, 2 site list.
 */
public final class TopSitesBinding extends SearchModuleBinding {
    public final View topSitesView;
    public final View container;
    public final RecyclerView topSitesList;

    private TopSitesBinding(Object component, View root, Object[] v) {
        super(component, root);
        topSitesView = root;
        container = (View) v[1];
        topSitesList = (RecyclerView) v[2];
    }

    public static TopSitesBinding bind(Object component, View root) {
        return new TopSitesBinding(component, root, views(component, root, 3)).attach(root);
    }
}
