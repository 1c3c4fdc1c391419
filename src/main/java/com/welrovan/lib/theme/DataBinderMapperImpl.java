/*
 * Maps this module's data-binding layouts to their generated binding classes for the data-binding
 * runtime. A layout resource id is first turned into a local number from 1 to 5 through
 * layoutIdMap. getDataBinder then checks the root view's tag against the expected
 * "layout/<name>_0" string, maps the child views, and builds the matching binding. It then moves
 * the binding onto the root and marks it fully dirty. Tag strings turn back into layout ids
 * through LayoutIdMap, and BR ids into names through DataBindingIds.
 */
package com.welrovan.lib.theme;

import app.util2.MathStringUtils;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.lib.theme.view.DownLoadButton;

import java.util.ArrayList;
import java.util.List;

import app.ads2.DataBindingIds;

import app.theme.binding.ThemeGridBindingImpl;
import app.theme.binding.ThemeItemBindingImpl;
import app.theme.binding.ThemeDetailBindingImpl;
import app.theme.binding.ThemePreviewBindingImpl;
import app.theme.binding.PlaceholderBindingImpl;
import app.tasks.LayoutIdMap;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keys are layout resource ids and values are the local case numbers 1 to 5 used by
     * getDataBinder. A layout missing here reads as 0.
     */
    public static final SparseIntArray layoutIdMap;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray(5);
        layoutIdMap = sparseIntArray;
        sparseIntArray.put(R.layout.play_wallpaper_online_view, 1);
        layoutIdMap.put(R.layout.theme_preview_item, 2);
        layoutIdMap.put(R.layout.theme_preview_layout, 3);
        layoutIdMap.put(R.layout.theme_tab_item, 4);
        layoutIdMap.put(R.layout.theme_tab_item_layout, 5);
    }

    /**
     * Lists the base adapters mapper so the runtime also asks it for bindings and BR names this
     * module does not define. The list holds exactly one mapper.
     */
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Looks up the BR id in DataBindingIds.bindingNames and casts the result to String.
     */
    @Override
    public final String convertBrIdToString(int localId) {
        return (String) DataBindingIds.bindingNames.get(localId);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get yields 0 for a layout not in the map, so the check below returns null
        // for layouts owned by other mappers.
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if (localizedLayoutId <= 0) {
            return null;
        }
        // The tag is the only thing that ties the inflated view to a layout variant. A tagless
        // view is rejected further down rather than guessed at.
        Object tag = view.getTag();
        if (tag != null) {
            switch (localizedLayoutId) {
                case 1:
                    // Only the _0 variant of each layout is accepted. Any other tag string on a
                    // known layout ends in IllegalArgumentException.
                    if ("layout/play_wallpaper_online_view_0".equals(tag)) {
                        // The view count covers the root (index 0) plus the views the binding
                        // keeps; the casts below depend on sViewsWithIds placing them at these
                        // indices.
                        Object[] bindings = ThemeGridBindingImpl.mapViews(component, view, 3, ThemeGridBindingImpl.sViewsWithIds);
                        ThemeGridBindingImpl themeGridBindingImpl = new ThemeGridBindingImpl(component, view, (ProgressBar) bindings[2], (GridView) bindings[1]);
                        // -1 sets every dirty bit, so the first pending-bindings pass evaluates
                        // all of the binding's expressions.
                        themeGridBindingImpl.mDirtyFlags = -1;
                        ((RelativeLayout) bindings[0]).setTag(null);
                        // With the root's plain tag cleared just above, setRootTag stores the
                        // binding on the view. Later lookups of this root then return this same
                        // binding.
                        themeGridBindingImpl.setRootTag(view);
                        // Schedules the first bind. Until it runs, the views show their inflated
                        // defaults.
                        themeGridBindingImpl.invalidateAll();
                        return themeGridBindingImpl;
                    }
                    // A view of a known layout whose tag names something else fails loudly here
                    // instead of being bound to the wrong class.
                    throw new IllegalArgumentException(MathStringUtils.proportion8(tag, "The tag for play_wallpaper_online_view is invalid. Received: "));
                case 2:
                    if ("layout/theme_preview_item_0".equals(tag)) {
                        Object[] bindings2 = ThemeItemBindingImpl.mapViews(component, view, 3, ThemeItemBindingImpl.sViewsWithIds);
                        ThemeItemBindingImpl themeItemBindingImpl = new ThemeItemBindingImpl(component, view, (LinearLayout) bindings2[0], (ImageView) bindings2[1], (TextView) bindings2[2]);
                        themeItemBindingImpl.mDirtyFlags = -1;
                        themeItemBindingImpl.root.setTag(null);
                        themeItemBindingImpl.setRootTag(view);
                        themeItemBindingImpl.invalidateAll();
                        return themeItemBindingImpl;
                    }
                    throw new IllegalArgumentException(MathStringUtils.proportion8(tag, "The tag for theme_preview_item is invalid. Received: "));
                case 3:
                    if ("layout/theme_preview_layout_0".equals(tag)) {
                        // Of the 13 mapped slots, slot 0 is the root and ten others go to the
                        // constructor. Slots 4 and 7 are mapped but not passed in.
                        Object[] bindings3 = ThemeDetailBindingImpl.mapViews(component, view, 13, ThemeDetailBindingImpl.sViewsWithIds);
                        ThemeDetailBindingImpl themeDetailBindingImpl = new ThemeDetailBindingImpl(component, view, (TextView) bindings3[10], (TextView) bindings3[9], (FrameLayout) bindings3[11], (RecyclerView) bindings3[5], (LinearLayout) bindings3[12], (DownLoadButton) bindings3[8], (TextView) bindings3[6], (Toolbar) bindings3[2], (ImageView) bindings3[3], (ImageView) bindings3[1]);
                        themeDetailBindingImpl.mDirtyFlags = -1;
                        ((ConstraintLayout) bindings3[0]).setTag(null);
                        themeDetailBindingImpl.setRootTag(view);
                        themeDetailBindingImpl.invalidateAll();
                        return themeDetailBindingImpl;
                    }
                    throw new IllegalArgumentException(MathStringUtils.proportion8(tag, "The tag for theme_preview_layout is invalid. Received: "));
                case 4:
                    if ("layout/theme_tab_item_0".equals(tag)) {
                        Object[] bindings4 = ThemePreviewBindingImpl.mapViews(component, view, 3, ThemePreviewBindingImpl.sViewsWithIds);
                        ThemePreviewBindingImpl themePreviewBindingImpl = new ThemePreviewBindingImpl(component, view, (ImageView) bindings4[2], (TextView) bindings4[1]);
                        themePreviewBindingImpl.mDirtyFlags = -1;
                        ((RelativeLayout) bindings4[0]).setTag(null);
                        themePreviewBindingImpl.setRootTag(view);
                        themePreviewBindingImpl.invalidateAll();
                        return themePreviewBindingImpl;
                    }
                    throw new IllegalArgumentException(MathStringUtils.proportion8(tag, "The tag for theme_tab_item is invalid. Received: "));
                case 5:
                    if ("layout/theme_tab_item_layout_0".equals(tag)) {
                        // No id table is given, so only the root in slot 0 is mapped.
                        Object[] bindings5 = PlaceholderBindingImpl.mapViews(component, view, 1, (SparseIntArray) null);
                        PlaceholderBindingImpl placeholderBindingImpl = new PlaceholderBindingImpl(component, view, 0);
                        placeholderBindingImpl.mDirtyFlags = -1;
                        ((ThemeTabItem) bindings5[0]).setTag(null);
                        placeholderBindingImpl.setRootTag(view);
                        placeholderBindingImpl.invalidateAll();
                        return placeholderBindingImpl;
                    }
                    throw new IllegalArgumentException(MathStringUtils.proportion8(tag, "The tag for theme_tab_item_layout is invalid. Received: "));
            }
        } else {
            // Reached for a mapped layout whose view carries no tag.
            throw new RuntimeException("view must have a tag");
        }
        // Reached only for a mapped value outside 1 to 5, which the static map never holds.
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Returns null for empty input, an unmapped layout, or a first view that has a tag. Only a
        // tagless first view of a mapped layout reaches the exception.
        if (views == null || views.length == 0 || layoutIdMap.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public final int getLayoutId(String tag) {
        Integer tmpVal;
        // Turns a "layout/..." tag back into its layout id. A null or unknown tag gives 0, the
        // same "not mine" value getDataBinder treats as absent.
        if (tag == null || (tmpVal = (Integer) LayoutIdMap.layoutIds.get(tag)) == null) {
            return 0;
        }
        return tmpVal.intValue();
    }
}
