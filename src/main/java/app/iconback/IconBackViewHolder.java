/*
 * Holds one pager page's view plus the binding onCreateViewHolder attaches after construction.
 */
package app.iconback;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.iconback.databinding.IconBackItemBinding;

public final class IconBackViewHolder extends RecyclerView.ViewHolder {

    public IconBackItemBinding binding;

    public IconBackViewHolder(View itemView) {
        super(itemView);
    }
}
