/*
 * Holds the container, thumbnail image and badge of one wallpaper grid cell. The fields start null
 * and are filled by WallpaperStoreAdapter.onCreateViewHolder after construction.
 */
package app.store;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evmeria.utils.RoundRectImageView;

public final class ThumbnailViewHolder extends RecyclerView.ViewHolder {
    public ConstraintLayout container;
    public RoundRectImageView thumbnail;
    public ImageView badge;

    public ThumbnailViewHolder(View view) {
        super(view);
    }
}
