/*
 * Feeds a ViewPager2 with pages of icon-back options, each page showing up to `columns` options in
 * fixed cells taken from the controller's shared options list. onBindViewHolder sizes the three
 * cells from the screen width and the section padding, then hands each filled cell to
 * bindOptionRow, which loads previews into that cell's children and wires click listeners. A
 * boolean resource picks the mode: per-icon selection matched against the controller's
 * pendingOptions, or whole-option selection matched against selectedOption. The adapter reads the
 * controller's options, columns, pendingOptions and selectedOption on every bind, so the
 * controller must set them before the pager asks for pages.
 */
package app.iconback;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.iconback.databinding.IconBackItemBinding;
import app.icon.BackOptionClickListener;
import app.icon.DecorationClickListener;

import com.android.customization.model.iconback.IconBackOption;
import com.lib.request.Request;

import java.util.ArrayList;

public final class IconBackAdapter extends RecyclerView.Adapter {

    /**
     * Read once at construction; its width drives every cell and icon size in onBindViewHolder.
     */
    public final DisplayMetrics displayMetrics;
    public final IconBackSectionController presenter;

    public IconBackAdapter(IconBackSectionController presenter) {
        this.presenter = presenter;
        // presenter.context must already be set, or this dereference throws.
        displayMetrics = presenter.context.getResources().getDisplayMetrics();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated without attaching to the parent, because RecyclerView attaches item views
        // itself.
        IconBackItemBinding binding = DataBindingUtil.inflate(inflater, 2131558702, parent, false,
                DataBindingUtil.getDefaultComponent());
        IconBackViewHolder iconBackViewHolder = new IconBackViewHolder(binding.getRoot());
        // Kept on the holder so onBindViewHolder reaches the three cells without lookups.
        iconBackViewHolder.binding = binding;
        return iconBackViewHolder;
    }

    // One page per group of `columns` options.
    @Override
    public int getItemCount() {
        IconBackSectionController presenter = this.presenter;
        // Ceiling division: 7 options in 3 columns gives 2 + 1 = 3 pages; a zero column count
        // throws ArithmeticException.
        return presenter.options.size() / presenter.columns + (presenter.options.size() % presenter.columns > 0 ? 1 : 0);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pageIndex) {
        IconBackViewHolder iconBackViewHolder = (IconBackViewHolder) viewHolder;
        int screenWidth = displayMetrics.widthPixels;
        IconBackSectionController presenter = this.presenter;
        // A quarter of the usable width; for example 1080 px with 24 px padding on each side gives
        // (1080 - 48) / 4 = 258.
        int childMarginSize = ((screenWidth - presenter.sectionView.getPaddingLeft()) - presenter.sectionView.getPaddingRight()) / 4;
        // Cell height is 10% more than that quarter: 258 becomes 283 after truncation.
        int viewHeight = (int) (((float) childMarginSize) * 1.1f);
        ArrayList options = presenter.options;
        int columns = presenter.columns;
        // Index of this page's first option; with 3 columns, page 2 starts at 6.
        int posIndex = pageIndex * columns;
        IconBackOption firstOption = (IconBackOption) options.get(posIndex);
        View view = iconBackViewHolder.binding.firstCell;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Four quarters make the cell the usable width rounded down to a multiple of four, here
        // 1032.
        layoutParams.width = childMarginSize * 4;
        layoutParams.height = viewHeight;
        IconBackItemBinding iconBackItemBinding = iconBackViewHolder.binding;
        View secondCell = iconBackItemBinding.secondCell;
        ViewGroup.LayoutParams layoutParams2 = secondCell.getLayoutParams();
        layoutParams2.width = childMarginSize * 4;
        layoutParams2.height = viewHeight;
        View thirdCell = iconBackItemBinding.thirdCell;
        ViewGroup.LayoutParams layoutParams3 = thirdCell.getLayoutParams();
        layoutParams3.width = childMarginSize * 4;
        layoutParams3.height = viewHeight;
        // Icons are square at 73% of the quarter, so 258 gives 188.
        int containWidth = (int) (((float) childMarginSize) * 0.73f);
        int containHeight = containWidth;
        // The first cell always has an option, since getItemCount only counts pages that start
        // inside the list.
        bindOptionRow(iconBackViewHolder.binding.firstCell, firstOption, containWidth, containHeight, pageIndex);
        // The second cell is filled only when the list extends past this page's first option.
        if (options.size() > posIndex + 1) {
            IconBackOption secondOption = (IconBackOption) options.get(posIndex + 1);
            View secondView = iconBackViewHolder.binding.secondCell;
            secondView.setVisibility(View.VISIBLE);
            bindOptionRow(iconBackViewHolder.binding.secondCell, secondOption, containWidth, containHeight, pageIndex);
        } else {
            View secondView2 = iconBackViewHolder.binding.secondCell;
            // INVISIBLE keeps the cell's space so the row does not shift, and clearing selection
            // and listener stops a recycled holder from keeping the previous option's state.
            secondView2.setVisibility(View.INVISIBLE);
            secondView2.setSelected(false);
            secondView2.setOnClickListener(null);
        }
        // Only a three-column layout uses the third cell; any other column count hides it below.
        if (columns == 3) {
            if (options.size() > posIndex + 2) {
                IconBackOption thirdOption = (IconBackOption) options.get(posIndex + 2);
                View thirdView = iconBackViewHolder.binding.thirdCell;
                thirdView.setVisibility(View.VISIBLE);
                bindOptionRow(iconBackViewHolder.binding.thirdCell, thirdOption, containWidth, containHeight, pageIndex);
                return;
            }
            View thirdView = iconBackViewHolder.binding.thirdCell;
            thirdView.setVisibility(View.INVISIBLE);
            thirdView.setSelected(false);
            thirdView.setOnClickListener(null);
            return;
        }
        // GONE removes the third cell from the layout entirely for non-three-column pages.
        iconBackViewHolder.binding.thirdCell.setVisibility(View.GONE);
    }

