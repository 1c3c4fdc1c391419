/*
 * Holds the title view of one hot-word chip, which HotWordAdapter assigns after construction.
 */
package app.launcher.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class HotWordViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;

    public HotWordViewHolder(View view) {
        super(view);
    }
}
