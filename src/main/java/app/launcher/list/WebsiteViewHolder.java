/*
 * Holds the icon and title views of one website tile, which WebsiteAdapter assigns right after
 * construction.
 */
package app.launcher.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class WebsiteViewHolder extends RecyclerView.ViewHolder {

    public ImageView iconView;
    public TextView titleView;

    public WebsiteViewHolder(View view) {
        super(view);
    }
}
