/*
 * Lists a DecorationSection's decoration options two per row, each cell showing the option's
 * preview images. When the enable_grid_iconback flag is on, each preview image becomes its own
 * toggle wired to BackOptionClickListener, and its selection is read from the section's
 * selectedOptions. Otherwise the whole option cell is a single-select target wired to
 * DecorationClickListener and compared with selectedOption. The section owns all the data; the
 * adapter only reads it and installs listeners.
 */
package app.icon;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.customization.model.decorator.IconDecOption;
import com.lib.request.Request;

import databinding.IconOptionItemBinding;

import java.util.ArrayList;

public final class OptionsAdapter extends RecyclerView.Adapter {
    public final DisplayMetrics metrics;
    public final DecorationSection owner;

    public OptionsAdapter(DecorationSection section) {
        super();
        this.owner = section;
        metrics = section.context.getResources().getDisplayMetrics();
    }

    // Each row holds two options
    @Override
    public final int getItemCount() {
        // Rounds up, so 5 options give 2 + 1 = 3 rows.
        return owner.options.size() / 2 + owner.options.size() % 2;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        IconOptionItemBinding binding = IconOptionItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        OptionViewHolder optionViewHolder = new OptionViewHolder(binding.getRoot());
        optionViewHolder.binding = binding;
        return optionViewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OptionViewHolder optionViewHolder = (OptionViewHolder) holder;
        int displayWidth = metrics.widthPixels;
        RecyclerView parent = owner.recyclerView;
        // Based on the display width, not the RecyclerView's own width; 1080 px with 40 px padding
        // on each side gives (1080 - 80) / 4 = 250.
        int width = (displayWidth - parent.getPaddingLeft() - parent.getPaddingRight()) / 4;
        // A width of 250 gives a height of 275.
        int height = (int) (width * 1.1f);
        ArrayList arrayList = owner.options;

        IconDecOption firstDecOption = (IconDecOption) arrayList.get(position * 2);
        IconOptionItemBinding optionItemBinding = optionViewHolder.binding;
        ViewGroup.LayoutParams firstParams = optionItemBinding.firstOption.getLayoutParams();
        // Each option cell spans the full usable width, 4 × 250 = 1000 px in that example.
        firstParams.width = width * 4;
        firstParams.height = height;
        ViewGroup.LayoutParams secondParams = optionItemBinding.secondOption.getLayoutParams();
        secondParams.width = width * 4;
        secondParams.height = height;
        // Previews are square, 250 × 0.73 = 182 px after truncation.
        int innerWidth = (int) (width * 0.73f);
        // The row position, not the option index, is passed on as the click position.
        bindPreviews(optionItemBinding.firstOption, firstDecOption, innerWidth, innerWidth, position);
        if (arrayList.size() > (position * 2) + 1) {
            IconDecOption secondDecOption = (IconDecOption) arrayList.get((position * 2) + 1);
            optionItemBinding.secondOption.setVisibility(View.VISIBLE);
            bindPreviews(optionItemBinding.secondOption, secondDecOption, innerWidth, innerWidth, position);
        } else {
            // INVISIBLE rather than GONE keeps the row's layout. The selected flag and listener
            // are cleared because the recycled view may hold the previous option's state.
            optionItemBinding.secondOption.setVisibility(View.INVISIBLE);
            optionItemBinding.secondOption.setSelected(false);
            optionItemBinding.secondOption.setOnClickListener(null);
        }
    }

    /**
     * i and i5 are the preview width and height, and i6 is the adapter row. The layout needs at
     * least as many children as iconMarkBean.data has entries.
     */
    public final void bindPreviews(ConstraintLayout layout, IconDecOption iconDecOption, int i, int i5, int i6) {
        int i2 = 0;
        while (true) {
            if (i2 >= iconDecOption.iconMarkBean.data.length) {
                break;
            }
            View childAt = layout.getChildAt(i2);
            ViewGroup.LayoutParams layoutParams = childAt.getLayoutParams();
            layoutParams.width = i;
            layoutParams.height = i5;
            Request.Companion companion = Request.Companion;
            // Each child gets one data entry, loaded with the option's shared previewUrl.
            companion.setPreview(owner.context, childAt, iconDecOption.iconMarkBean.data[i2], iconDecOption.iconMarkBean.previewUrl);
            if (owner.context.getResources().getBoolean(R.bool.enable_grid_iconback)) {
                childAt.setBackgroundResource(R.drawable.bg_grid_iconback_editor);
                // Reset first because the view is recycled; the loop below reselects it.
                childAt.setSelected(false);
                childAt.setOnClickListener(null);
                for (int i7 = 0; i7 < owner.selectedOptions.size(); i7++) {
                    IconDecOption decOption = (IconDecOption) owner.selectedOptions.get(i7);
                    // A preview is selected when any chosen entry has this child's position as its
                    // index and the same title, matching how BackOptionClickListener stores its
                    // copies.
                    if (decOption.index == i2 && TextUtils.equals(decOption.decTitle, iconDecOption.decTitle)) {
                        childAt.setSelected(true);
                    }
                }
                childAt.setOnClickListener(new BackOptionClickListener(this, childAt, iconDecOption, i2, 0));
            }
            i2++;
        }
        // In single-select mode the whole cell carries the selection, compared by equals with
        // selectedOption.
        if (!owner.context.getResources().getBoolean(R.bool.enable_grid_iconback)) {
            ConstraintLayout findViewById = layout;
            if (iconDecOption.equals(owner.selectedOption)) {
                findViewById.setSelected(true);
            } else {
                findViewById.setSelected(false);
            }
            findViewById.setOnClickListener(new DecorationClickListener(this, iconDecOption, i6, 0));
        }
    }
}
