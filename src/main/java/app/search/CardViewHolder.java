/*
 * Holds a card row's title and icon views. The constructor leaves both null, and CardAdapter fills
 * them after inflating.
 */
package app.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class CardViewHolder extends RecyclerView.ViewHolder {
    public ImageView iconView;
    public TextView titleView;

    public CardViewHolder(View itemView) {
        super(itemView);
    }
}
