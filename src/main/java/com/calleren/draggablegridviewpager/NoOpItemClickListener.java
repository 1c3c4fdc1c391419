/*
 * Item-click listener with an empty handler, so item taps have no effect.
 */
package com.calleren.draggablegridviewpager;

import android.view.View;
import android.widget.AdapterView;

public final class NoOpItemClickListener implements AdapterView.OnItemClickListener {
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
