/*
 * Spaces RecyclerView grid cells so that outer edges get the full spacing and inner edges get half
 * on each side. Two neighbours' halves then add up to the spacing when it is even.
 */
package app.tasks;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;
    public final int spanCount;

    public GridSpacingDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(rect, view, parent, state);

        int full = spacing;
        int halfSide = spacing / 2;
        int halfTop = spacing / 2;
        int halfBottom = spacing / 2;

        int position = parent.getChildAdapterPosition(view);
        // The position is made one-based so the modulo test finds the first and last columns. With
        // spanCount 3 and spacing 16, position 0 gets left 16, top 16 and right 8; position 4 gets
        // 8 on the left, top and right. The bottom is always 8.
        int childAdapterPosition = position + 1;

        // Outer edges (first/last column, first row) get the full spacing, inner edges half
        rect.set(childAdapterPosition % spanCount == 1 ? full : halfSide,
                position < spanCount ? full : halfTop,
                childAdapterPosition % spanCount == 0 ? full : halfSide,
        halfBottom);
    }
}
