package app.imageholder;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the items of a grid evenly: edge is the gap left of, between and right of the columns,
 * spacing is a cell's width minus the item's. Column c is shifted so that its item starts at
 * edge + c * (item + edge); every row gets edge on top.
 */
public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int edge;
    public final int spacing;

    public SpacingItemDecoration(int edge, int spacing) {
        this.edge = edge;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int column = parent.getChildAdapterPosition(view) % ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        outRect.left = edge - column * (spacing - edge);
        outRect.top = edge;
    }
}
