/*
 * A ListView with only the context constructor, for creation in code.
 */
package com.calleren.launcher;

import android.content.Context;
import android.widget.ListView;

public final class SimpleListView extends ListView {
   public SimpleListView(Context context) {
      super(context);
   }
}
