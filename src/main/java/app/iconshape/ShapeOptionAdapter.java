/*
 * Fills one page of the shape grid with checkboxes, each showing an option's title and, when it
 * has one, its drawable above the text. Every page reports strokeColumns × pageRows cells. The
 * page index set by ShapeGridPageAdapter offsets each cell's position into picker.shapeOptions.
 * Cells past the end of that list are shown blank. Check state comes from picker.selectedShapes,
 * and user changes go through ShapeCheckListener.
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

import com.android.customization.model.shape.IconShapeOption;

import databinding.ShapeItemBinding;
import rounded.corners.roundcorner.R;

public final class ShapeOptionAdapter extends RecyclerView.Adapter {
     public final DisplayMetrics metrics;
     public final IconShapeSectionController picker;
     public final Context context;
      /**
       * Page index; it stays 0 unless ShapeGridPageAdapter sets it before binding.
       */
      public int page = 0;

    public ShapeOptionAdapter(IconShapeSectionController picker, Context context) {
        this.picker = picker;
        this.context = context;
        metrics = this.context.getResources().getDisplayMetrics();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ShapeItemBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.shape_item,
                parent,
                false
        );
        ShapeViewHolder viewHolder = new ShapeViewHolder(binding.getRoot());
        viewHolder.checkBox = binding.checkBox;
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShapeViewHolder viewHolder = (ShapeViewHolder) holder;
        ViewGroup.LayoutParams itemViewLP = viewHolder.itemView.getLayoutParams();
        // Cells are 22.5% of the screen width and 10% taller than wide; on a 1080 px wide screen
        // that is 243 px wide and 267 px tall.
        itemViewLP.width = (int) (0.9 * metrics.widthPixels / 4.0d);
        itemViewLP.height = (int) (itemViewLP.width * 1.1f);

        // For example, with 4 columns and 3 rows, position 5 on page 2 maps to option 2 * 12 + 5 =
        // 29.
        int index = page * picker.strokeColumns * picker.pageRows + position;
        if (index < picker.shapeOptions.size()) {
            final IconShapeOption icon = (IconShapeOption) picker.shapeOptions.get(index);
            viewHolder.checkBox.setText(icon.title);
            // The listener is cleared before setChecked so restoring a recycled view's state does
            // not fire an earlier listener and trigger a save.
            viewHolder.checkBox.setOnCheckedChangeListener(null);
            if (picker.selectedShapes.contains(icon)) {
                viewHolder.checkBox.setChecked(true);
            } else {
                viewHolder.checkBox.setChecked(false);
            }
            // Only positive drawable ids are loaded; options with an id of zero or below keep no
            // new drawable.
            if (((IconShapeOption) picker.shapeOptions.get(index)).drawableId > 0) {
                Drawable drawable = AppCompatResources.getDrawable(context, ((IconShapeOption) picker.shapeOptions.get(index)).drawableId);
                // The drawable's bounds are set explicitly because setCompoundDrawables uses them
                // as given; they are 62% of the cell width, so a 243 px cell gives 150 px.
                int value = (int) (itemViewLP.width * 0.62f);
                drawable.setBounds(0, 0, value, value);
                viewHolder.checkBox.setCompoundDrawables(null, drawable, null, null);
            }
            // The tag carries the option so ShapeCheckListener can find which shape was toggled.
            viewHolder.checkBox.setTag(picker.shapeOptions.get(index));
            viewHolder.checkBox.setOnCheckedChangeListener(new ShapeCheckListener(this));
        } else {
            // Blank cells past the end of the list have no listener, so toggling them changes
            // nothing.
            viewHolder.checkBox.setText("");
            viewHolder.checkBox.setOnCheckedChangeListener(null);
            viewHolder.checkBox.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return picker.strokeColumns * picker.pageRows;
    }

}
