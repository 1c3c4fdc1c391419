/*
 * Holder that keeps the frame, icon and title views of one DrawableGridAdapter cell. The adapter
 * assigns these fields right after inflating.
 */
package app.settings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class BackgroundViewHolder extends RecyclerView.ViewHolder {
    public FrameLayout frame;
    public ImageView icon;
    public TextView title;

    public BackgroundViewHolder(View itemView) {
        super(itemView);
    }
}
