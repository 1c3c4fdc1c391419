/*
 * Binds CardManager's cards list to a RecyclerView, one CardViewHolder per SearchItem. Each row
 * shows the item's title, an icon picked by its selected flag and a title color that also follows
 * that flag. Tapping the icon runs an ItemClickListener in mode 0, which flips selected and
 * rebinds the row. The adapter keeps no list of its own, so any change to manager.cards needs a
 * notify call before it shows.
 */
package app.search;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.search.CardManager;

public final class CardAdapter extends RecyclerView.Adapter {
    public final CardManager manager;

    public CardAdapter(CardManager manager) {
        super();
        this.manager = manager;
    }

    public final int getItemCount() {
        return this.manager.cards.size();
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CardViewHolder holder = (CardViewHolder) viewHolder;
        SearchItem item = (SearchItem) this.manager.cards.get(position);
        holder.titleView.setText(item.title);
        if (item.selected) {
            holder.iconView.setImageResource(2131231714);
        } else {
            holder.iconView.setImageResource(2131231715);
        }

        TextView titleView = holder.titleView;
        // Selected items get the darker #ff666666 and unselected ones the lighter #ffcccccc,
        // matching the icon choice above.
        String color = "#ff666666";
        if (!item.selected) {
            color = "#ffcccccc";
        }

        titleView.setTextColor(Color.parseColor(color));
        // A fresh listener is made on every bind, so it holds the item and holder of this
        // position, and a recycled row drops the old one.
        holder.iconView.setOnClickListener(new ItemClickListener(this, item, holder, 0));
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CardViewHolder holder = new CardViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131558534, parent, false));
        holder.titleView = holder.itemView.findViewById(2131363686);
        holder.iconView = holder.itemView.findViewById(2131363207);
        ImageView markView = holder.itemView.findViewById(2131363193);
        return holder;
    }
}
