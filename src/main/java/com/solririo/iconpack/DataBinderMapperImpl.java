/*
 * Maps Android layout resource ids to data binding objects for two layouts and tells the data
 * binding library which other mappers to consult. getDataBinder turns a resource id into a local
 * index of 1 or 2 through INTERNAL_LAYOUT_ID_LOOKUP, then checks the root view's tag. It builds
 * the matching binding, clears the root's tag and invalidates the binding so every expression is
 * evaluated on the first pass. convertBrIdToString and getLayoutId are plain lookups in
 * BindingBrNames.KEYS and LayoutIdMap.KEYS.
 */
package com.solririo.iconpack;

import app.util2.MathStringUtils;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import binding.BindingBrNames;
import binding.LayoutIdMap;

import java.util.ArrayList;
import java.util.List;

import databinding.ActivityIconPackConfigBinding2;
import databinding.IconPackItemLayoutBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * SparseIntArray.get returns 0 for a missing key, so local indices start at 1 and 0 means the
     * layout is not handled by this mapper.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_icon_pack_config, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.icon_pack_item_layout, 2);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // These two mappers cover layouts from the other modules, which this mapper answers with
        // null.
        ArrayList result = new ArrayList(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.solririo.iconshape.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final String convertBrIdToString(int localId) {
        return (String) BindingBrNames.KEYS.get(localId);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        Object tag;
        // An unknown layoutId yields 0 and falls through to the null return at the end.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            tag = view.getTag();
            if (tag != null) {
                switch (localizedLayoutId) {
                    case 1:
                        if ("layout/activity_icon_pack_config_0".equals(tag)) {
                            // Finds 9 views and stores them in array slots 0 to 8, using the id
                            // table sViewsWithIds; slot 0 is the root LinearLayout.
                            Object[] mapBindings = ActivityIconPackConfigBinding2.mapViews(bindingComponent, view, 9, ActivityIconPackConfigBinding2.sViewsWithIds);
                            ImageView imageView3 = (ImageView) mapBindings[3];
                            ImageView imageView2 = (ImageView) mapBindings[2];
                            FrameLayout frameLayout = (FrameLayout) mapBindings[6];
                            RelativeLayout relativeLayout = (RelativeLayout) mapBindings[1];
                            RecyclerView recyclerView = (RecyclerView) mapBindings[7];
                            LinearLayout linearLayout8 = (LinearLayout) mapBindings[8];
                            ImageView imageView5 = (ImageView) mapBindings[5];
                            LinearLayout linearLayout4 = (LinearLayout) mapBindings[4];
                            ActivityIconPackConfigBinding2 binding = new ActivityIconPackConfigBinding2(bindingComponent, view, imageView3, imageView2, frameLayout, recyclerView, linearLayout8, imageView5);
                            // -1L sets every bit, so every binding expression starts out dirty.
                            binding.mDirtyFlags = -1L;
                            ((LinearLayout) mapBindings[0]).setTag(null);
                            // Attaches the binding to the root view so it can be found from that
                            // view later.
                            binding.setRootTag(view);
                            binding.invalidateAll();
                            return binding;
                        }
                        throw new IllegalArgumentException(MathStringUtils.proportion8(tag, "The tag for activity_icon_pack_config is invalid. Received: "));
                    case 2:
                        if (!"layout/icon_pack_item_layout_0".equals(tag)) {
                            throw new IllegalArgumentException(MathStringUtils.proportion8(tag, "The tag for icon_pack_item_layout is invalid. Received: "));
                        }
                        // The item layout maps just one view with no id table, so slot 0 is the
                        // root ImageView.
                        Object[] mapBindings2 = IconPackItemLayoutBinding.mapViews(bindingComponent, view, 1, null);
                        IconPackItemLayoutBinding iconbinding = new IconPackItemLayoutBinding(bindingComponent, view, 0);
                        iconbinding.mDirtyFlags = -1L;
                        ((ImageView) mapBindings2[0]).setTag(null);
                        iconbinding.setRootTag(view);
                        iconbinding.invalidateAll();
                        return iconbinding;
                    default:
                        return null;
                }
            }
            // A known layout whose root has no tag is an error rather than a null result.
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // No layout here is bound from several root views, so this always returns null unless the
        // layout is known and the first view lacks a tag. A null or empty array also returns null.
        if (!(views == null || views.length == 0 || INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0 || views[0].getTag() != null)) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        // A null or unknown tag gives 0, the value that means no layout.
        if (tag == null) {
            return 0;
        }
        Object value = LayoutIdMap.KEYS.get(tag);
        return value != null ? ((Integer) value).intValue() : 0;
    }
}
