/*
 * Holder that keeps the icon, badge and title views of one inflated cell, so binding skips
 * repeated view lookups.
 */
package app.iconlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class IconViewHolder extends RecyclerView.ViewHolder {
    public ImageView iconView;
    public ImageView badgeView;
    public TextView titleView;

    public IconViewHolder(View itemView) {
        super(itemView);
    }
}
