/*
 * Holds one page of the shape grid, whose root view is itself the RecyclerView stored here.
 */
package app.iconshape;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PageViewHolder extends RecyclerView.ViewHolder {
    public RecyclerView recyclerView;

    public PageViewHolder(View itemView) {
        super(itemView);
    }

}
