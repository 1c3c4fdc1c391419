package app.wallpaper.picker;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of the horizontal row of recommended wallpapers: every item but the first is set off
 * from the previous one by the grid spacing.
 */
public final class AppComparator extends RecyclerView.ItemDecoration {
    public final RecommendSectionController controller;

    public AppComparator(RecommendSectionController controller) {
        this.controller = controller;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = controller.context.getResources().getDimensionPixelSize(com.calleren.launcher.R.dimen.grid_spacing);
        }
    }
}
