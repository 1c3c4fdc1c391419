/*
 * Row holder for PrimeFeatureAdapter; onCreateViewHolder sets binding right after construction, so
 * it is null before that.
 */
package app.billing;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ImageTextBinding;

public final class FeatureViewHolder extends RecyclerView.ViewHolder {
    public ImageTextBinding binding;

    public FeatureViewHolder(View view) {
        super(view);
    }
}
