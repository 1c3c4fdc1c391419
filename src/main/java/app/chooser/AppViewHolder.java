package app.chooser;

import androidx.recyclerview.widget.RecyclerView;

/** A row of the app picker, holding its views. */
public final class AppViewHolder extends RecyclerView.ViewHolder {
    public final AppRowBinding binding;

    public AppViewHolder(AppRowBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
