package com.example.search.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.search.view.ObservableNestedScrollView;

/**
 * Binding of the search page (layout 2131558938, root tag "layout/search_0"). Tags: binding_1
 * search box, 2 search icon, 3 voice icon, 4 clear icon, 5 current engine icon, 6 engine choice
 * (RadioGroup of the engine buttons 2131363090-2131363095), 7 page scroll view, 8 card container,
 * 9/10/11 card slots for hot words, top sites and recent apps, 12 search result list, 13 card
 * manager button.
 */
public final class SearchBinding extends SearchModuleBinding {
    public final EditText searchEdit;
    public final ImageView searchIcon;
    public final ImageView voiceIcon;
    public final ImageView clearIcon;
    public final ImageView engineIcon;
    public final RadioGroup engineGroup;
    public final ObservableNestedScrollView scrollView;
    public final LinearLayout cardsContainer;
    public final FrameLayout hotWordsView;
    public final FrameLayout topSitesSlot;
    public final FrameLayout recentAppsSlot;
    public final RecyclerView resultsView;
    public final View cardManageButton;

    private SearchBinding(Object component, View root, Object[] v) {
        super(component, root);
        searchEdit = (EditText) v[1];
        searchIcon = (ImageView) v[2];
        voiceIcon = (ImageView) v[3];
        clearIcon = (ImageView) v[4];
        engineIcon = (ImageView) v[5];
        engineGroup = (RadioGroup) v[6];
        scrollView = (ObservableNestedScrollView) v[7];
        cardsContainer = (LinearLayout) v[8];
        hotWordsView = (FrameLayout) v[9];
        topSitesSlot = (FrameLayout) v[10];
        recentAppsSlot = (FrameLayout) v[11];
        resultsView = (RecyclerView) v[12];
        cardManageButton = (View) v[13];
    }

    public static SearchBinding bind(Object component, View root) {
        return new SearchBinding(component, root, views(component, root, 14)).attach(root);
    }
}
