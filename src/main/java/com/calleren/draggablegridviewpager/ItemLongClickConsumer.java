/*
 * Long-click listener that does nothing but return true, marking every long click as handled.
 */
package com.calleren.draggablegridviewpager;

import android.view.View;
import android.widget.AdapterView;

public final class ItemLongClickConsumer implements AdapterView.OnItemLongClickListener {
    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return true;
    }
}
