/*
 * Holder for one grid cell; its label field stays null until the adapter assigns it after
 * construction.
 */
package ui.appgrid;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class AppIconViewHolder extends RecyclerView.ViewHolder {
    public TextView label;

    public AppIconViewHolder(final View itemView) {
        super(itemView);
    }
}
