/*
 * RecyclerView holder whose icon field the constructor leaves null, for callers to assign after
 * creation.
 */
package app.imageholder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class ImageViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;

    public ImageViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
