/*
 * Wraps a grid cell and looks up its image view once, at creation, so binding need not search the
 * layout again.
 */
package app.tasks;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class ThumbnailViewHolder extends RecyclerView.ViewHolder {
    /**
     * Null when the inflated layout has no view with that id; WallpaperLocalAdapter checks for
     * this before loading an image.
     */
    public final ImageView thumbnail;

    public ThumbnailViewHolder(View view) {
        super(view);
        this.thumbnail = (ImageView) view.findViewById(2131363789);
    }
}
