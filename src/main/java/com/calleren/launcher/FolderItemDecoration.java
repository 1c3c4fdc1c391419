/*
 * RecyclerView decoration that adds a small top gap above the first four items.
 */
package com.calleren.launcher;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class FolderItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(rect, view, parent, state);
        if (parent.getChildLayoutPosition(view) < 4) {
            // This is 3 dp in pixels, using the system display density, so 3 * 2.0 gives 6 px on a
            // density-2 screen; the cast drops any fraction.
            rect.top = (int) ((3 * Resources.getSystem().getDisplayMetrics().density));
        }
    }
}
