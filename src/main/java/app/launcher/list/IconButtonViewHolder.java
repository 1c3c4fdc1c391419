/*
 * Holds the icon button and title of one search-result item; SearchResultsAdapter fills both
 * fields after construction.
 */
package app.launcher.list;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class IconButtonViewHolder extends RecyclerView.ViewHolder {

    public ImageButton iconButton;
    public TextView titleView;

    public IconButtonViewHolder(View view) {
        super(view);
    }
}
