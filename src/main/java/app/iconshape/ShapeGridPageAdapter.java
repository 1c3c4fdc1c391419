/*
 * Splits the controller's shape options into pager pages. Each page is a RecyclerView laid out as
 * a vertical grid with strokeColumns columns. Each page is bound to a new ShapeOptionAdapter that
 * is told its page index. The page count is the number of options divided by strokeColumns ×
 * pageRows, rounded up.
 */
package app.iconshape;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import rounded.corners.roundcorner.R;

public final class ShapeGridPageAdapter extends RecyclerView.Adapter {
     public final IconShapeSectionController model;
   public final Context context;

    public ShapeGridPageAdapter(IconShapeSectionController picker, Context context) {
        this.model = picker;
        this.context = context;
    }
       @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
           View itemView = LayoutInflater.from(context).inflate(R.layout.recycle_view, parent, false);
           PageViewHolder viewHolder = new PageViewHolder(itemView);
           viewHolder.recyclerView = (RecyclerView) itemView;
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
         PageViewHolder viewHolder = (PageViewHolder) holder;
        // A new adapter is made per bind so its page index is set before it is attached to the
        // page's RecyclerView.
        ShapeOptionAdapter optionAdapter = new ShapeOptionAdapter(model, context);
        optionAdapter.page = position;
        viewHolder.recyclerView.setAdapter(optionAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(context, model.strokeColumns, GridLayoutManager.VERTICAL, false);
        viewHolder.recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public int getItemCount() {
        // For example, 4 columns, 3 rows and 26 options give 26 / 12 = 2 full pages, and the
        // remainder 2 adds a third; no options gives zero pages.
        int count = model.shapeOptions.size() / (model.strokeColumns * model.pageRows);
        if (model.shapeOptions.size() % (model.strokeColumns * model.pageRows) > 0) {
            count += 1;
        }
        return count;
    }

}
