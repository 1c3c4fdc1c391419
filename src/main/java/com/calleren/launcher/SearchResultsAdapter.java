/*
 * Adapts the owner view's allItems list of AppInfo into list rows, reading the list on every call
 * so the owner's changes show on the next refresh. A row is inflated once and then recycled with
 * an AppViewHolder stored in its tag. Each bind sets the icon, title, colour, text size and fresh
 * click listeners. The filter is created on first request and then kept.
 */
package com.calleren.launcher;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import icons.BitmapDrawableWrapper;

public final class SearchResultsAdapter extends BaseAdapter implements Filterable {
   public SearchFilter filter;
   public final AppsSearchView owner;

   public SearchResultsAdapter(final AppsSearchView view) {
      this.owner = view;
   }

   @Override
   public int getCount() {
      return this.owner.allItems.size();
   }

   @Override
   public Object getItem(int position) {
      return (AppInfo)this.owner.allItems.get(position);
   }

   @Override
   public long getItemId(int position) {
      // Ids are just positions, so they change whenever the list does.
      return position;
   }

   @Override
   public View getView(int position, View v, ViewGroup parent) {
      // Only a new row is inflated and given a holder; a recycled row already carries one.
      if(v == null) {
         v = this.owner.inflater.inflate(2131558516, null);
         AppViewHolder newHolder = new AppViewHolder();
         newHolder.icon = (ImageView)v.findViewById(2131362749);
         newHolder.label = (TextView)v.findViewById(2131361935);
         v.setTag(newHolder);
      }

      AppViewHolder holder = (AppViewHolder)v.getTag();
      AppInfo info = (AppInfo)this.owner.allItems.get(position);
      holder.label.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawableWrapper(info.iconBitmap, 0, false), null, null, null);
      holder.label.setCompoundDrawablePadding(20);
      holder.label.setText(info.title);
      holder.label.setTextColor(this.owner.labelColor);
      // Text is 1.2 times the status bar controller's iconTextSize, so 12 becomes 14.4.
      holder.label.setTextSize(this.owner.launcher.getStatusBarController().iconTextSize * 1.2F);
      // Listeners are replaced on each bind, so a recycled row acts on its current item.
      holder.icon.setOnClickListener(new SearchResultClickListener(this, info, 0));
      holder.label.setOnClickListener(new SearchResultClickListener(this, info, 1));
      return v;
   }

   @Override
   public Filter getFilter() {
      if(this.filter == null) {
         this.filter = new SearchFilter(this);
      }

      return this.filter;
   }
}
