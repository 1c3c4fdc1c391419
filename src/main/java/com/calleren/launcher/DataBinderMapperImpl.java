/*
 * Maps this module's five bound layouts to data-binding objects and lists the binding mappers of
 * other packages. getDataBinder first turns the resource layout id into a local index from 1 to 5
 * through layoutIds. It then checks the view's tag against the expected "layout/<name>_0" string,
 * gathers the child views with GenericBinding.mapViews and wraps them in the matching binding
 * class. getLayoutId and convertBrIdToString go the other way, from a tag string or numeric id
 * back to a value, using the LayoutIdLookup and SettingKeys tables.
 */
package com.calleren.launcher;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.GenericBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.CardContentBindingImpl;
import app.databinding.GenericBindingImpl;
import app.databinding.ImageTextBindingImpl;
import app.databinding.WeatherFragmentBindingImpl;
import app.databinding.WeatherWidgetBindingImpl;
import app.util2.MathStringUtils;

import com.calleren.launcher.widget.weather.WeatherDateClockView;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
   /**
    * Maps each resource layout id to a local switch index, and the values 1 to 5 must match the
    * case labels in getDataBinder, so a new layout needs both an entry here and a case there.
    */
   public static final SparseIntArray layoutIds = new SparseIntArray(5);

   static {
      layoutIds.put(R.layout.folder_expand_layout, 1);
      layoutIds.put(R.layout.prime_show_item, 2);
      layoutIds.put(R.layout.weather_date_cfg_activity_layout, 3);
      layoutIds.put(R.layout.weather_date_clock_layout, 4);
      layoutIds.put(R.layout.weather_date_clock_view, 5);
   }

   @Override
   public final ViewDataBinding getDataBinder(DataBindingComponent databindingComponent, View view, int layoutId) {
      // SparseIntArray.get returns 0 for an id not in the table, so a layout outside these five
      // skips the switch and gets null; R.layout.prime_show_item, for example, yields 2 and goes
      // to case 2.
      int localizedLayoutId = layoutIds.get(layoutId);
      if(localizedLayoutId > 0) {
         Object tag = view.getTag();
         // The tag names the inflated layout variant, and without it the binding class can't be
         // chosen.
         if(tag == null) {
            throw new RuntimeException("view must have a tag");
         }

         switch(localizedLayoutId) {
         case 1:
            // Only the "_0" variant is handled; any other tag reaches the IllegalArgumentException
            // below.
            if("layout/folder_expand_layout_0".equals(tag)) {
               // Fills a ten-slot array, indexes 0 to 9, laid out by
               // CardContentBindingImpl.viewsWithIds; each cast below relies on its slot holding
               // that view type.
               Object[] bindings = GenericBinding.mapViews(databindingComponent, view, 10, CardContentBindingImpl.viewsWithIds);
               ImageView imageView2 = (ImageView) bindings[2];
               ImageView imageView4 = (ImageView) bindings[4];
               ImageView imageView3 = (ImageView) bindings[3];
               ImageView imageView6 = (ImageView) bindings[6];
               ImageView imageView5 = (ImageView) bindings[5];
               CardView cardView = (CardView) bindings[1];
               RecyclerView recyclerView = (RecyclerView) bindings[8];
               TextView textView = (TextView) bindings[9];
               NestedScrollView scrollView = (NestedScrollView) bindings[7];
               CardContentBindingImpl binding = new CardContentBindingImpl(databindingComponent, view, cardView, textView, scrollView);
               // With all bits set, every bound expression counts as dirty, so the first rebind
               // refreshes everything.
               binding.dirtyFlags = -1L;
               ((FolderExpandLayout) bindings[0]).setTag(null);
               binding.setRootTag(view);
               // Schedules the first rebind of all expressions.
               binding.invalidateAll();
               return binding;
            }

            throw new IllegalArgumentException(MathStringUtils.proportion8(tag, "The tag for folder_expand_layout is invalid. Received: "));
         case 2:
            if("layout/prime_show_item_0".equals(tag)) {
               // Three slots: slot 1 holds the image, slot 2 the text, and slot 0 is the view
               // whose tag is cleared below.
               Object[] bindings = GenericBinding.mapViews(databindingComponent, view, 3, ImageTextBindingImpl.viewsWithIds);
               ImageView imageView = (ImageView) bindings[1];
               TextView textView = (TextView) bindings[2];
               ImageTextBindingImpl binding = new ImageTextBindingImpl(databindingComponent, view, imageView, textView);
               binding.dirtyFlags = -1L;
               ((ConstraintLayout) bindings[0]).setTag(null);
               binding.setRootTag(view);
               binding.invalidateAll();
               return binding;
            }

            throw new IllegalArgumentException(MathStringUtils.proportion8(tag, "The tag for prime_show_item is invalid. Received: "));
         case 3:
            if("layout/weather_date_cfg_activity_layout_0".equals(tag)) {
               // Nine slots, whose views are handed to the WeatherFragmentBindingImpl constructor
               // in its parameter order, not in slot order.
               Object[] bindings = GenericBinding.mapViews(databindingComponent, view, 9, WeatherFragmentBindingImpl.viewsWithIds);
               ConstraintLayout contentLayout = (ConstraintLayout) bindings[5];
               TextView firstLabel = (TextView) bindings[6];
               FrameLayout frameLayout = (FrameLayout) bindings[8];
               TextView secondLabel = (TextView) bindings[7];
               LinearLayout linearLayout = (LinearLayout) bindings[2];
               RecyclerView recyclerView = (RecyclerView) bindings[4];
               Toolbar toolbar = (Toolbar) bindings[1];
               WeatherDateClockView clockView = (WeatherDateClockView) bindings[3];
               WeatherFragmentBindingImpl binding = new WeatherFragmentBindingImpl(databindingComponent, view, firstLabel, frameLayout, secondLabel, recyclerView, toolbar, clockView);
               binding.dirtyFlags = -1L;
               ((ConstraintLayout) bindings[0]).setTag(null);
               binding.setRootTag(view);
               binding.invalidateAll();
               return binding;
            }

            throw new IllegalArgumentException(MathStringUtils.proportion8(tag, "The tag for weather_date_cfg_activity_layout is invalid. Received: "));
         case 4:
            if("layout/weather_date_clock_layout_0".equals(tag)) {
               // This binding is built from the view itself, so no slot array is prepared here.
               return new WeatherWidgetBindingImpl(view, databindingComponent);
            }

            throw new IllegalArgumentException(MathStringUtils.proportion8(tag, "The tag for weather_date_clock_layout is invalid. Received: "));
         case 5:
            if("layout/weather_date_clock_view_0".equals(tag)) {
               // Only one slot and no id table, so the only view mapped is the one at slot 0.
               Object[] bindings = GenericBinding.mapViews(databindingComponent, view, 1, null);
               GenericBindingImpl binding = new GenericBindingImpl(databindingComponent, view, 0);
               binding.dirtyFlags = -1L;
               ((WeatherDateClockView) bindings[0]).setTag(null);
               binding.setRootTag(view);
               binding.invalidateAll();
               return binding;
            }

            throw new IllegalArgumentException(MathStringUtils.proportion8(tag, "The tag for weather_date_clock_view is invalid. Received: "));
         }
      }

      // Reached when the layout id is not in layoutIds.
      return null;
   }

   @Override
   public final ViewDataBinding getDataBinder(DataBindingComponent databindingComponent, View[] view, int layoutId) {
      if(view != null && view.length != 0) {
         int localizedLayoutId = layoutIds.get(layoutId);
         if(localizedLayoutId > 0) {
            Object tag = view[0].getTag();
            if(tag == null) {
               throw new RuntimeException("view must have a tag");
            }
         }
      }

      return null;
   }

   @Override
   public final List<DataBinderMapper> collectDependencies() {
      // The capacity matches the eleven mappers added below, starting with the base-adapters
      // mapper from the data binding library.
      ArrayList result = new ArrayList(11);
      result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      result.add(new com.android.wallpaper.DataBinderMapperImpl());
      result.add(new com.da.config.DataBinderMapperImpl());
      result.add(new com.example.search.DataBinderMapperImpl());
      result.add(new com.solririo.iconpack.DataBinderMapperImpl());
      result.add(new com.solririo.iconshape.DataBinderMapperImpl());
      result.add(new com.welrovan.editlib.DataBinderMapperImpl());
      result.add(new com.welrovan.lib.theme.DataBinderMapperImpl());
      result.add(new com.welrovan.select.DataBinderMapperImpl());
      result.add(new com.welrovan.select.list.DataBinderMapperImpl());
      result.add(new com.welrovan.sidebar.DataBinderMapperImpl());
      return result;
   }

   @Override
   public final String convertBrIdToString(int id) {
      // Returns the entry of SettingKeys.names for the given id, cast to String.
      return (String)SettingKeys.names.get(id);
   }

   @Override
   public final int getLayoutId(String tag) {
      // A null tag and an unknown tag both give 0, the same value layoutIds yields for an unknown
      // id.
      if(tag == null) {
         return 0;
      } else {
         Integer tmpVal = (Integer)LayoutIdLookup.layoutIds.get(tag);
         return tmpVal == null?0:tmpVal.intValue();
      }
   }
}
