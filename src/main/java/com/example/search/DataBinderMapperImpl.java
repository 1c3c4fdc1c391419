/*
 * Maps the search module's five layout resource ids to their binding classes. The static table
 * turns a layout id into a local index from 1 to 5, and getDataBinder checks the root view's tag
 * against that index's layout before calling its bind. Tag strings go back to layout ids through
 * LayoutIdMap and variable ids to names through DataBindingKeys. The base adapters mapper is the
 * only dependency returned.
 */
package com.example.search;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.search.DataBindingKeys;
import app.search.LayoutIdMap;

import com.example.search.databinding.CardManagerBinding;
import com.example.search.databinding.HotWordBinding;
import com.example.search.databinding.RecentAppsBinding;
import com.example.search.databinding.SearchBinding;
import com.example.search.databinding.TopSitesBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Data-binding mapper of the search module: builds the bindings of the search page layouts. Layout
 * ids this module does not know give null, so the other modules' mappers are asked.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Layout resource id to local index; the indexes start at 1 so that a missing key, which
     * SparseIntArray reads as 0, is told apart from a known layout.
     */
    public static final SparseIntArray layoutIds;

    static {
        layoutIds = new SparseIntArray(5);
        layoutIds.put(2131558533, 1);
        layoutIds.put(2131558696, 2);
        layoutIds.put(2131558931, 3);
        layoutIds.put(2131558938, 4);
        layoutIds.put(2131559024, 5);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localId = layoutIds.get(layoutId);
        if (localId <= 0) {
            return null;
        }
        Object tag = view.getTag();
        // A known layout whose root has no tag cannot be checked, so this fails rather than
        // binding a class to the wrong view.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Each case accepts only its own layout's tag with the suffix "_0" and throws on any
        // other; index 5 falls to default.
        switch (localId) {
            case 1:
                if ("layout/card_manager_0".equals(tag)) {
                    return CardManagerBinding.bind(component, view);
                }
                throw new IllegalArgumentException("The tag for card_manager is invalid. Received: " + tag);
            case 2:
                if ("layout/hot_word_0".equals(tag)) {
                    return HotWordBinding.bind(component, view);
                }
                throw new IllegalArgumentException("The tag for hot_word is invalid. Received: " + tag);
            case 3:
                if ("layout/recent_apps_0".equals(tag)) {
                    return RecentAppsBinding.bind(component, view);
                }
                throw new IllegalArgumentException("The tag for recent_apps is invalid. Received: " + tag);
            case 4:
                if ("layout/search_0".equals(tag)) {
                    return SearchBinding.bind(component, view);
                }
                throw new IllegalArgumentException("The tag for search is invalid. Received: " + tag);
            default:
                if ("layout/top_sites_0".equals(tag)) {
                    return TopSitesBinding.bind(component, view);
                }
                throw new IllegalArgumentException("The tag for top_sites is invalid. Received: " + tag);
        }
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // None of these layouts has a merge root, so no binding is built from a view array.
        if (views == null || views.length == 0) {
            return null;
        }
        // Only a known layout whose first view has no tag throws; every other input returns null.
        if (layoutIds.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // A tag not in the map gives 0, the same as a null tag above.
        Integer id = (Integer) LayoutIdMap.layoutIds.get(tag);
        return id == null ? 0 : id.intValue();
    }

    @Override
    public final String convertBrIdToString(int localId) {
        return (String) DataBindingKeys.variableNames.get(localId);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
