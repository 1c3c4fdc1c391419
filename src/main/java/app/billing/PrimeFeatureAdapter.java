/*
 * RecyclerView adapter that lists the view's FeatureItems as icon-and-text rows. The constructor
 * derives one square icon size from the screen's short side. onBindViewHolder applies that size to
 * each row's image before setting its title and icon.
 */
package app.billing;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ImageTextBinding;

import com.calleren.da.billing.PrimeActivityShowView;
import com.calleren.launcher.R;

public final class PrimeFeatureAdapter extends RecyclerView.Adapter {
    public final PrimeActivityShowView view;
    public int itemSize;

    public PrimeFeatureAdapter(PrimeActivityShowView primeActivityShowView) {
        this.view = primeActivityShowView;
        this.itemSize = 0;
        DisplayMetrics displayMetrics = primeActivityShowView.getResources().getDisplayMetrics();
        // 56 px per 360 px of the short side. A 1080 px short side gives 1080 * 56 / 360 = 168
        // px.
        this.itemSize = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) * 56 / 360;
    }

    @Override
    public final int getItemCount() {
        // The count comes straight from the view's list, so the adapter keeps no copy of its own.
        return view.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FeatureViewHolder item = (FeatureViewHolder) viewHolder;
        // Items must be FeatureItem instances; anything else fails this cast.
        FeatureItem item2 = (FeatureItem) view.items.get(position);

        View imageView = item.binding.imageView;
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

        // Width and height both become itemSize, so the icon is square; the existing params object
        // is changed in place.
        layoutParams.height = layoutParams.width = this.itemSize;
        ImageTextBinding itemView = item.binding;

        itemView.textView.setText(item2.title);
        itemView.imageView.setImageResource(item2.iconRes);

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with a null parent and not attached; RecyclerView attaches the root itself.
        ImageTextBinding binding = DataBindingUtil.inflate(LayoutInflater.from(view.context), R.layout.prime_show_item,
                (ViewGroup) null, false, DataBindingUtil.getDefaultComponent());
        FeatureViewHolder viewHolder = new FeatureViewHolder(binding.getRoot());
        viewHolder.binding = binding;
        return viewHolder;
    }
}
