package app.drawable2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import option.CustomizationOption;
import option.OptionAdapterCallback;

/**
 * One tile per option of the presenter, inflated from the option's own layout. A tile is activated
 * while its option is among the presenter's selected options (filteredItems) and selected while
 * the manager reports it applied; a tap goes to {@link OptionGridPresenter#selectOption} through the
 * tile's holder (WidgetActionListener kind 0).
 */
public final class OptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final OptionGridPresenter presenter;
    public final OptionAdapterCallback manager;

    public OptionAdapter(OptionGridPresenter presenter, OptionAdapterCallback manager) {
        this.presenter = presenter;
        this.manager = manager;
    }

    @Override
    public int getItemCount() {
        return presenter.options.size();
    }

    @Override
    public int getItemViewType(int position) {
        return ((CustomizationOption) presenter.options.get(position)).getLayoutResId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new OptionViewHolder(view, presenter::selectOption);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CustomizationOption option = (CustomizationOption) presenter.options.get(position);
        View view = holder.itemView;
        // Set before binding: the tiles size their swatch padding from the activated state.
        view.setActivated(presenter.filteredItems.contains(option));
        view.setSelected(manager != null && option.isActive(manager));
        option.bindThumbnailTile(view);
        view.setOnClickListener(new WidgetActionListener(0, holder, option));
    }
}
