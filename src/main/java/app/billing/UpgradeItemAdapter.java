package app.billing;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ImageTextBinding;

import com.calleren.da.billing.UpgradePrimeDialogActivity;
import com.calleren.launcher.R;

/**
 * The feature rows of the prime activity (UpgradePrimeDialogActivity.items): an icon, made square
 * at 56 px per 360 px of the screen's short side, and a title.
 */
public final class UpgradeItemAdapter extends RecyclerView.Adapter {
    public final UpgradePrimeDialogActivity activity;
    public final int itemSize;

    public UpgradeItemAdapter(UpgradePrimeDialogActivity activity) {
        this.activity = activity;
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        this.itemSize = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) * 56 / 360;
    }

    @Override
    public int getItemCount() {
        return activity.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ImageTextBinding binding = ((FeatureViewHolder) viewHolder).binding;
        FeatureItem item = activity.items.get(position);
        View imageView = binding.imageView;
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = layoutParams.width = this.itemSize;
        binding.textView.setText(item.title);
        binding.imageView.setImageResource(item.iconRes);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ImageTextBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.prime_show_item,
                (ViewGroup) null, false, DataBindingUtil.getDefaultComponent());
        FeatureViewHolder viewHolder = new FeatureViewHolder(binding.getRoot());
        viewHolder.binding = binding;
        return viewHolder;
    }
}
