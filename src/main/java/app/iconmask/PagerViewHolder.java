/*
 * Holds one pager page, whose root view is the grid RecyclerView kept in list.
 */
package app.iconmask;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PagerViewHolder extends RecyclerView.ViewHolder {
    public RecyclerView list;
    public PagerViewHolder(View view) {
        super(view);
    }
}
