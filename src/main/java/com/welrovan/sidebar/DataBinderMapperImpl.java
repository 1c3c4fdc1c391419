/*
 * Answers a data-binding mapper's questions without building any binding itself. Both
 * getDataBinder overloads only apply the tag rule and then return null, which leaves real binding
 * to the four mappers that collectDependencies returns. Name and id lookups go through LayoutIdMap
 * and BrIdMap.
 */
package com.welrovan.sidebar;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import binding.BrIdMap;
import binding.LayoutIdMap;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * A layout whose entry here is positive needs a tagged root view. SparseIntArray returns 0 for
   * an absent key, so unlisted layouts skip the check.
   */
  public static final SparseIntArray requiredTags = new SparseIntArray(0);

  @Override
  public final ViewDataBinding getDataBinder(final DataBindingComponent component, final View view,
      final int layoutId) {
    if (requiredTags.get(layoutId) > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(final DataBindingComponent component, final View[] views,
      final int layoutId) {
    // A null or empty array yields null before views[0] is read.
    if (views == null || views.length == 0) {
      return null;
    }
    if (requiredTags.get(layoutId) > 0) {
      if (views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final List collectDependencies() {
    List list = new ArrayList(4);
    list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    list.add(new com.example.search.DataBinderMapperImpl());
    list.add(new com.welrovan.select.DataBinderMapperImpl());
    list.add(new com.welrovan.select.list.DataBinderMapperImpl());
    return list;
  }

  @Override
  public final int getLayoutId(final String layout) {
    // A null name and an unknown name both map to 0.
    if (null == layout) {
      return 0;
    }
    final Integer id = (Integer) LayoutIdMap.KEYS.get(layout);
    return id == null ? 0 : id.intValue();
  }

  @Override
  public final String convertBrIdToString(final int brId) {
    return (String) BrIdMap.KEYS.get(brId);
  }
}
