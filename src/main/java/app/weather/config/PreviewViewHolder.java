package app.weather.config;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/** One row of the weather widget style list: the style's preview image. */
public class PreviewViewHolder extends RecyclerView.ViewHolder {
    public final ImageView imageView;

    public PreviewViewHolder(ImageView imageView) {
        super(imageView);
        this.imageView = imageView;
    }
}
