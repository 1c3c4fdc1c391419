/*
 * Tells the data-binding runtime how to build bindings for three layouts of this module.
 * INTERNAL_LAYOUT_ID_LOOKUP turns a generated layout id into a local code. getDataBinder checks
 * the root view's tag against that layout and builds the matching binding. getLayoutId maps the
 * other way, from tag to layout id. collectDependencies chains in the base adapters mapper.
 */
package com.solririo.iconshape;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calleren.launcher.R;

import java.util.ArrayList;
import java.util.List;

import app.iconshape.binding.IconShapeSettingBindingImpl;

/**
 * The icon shape module's mapper: it binds activity_icon_shape_setting (local code 1) and the
 * picker's shape and stroke-colour cells, shape_item (2) and color_item (3).
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * SparseIntArray.get returns 0 for a missing key, and no layout maps to 0, so an unknown
     * layout id falls through every branch to null.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_icon_shape_setting, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shape_item, 2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.color_item, 3);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // Adds the library's base adapters mapper, so that lookups this class can't answer can be
        // tried there.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final String convertBrIdToString(int localId) {
        // Id 1, "icon_shape", is the binding's only variable (IconShapeSettingBindingImpl.setVariable).
        return (String) app.iconedit.BindingKeys.keys.get(localId);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // For the settings layout, a missing or wrong tag throws; for the two cell layouts below,
        // a mismatch just yields null.
        if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) == 1) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            if ("layout/activity_icon_shape_setting_0".equals(tag)) {
                return new IconShapeSettingBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_icon_shape_setting is invalid. Received: " + tag);
        }
        if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) == 2 && "layout/shape_item_0".equals(view.getTag())) {
            return new databinding.ShapeItemBindingImpl(bindingComponent, view);
        }
        if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) == 3 && "layout/color_item_0".equals(view.getTag())) {
            return new databinding.ColorItemBindingImpl(bindingComponent, view);
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // The layout has no merge root, so a view array is never bound here.
        if (views != null && views.length > 0 && INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        if ("layout/shape_item_0".equals(tag)) {
            return R.layout.shape_item;
        }
        if ("layout/color_item_0".equals(tag)) {
            return R.layout.color_item;
        }
        // Any other tag gives 0, which matches no layout resource.
        return "layout/activity_icon_shape_setting_0".equals(tag) ? R.layout.activity_icon_shape_setting : 0;
    }
}
