/*
 * Data-binding mapper that names two other mappers for the framework to consult but never creates
 * a binding itself. Both getDataBinder overloads return null. They throw only when
 * INTERNAL_LAYOUT_ID_LOOKUP holds a positive id for the layout and the view has no tag. Layout
 * tags are resolved through ResultCache.cache, and binding ids are turned into names through
 * BindingKeys.keys.
 */
package com.welrovan.editlib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.iconedit.BindingKeys;
import app.iconedit.ResultCache;

public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // The framework also searches these two mappers, so layouts from the base adapters library
        // and the iconshape module are found through them.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.solririo.iconshape.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId) {
        // SparseIntArray.get returns 0 for an absent key. While the table is empty, this is 0 and
        // the method goes straight to returning null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
            int layoutId) {
        // Checking null and length first avoids indexing views[0] on an empty array.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        // A null tag and a tag missing from the cache both map to 0, which means no layout. Cached
        // values are assumed to be Integers.
        if (tag == null) {
            return 0;
        }
        final Integer tmpVal = (Integer) ResultCache.cache.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public final String convertBrIdToString(int localId) {
        // Relies on BindingKeys.keys holding String values keyed by binding id.
        return (String) BindingKeys.keys.get(localId);
    }

    /**
     * Created with capacity 0 and filled nowhere in this class, so every lookup in the
     * getDataBinder overloads returns 0 unless entries are added elsewhere.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);


}
