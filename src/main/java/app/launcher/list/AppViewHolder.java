/*
 * Holds the icon and label views of one recent-app row, which RecentAppsAdapter assigns right
 * after construction.
 */
package app.launcher.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class AppViewHolder extends RecyclerView.ViewHolder {

    public ImageView iconView;
    public TextView labelView;

    public AppViewHolder(View view) {
        super(view);
    }
}
