/*
 * Feeds a RecyclerView with square cells, one per LauncherItem in items. Each cell shows a state
 * image picked by the item's hidden flag, the item's bitmap and its title. Taps are routed to an
 * ItemClickListener built with this adapter, the item, the holder and code 2.
 */
package app.iconlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.folder.LauncherItem;
import app.search.ItemClickListener;
import app.tasks.ActionHandler;

import java.util.ArrayList;

public final class IconAdapter extends RecyclerView.Adapter {
    public ArrayList items;
    public ActionHandler listener;
    public LayoutInflater inflater;
    public RecyclerView recyclerView;

    @Override
    public IconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(2131558501, parent, false);
        IconViewHolder holder = new IconViewHolder(view);
        holder.iconView = (ImageView)view.findViewById(2131361957);
        holder.badgeView = (ImageView)view.findViewById(2131361958);
        holder.titleView = (TextView)view.findViewById(2131361959);

        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Each cell side is a quarter of the list's measured width, giving four cells per row:
        // 1080 px gives 270 px squares. Before the RecyclerView is measured this is 0.
        int width = recyclerView.getMeasuredWidth() / 4;
        params.height = width;
        params.width = width;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec
                .makeMeasureSpec(width, View.MeasureSpec.EXACTLY));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder _holder, final int index) {
        IconViewHolder holder = (IconViewHolder)_holder;
        final LauncherItem item = (LauncherItem)items.get(index);
        holder.iconView.setImageResource(item.hidden ? 2131230882 : 2131230892);
        holder.badgeView.setImageBitmap(item.icon);
        holder.titleView.setText(item.title);
        holder.itemView.setOnClickListener(new ItemClickListener(this, item, holder, 2));
    }

    @Override
    public int getItemCount() {
        // A null items list counts as empty instead of throwing.
        return this.items != null ? this.items.size() : 0;
    }
}
