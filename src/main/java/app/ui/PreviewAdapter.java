/*
 * Adapter over the static ThemePreviewActivity.themeList, which ShapeSource refills off the main
 * thread and then asks to be redrawn. The item count and every bind read that shared list, so its
 * contents should stay the same between that refresh and the binds that follow. The grid layout
 * manager and spacing decoration are exposed as fields and share the same column count.
 */
package app.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.theme.R;
import com.welrovan.theme.store.ThemePreviewActivity;

import app.tasks.GridSpacingDecoration;
import app.theme.binding.ThemeItemBinding;
import model.IconEntry;

/**
 * The sample icons of a theme preview: one cell (icon and label) per entry of
 * ThemePreviewActivity.themeList, showing the themed icon once the loader has made it and the
 * app's own icon until then, in a grid of COLUMNS columns.
 */
public final class PreviewAdapter extends RecyclerView.Adapter<ProductViewHolder> {
    public static final int COLUMNS = 4;

    public final ThemePreviewActivity activity;
    public final GridLayoutManager layoutManager;
    public final GridSpacingDecoration itemDecoration;

    public PreviewAdapter(ThemePreviewActivity activity, Context context) {
        this.activity = activity;
        this.layoutManager = new GridLayoutManager(context, COLUMNS);
        // Converts 12 dp to pixels at the display density and rounds the result, so a density of
        // 3.0 gives 36 px.
        int spacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f,
                context.getResources().getDisplayMetrics()));
        this.itemDecoration = new GridSpacingDecoration(spacing, COLUMNS);
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes attachToRoot as false because RecyclerView adds the item view to the parent
        // itself.
        ThemeItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.theme_preview_item, parent, false);
        ProductViewHolder holder = new ProductViewHolder(binding.getRoot());
        // Keeps the binding on the holder so binds can reach the title and icon directly.
        holder.binding = binding;
        return holder;
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        IconEntry entry = ThemePreviewActivity.themeList.get(position);
        holder.binding.title.setText(entry.label);
        // themedIcon stays null until the loader has themed it.
        holder.binding.icon.setImageBitmap(entry.themedIcon != null ? entry.themedIcon : entry.icon);
    }

    @Override
    public int getItemCount() {
        return ThemePreviewActivity.themeList.size();
    }
}
