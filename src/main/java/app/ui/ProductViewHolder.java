/*
 * Row holder whose ThemeItemBinding is assigned after construction and stays null until then.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.theme.binding.ThemeItemBinding;

public final class ProductViewHolder extends RecyclerView.ViewHolder {
    public ThemeItemBinding binding;

    public ProductViewHolder(View view) {
        super(view);
    }
}