    /**
     * iconWidth and viewHeight are the icon width and height. index is the page position, not the
     * option's place in the list. The layout needs at least as many children as the option has
     * data entries.
     */
    public final void bindOptionRow(ConstraintLayout layout, IconBackOption iconOption, int iconWidth, int viewHeight, int index) {
        // Each data entry of the option's mark bean becomes one icon preview, drawn into the
        // layout child at the same index.
        for (int iconIndex = 0; iconIndex < iconOption.iconMarkBean.data.length; iconIndex++) {
            View childAt = layout.getChildAt(iconIndex);
            ViewGroup.LayoutParams layoutParams = childAt.getLayoutParams();
            layoutParams.width = iconWidth;
            layoutParams.height = viewHeight;
            // Uses the previewUrl that IconBackOptionMapper copied into the mark bean.
            Request.Companion.setPreview(presenter.context, childAt, iconOption.iconMarkBean.data[iconIndex], iconOption.iconMarkBean.previewUrl);
            // With this flag each icon in the row is selectable on its own.
            if (presenter.context.getResources().getBoolean(2131034131)) {
                // Background, selection and listener are reset before being recomputed, since a
                // recycled child may still carry another option's state.
                childAt.setBackgroundResource(2131231618);
                childAt.setSelected(false);
                childAt.setOnClickListener(null);
                // A child ends up selected when any pending option has the same icon index and the
                // same backTitle; a duplicate match just selects it again.
                for (int i = 0; i < presenter.pendingOptions.size(); i++) {
                    IconBackOption previewOption = (IconBackOption) presenter.pendingOptions.get(i);
                    if (previewOption.index == iconIndex && TextUtils.equals(previewOption.backTitle, iconOption.backTitle)) {
                        childAt.setSelected(true);
                    }
                }
                childAt.setOnClickListener(new BackOptionClickListener(this, childAt, iconOption, iconIndex, 1));
            }
        }
        // In whole-option mode the layout itself is the selectable unit, selected when it equals
        // the controller's selectedOption.
        if (!presenter.context.getResources().getBoolean(2131034131)) {
            layout.setSelected(iconOption.equals(presenter.selectedOption));
            layout.setOnClickListener(new DecorationClickListener(this, iconOption, index, 1));
            return;
        }
        // In per-icon mode the layout takes no clicks, leaving them to its children.
        layout.setSelected(false);
        layout.setOnClickListener(null);
    }
}
