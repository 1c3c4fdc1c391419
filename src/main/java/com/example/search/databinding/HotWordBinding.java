package com.example.search.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of the hot words card (layout 2131558696, root tag "layout/hot_word_0"). Tags: binding_1
 * loading view (rotated while words load), 2 content, 3 word list, 4 "next batch" button.
 */
public final class HotWordBinding extends SearchModuleBinding {
    public final View loadingView;
    public final View contentView;
    public final RecyclerView hotWordList;
    public final View refreshButton;

    private HotWordBinding(Object component, View root, Object[] v) {
        super(component, root);
        loadingView = (View) v[1];
        contentView = (View) v[2];
        hotWordList = (RecyclerView) v[3];
        refreshButton = (View) v[4];
    }

    public static HotWordBinding bind(Object component, View root) {
        return new HotWordBinding(component, root, views(component, root, 5)).attach(root);
    }
}
