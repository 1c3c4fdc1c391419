/*
 * Supplies the ViewPager2 with one page per group of eight options, each page a RecyclerView grid.
 * Binding a page builds a fresh MaskGridAdapter for that page index and a vertical
 * GridLayoutManager with picker.columns spans, so cells fill left to right, then top to bottom.
 */
package app.iconmask;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class MaskPagerAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final IconMaskSection picker;

    public MaskPagerAdapter(IconMaskSection section, Context context) {
        this.picker = section;
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        // Same ceiling division as the dot count in IconMaskSection, so pages and dots stay equal;
        // 9 options give 1 + 1 = 2 pages.
        int size = this.picker.options.size() / (this.picker.columns * this.picker.rows);
        if (this.picker.options.size() % (this.picker.columns * this.picker.rows) > 0) {
            size++;
        }
        return size;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PagerViewHolder pagerViewHolder = (PagerViewHolder) viewHolder;
        Context context = this.context;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        IconMaskSection picker = this.picker;
        // A new grid adapter on each bind replaces whatever page this recycled view showed before.
        MaskGridAdapter maskGridAdapter = new MaskGridAdapter(picker, context, displayMetrics);
        maskGridAdapter.page = position;
        // Recycled page views keep their decoration, so it is added only once; without this check,
        // spacing would stack on every rebind.
        if (pagerViewHolder.list.getItemDecorationCount() == 0) {
            pagerViewHolder.list.addItemDecoration(new MaskSpacingDecoration(this, displayMetrics));
        }
        RecyclerView recyclerView = pagerViewHolder.list;
        recyclerView.setAdapter(maskGridAdapter);
        // The grid fills rows of picker.columns cells.
        recyclerView.setLayoutManager(new GridLayoutManager(context, picker.columns, GridLayoutManager.VERTICAL, false));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The inflated root is itself the grid RecyclerView, stored on the holder for binding.
        RecyclerView list = (RecyclerView) LayoutInflater.from(this.context).inflate(2131558963, viewGroup, false);
        PagerViewHolder pagerViewHolder = new PagerViewHolder(list);
        pagerViewHolder.list = list;
        return pagerViewHolder;
    }
}
