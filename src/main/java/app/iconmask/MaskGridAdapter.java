/*
 * Binds one page of the mask grid. Each cell shows the option at page × 8 + position, sized from
 * the screen width and marked selected when the section's selected list holds it. MaskPagerAdapter
 * creates one instance per page and sets page before attaching it. Each tile's click goes to an
 * ItemClickListener of kind 6 carrying this adapter and the option.
 */
package app.iconmask;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.android.customization.model.mask.IconMaskOption;

import app.databinding.MaskItemBinding;
import app.launcher.list.ItemClickListener;

public final class MaskGridAdapter extends RecyclerView.Adapter {
    public final Context context;
    public int page = 0;
    public final IconMaskSection picker;
    public final DisplayMetrics metrics;

    public MaskGridAdapter(IconMaskSection section, Context context, DisplayMetrics displayMetrics) {
        this.picker = section;
        this.context = context;
        this.metrics = displayMetrics;
    }

    @Override
    public final int getItemCount() {
        IconMaskSection picker = this.picker;
        // The last page holds only what remains. With 4 options on page 0 this is min(8, 4) = 4; a
        // full page caps at 8.
        return Math.min(picker.columns * picker.rows, picker.options.size() - ((picker.columns * picker.rows) * this.page));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // A quarter of the screen width minus the section's side padding, divided as integers,
        // then scaled by 0.73 and truncated. For example, 1080 px with 48 px padding each side
        // gives 984 / 4 = 246, then 179.
        int itemSize = (int) (((float) (((this.metrics.widthPixels - this.picker.sectionView.getPaddingLeft()) - this.picker.sectionView.getPaddingRight()) / 4)) * 0.73f);
        ViewGroup.LayoutParams layoutParams = ((MaskViewHolder) viewHolder).itemView.getLayoutParams();
        layoutParams.width = itemSize;
        layoutParams.height = itemSize;
        IconMaskOption iconMaskOption = (IconMaskOption) this.picker.options.get((this.page * this.picker.columns * this.picker.rows) + position);
        boolean contains = this.picker.selected.contains(iconMaskOption);
        ImageView imageView = ((MaskViewHolder) viewHolder).icon;
        imageView.setSelected(contains);
        if (iconMaskOption.drawableId > 0) {
            Context context = this.context;
            imageView.setImageDrawable(AppCompatResources.getDrawable(context, iconMaskOption.drawableId));
            // In the localized-name set, every mask except the default gets this colour filter;
            // the fixed-name set shows its drawables unfiltered.
            if (!context.getResources().getBoolean(2131034133) && !"none".equals(iconMaskOption.iconMaskName)) {
                imageView.setColorFilter(-1973791);
            }
        }
        // position counts from the start of the page, so this applies to the first cell on each
        // page.
        if (position == 0) {
            imageView.setBackgroundDrawable(null);
        }
        // The tag and the click listener both carry this cell's option.
        imageView.setTag(iconMaskOption);
        imageView.setOnClickListener(new ItemClickListener(6, this, iconMaskOption));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Keeps the bound icon view on the holder, so binding never has to look it up again.
        MaskItemBinding maskItemBinding = (MaskItemBinding) DataBindingUtil.inflate(LayoutInflater.from(this.context), 2131558707, viewGroup, false);
        MaskViewHolder maskViewHolder = new MaskViewHolder(maskItemBinding.getRoot());
        maskViewHolder.icon = maskItemBinding.icon;
        return maskViewHolder;
    }
}
