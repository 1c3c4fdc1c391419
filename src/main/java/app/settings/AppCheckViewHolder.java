/*
 * Holder that keeps one app row's checkbox, icon, title and divider view.
 * AppBadgeAdapter.onCreateViewHolder fills these fields after inflation.
 */
package app.settings;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class AppCheckViewHolder extends RecyclerView.ViewHolder {
    public CheckBox checkBox;
    public ImageView icon;
    public TextView title;
    public View line;

    public AppCheckViewHolder(View itemView) {
        super(itemView);
    }
}
