package app.iconmask;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class MaskSpacingDecoration extends RecyclerView.ItemDecoration {
    public final MaskPagerAdapter adapter;
    public final DisplayMetrics metrics;

    public MaskSpacingDecoration(MaskPagerAdapter adapter, DisplayMetrics displayMetrics) {
        this.adapter = adapter;
        this.metrics = displayMetrics;
    }


    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(rect, view, parent, state);
        int widthPixels = this.metrics.widthPixels;
        // Each of the four columns uses 73% of its share of the padded width.
        int itemSize = (int) (((float) (((widthPixels - this.adapter.picker.sectionView.getPaddingLeft()) - this.adapter.picker.sectionView.getPaddingRight()) / 4)) * 0.73f);
        // Example: width 1080 and padding 40+40 give 1000/4=250 (the int division comes first), so
        // the item is 182. A parent of 1000 leaves 272: gap 54, overlap 68.
        int gap = (parent.getMeasuredWidth() - (itemSize * 4)) / 5;
        int overlap = (parent.getMeasuredWidth() - (itemSize * 4)) / 4;
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        int column = childAdapterPosition % 4;
        // Left shrinks by overlap minus gap per column: 54, 40, 26, 12. The column restarts on
        // each row.
        int left = ((column + 1) * gap) - (column * overlap);
        rect.left = left;
        rect.right = 0;
    }
}
