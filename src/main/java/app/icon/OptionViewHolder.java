/*
 * Holds the IconOptionItemBinding that OptionsAdapter.onCreateViewHolder attaches right after
 * construction.
 */
package app.icon;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import databinding.IconOptionItemBinding;

public final class OptionViewHolder extends RecyclerView.ViewHolder {

    public IconOptionItemBinding binding;

    public OptionViewHolder(View view) {
        super(view);
    }
}
