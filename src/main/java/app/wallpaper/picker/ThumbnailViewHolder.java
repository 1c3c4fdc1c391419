/*
 * Holds a thumbnail row's image and title views; both stay null until the caller assigns them.
 */
package app.wallpaper.picker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ThumbnailViewHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public TextView title;

    public ThumbnailViewHolder(View view) {
        super(view);
    }
}
