/*
 * Rebuilds the wallpaper tile strip whenever the adapter's data changes. It clears the layout and
 * refills it from the adapter. For a right-to-left scroll view it registers a LayoutOnceListener.
 * Finally it updates the tile indices.
 */
package com.calleren.launcher;

import android.database.DataSetObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public final class WallpaperListObserver extends DataSetObserver {
   public final WallpaperPickerActivity activity;
   public final LinearLayout layout;
   public final WallpaperTileAdapter adapter;

   public WallpaperListObserver(WallpaperPickerActivity activity, LinearLayout layout, WallpaperTileAdapter adapter) {
      this.activity = activity;
      this.layout = layout;
      this.adapter = adapter;
   }

   public void onChanged() {
      // Clearing first means populateWallpapers never adds new tiles alongside stale ones.
      this.layout.removeAllViews();
      this.activity.populateWallpapers(this.layout, this.adapter, false, false);
      Object found = this.activity.findViewById(2131363782);
      HorizontalScrollView scrollView = (HorizontalScrollView)found;
      // Right-to-left layouts need a scroll adjustment once laid out
      if (scrollView.getLayoutDirection() == 1) {
         scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutOnceListener(this.activity, scrollView));
      }

      // Indices are updated last, once the new tiles exist.
      this.activity.updateTileIndices();
   }
}
