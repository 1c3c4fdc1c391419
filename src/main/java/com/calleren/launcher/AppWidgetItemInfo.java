/*
 * Holds a launcher item that places an app widget, keyed by its widget id. Both constructors start
 * the spans at -1, and the host view and container fields start empty. When saving, the item's
 * values receive the base fields first, then the widget id, and then the provider component for
 * item type 4.
 */
package com.calleren.launcher;

import android.appwidget.AppWidgetHostView;
import android.content.ComponentName;
import android.widget.FrameLayout;

import com.gardera.launcher.model.data.ItemInfo;
import com.gardera.launcher.util.ContentWriter;

public final class AppWidgetItemInfo extends ItemInfo {
   public final int appWidgetId;
   public ComponentName provider;
   public final int minSpanX = -1;
   public final int minSpanY = -1;
   public boolean needsBind;
   public AppWidgetHostView hostView = null;
   public FrameLayout hostContainer = null;

   public AppWidgetItemInfo(int appWidgetId, ComponentName provider) {
      // Item type 4 is the only type for which writeToValues also stores the provider.
      this.itemType = 4;
      this.appWidgetId = appWidgetId;
      this.provider = provider;
      this.spanX = -1;
      this.spanY = -1;
   }

   @Override
   public final String toString() {
      return "AppWidget(id=" + Integer.toString(this.appWidgetId) + ")";
   }

   @Override
   public final void writeToValues(ContentWriter writer) {
      super.writeToValues(writer);
      writer.putInt("appWidgetId", this.appWidgetId);
      // The provider string is written only for type 4, and the id-and-type constructor leaves
      // provider unset.
      if(this.itemType == 4) {
         writer.putString("appWidgetProvider", this.provider.flattenToString());
      }

   }

   public AppWidgetItemInfo(int id, int type) {
      this.itemType = type;
      this.appWidgetId = id;
      this.spanX = -1;
      this.spanY = -1;
   }
}
