package app.chooser;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.search.ItemClickListener;

import com.liblauncher.compat.ComponentKey;
import com.welrovan.select.activities.ChoseAppsActivity;

/**
 * Rows of the app picker: each app of the activity's list with a check box that shows whether its
 * key is in the activity's selection. A tap toggles the selection (up to the activity's maxCount).
 */
public final class AppListAdapter extends RecyclerView.Adapter {
    public final ChoseAppsActivity activity;

    public AppListAdapter(ChoseAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        return activity.apps.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppViewHolder(AppRowBinding.create(parent.getContext()));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AppViewHolder holder = (AppViewHolder) viewHolder;
        ChoseAppsActivity.AppRow app = activity.apps.get(position);
        ComponentKey key = app.key;
        holder.binding.icon.setImageDrawable(app.icon);
        holder.binding.title.setText(app.label);
        holder.binding.checkBox.setChecked(activity.selectedKeys.contains(key));
        holder.itemView.setOnClickListener(new ItemClickListener(this, holder, key, 1));
    }
}
