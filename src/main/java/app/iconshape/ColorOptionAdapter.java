/*
 * Supplies a fixed row of eight color choices to a RecyclerView, pairing each drawable in iconIds
 * with the label at the same index. Each bound item becomes a square sized from the screen width.
 * It is shown as selected when its position equals the controller's strokeMode. It also gets a
 * ClickHandler built from its position, the value 2 and this adapter.
 */
package app.iconshape;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.calleren.launcher.ClickHandler;

import databinding.ColorItemBinding;
import rounded.corners.roundcorner.R;

public final class ColorOptionAdapter extends RecyclerView.Adapter {
     public final IconShapeSectionController picker;
    public final DisplayMetrics metrics;
    public final Context context;
    /**
     * iconIds and labels are read by the same position, and getItemCount uses only iconIds, so
     * both arrays must keep the same length and order.
     */
    public final int[] iconIds = {
            R.drawable.blk,
            R.drawable.trans,
            R.drawable.white,
            R.drawable.blue,
            R.drawable.grn,
            R.drawable.pnk,
            R.drawable.auto,
            R.drawable.morecolor
    };

    public final String[] labels = {
            "None", "Translucent",
            "White", "Blue",
            "Green", "Pink",
            "Auto fit", "More"
    };

    public ColorOptionAdapter(IconShapeSectionController picker, Context context) {
        this.picker = picker;
        this.context = context;
        // The display metrics are read once here and reused for every item's size.
        metrics = context.getResources().getDisplayMetrics();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ColorItemBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.color_item,
                parent,
                false
        );
        ColorViewHolder holder = new ColorViewHolder(binding.getRoot());
        // The binding is kept on the holder so onBindViewHolder can reach the item's views
        // directly.
        holder.binding = binding;
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ColorViewHolder colorHolder = (ColorViewHolder) holder;

        ViewGroup.LayoutParams itemViewlp = colorHolder.binding.itemLayout.getLayoutParams();
        // Four items span 90% of the screen width; for example, a 1080 px wide screen gives 0.9 *
        // 1080 / 4 = 243 px per side.
        int size = (int) (0.9 * metrics.widthPixels / 4.0d);
        itemViewlp.height = itemViewlp.width = size;

        ViewGroup.LayoutParams lp = colorHolder.binding.itemLayout.getLayoutParams();
        lp.height = lp.width = size;
        // Only the item whose position equals strokeMode is marked selected, so at most one color
        // appears chosen.
        colorHolder.binding.colorImage.setSelected(picker.strokeMode == position);

        Drawable drawable = AppCompatResources.getDrawable(context, iconIds[position]);
        colorHolder.binding.colorImage.setImageDrawable(drawable);
        colorHolder.binding.colorName.setText(labels[position]);
        colorHolder.binding.colorImage.setOnClickListener(new ClickHandler(position, 2, this));
    }

    @Override
    public int getItemCount() {
        return iconIds.length;
    }

}
