/*
 * Click handler shared by three lists, with mode fixing the types of adapter, target and item.
 * Mode 0 flips a SearchItem's selected flag and rebinds its card row. Mode 1 toggles a
 * ComponentKey in the selectedKeys of the AppListAdapter's activity, refusing with a toast to add
 * past maxCount, and then rebinds the row. Other modes toggle a LauncherItem's hidden flag,
 * refusing with a toast to hide one more once the hidden count in SelectAppsActivity.apps reaches
 * the listener target's maxCount, then update the icon and the selected count.
 */
package app.search;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.chooser.AppListAdapter;
import app.chooser.AppViewHolder;
import app.iconlist.IconAdapter;
import app.iconlist.IconViewHolder;
import app.model.folder.LauncherItem;
import app.tasks.ActionHandler;

import com.welrovan.select.activities.SelectAppsActivity;
import com.liblauncher.compat.ComponentKey;

public final class ItemClickListener implements View.OnClickListener {
    public final int mode;
    public final RecyclerView.Adapter adapter;
    public final Object target;
    public final Object item;

    public ItemClickListener(RecyclerView.Adapter adapter, Object target, Object item, int source) {
        this.mode = source;
        this.adapter = adapter;
        this.target = target;
        this.item = item;
    }

    public final void onClick(View view) {
        switch (this.mode) {
            case 0:

                ((SearchItem) this.target).selected = !((SearchItem) this.target).selected;
                ((CardAdapter) this.adapter).notifyItemChanged(((CardViewHolder) this.item).getAdapterPosition());
                break;
            case 1:

                // A checked box means the key is already selected, so the click removes it. The
                // box is read before the rebind below changes it.
                if (((AppViewHolder) this.target).binding.checkBox.isChecked()) {
                    ((AppListAdapter) this.adapter).activity.selectedKeys.remove(((ComponentKey) this.item));
                } else {
                    // The limit is checked before the duplicate check, so at the limit even a key
                    // already in the list brings up the toast.
                    if (((AppListAdapter) this.adapter).activity.selectedKeys.size() >= ((AppListAdapter) this.adapter).activity.maxCount) {
                        Toast.makeText(((AppListAdapter) this.adapter).activity, ((AppListAdapter) this.adapter).activity.getResources().getString(2131952179, Integer.valueOf(((AppListAdapter) this.adapter).activity.selectedKeys.size())), Toast.LENGTH_LONG).show();
                        return;
                    }

                    // The contains check keeps selectedKeys free of duplicates.
                    if (!((AppListAdapter) this.adapter).activity.selectedKeys.contains(((ComponentKey) this.item))) {
                        ((AppListAdapter) this.adapter).activity.selectedKeys.add(((ComponentKey) this.item));
                    }
                }
                ((AppListAdapter) this.adapter).notifyItemChanged(((AppViewHolder) this.target).getAdapterPosition());
                break;
            default:

                // Only a change from shown to hidden is limited; unhiding always goes through.
                if (!((LauncherItem) this.target).hidden) {
                    ActionHandler listener = ((IconAdapter) this.adapter).listener;
                    if (listener != null) {
                        // Counts the hidden entries in the static apps list. With maxCount 3 and
                        // three already hidden, a fourth is refused.
                        int checkedCount = 0;
                        if (SelectAppsActivity.apps != null) {
                            int index = 0;
                            while (index < SelectAppsActivity.apps.size()) {
                                if (((LauncherItem) SelectAppsActivity.apps.get(index)).hidden) {
                                    ++checkedCount;
                                }

                                ++index;
                            }
                        }

                        if (checkedCount >= ((SelectAppsActivity) listener.target).maxCount) {
                            Toast.makeText(view.getContext(), "Over max limit", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }

                ((LauncherItem) this.target).hidden = (!((LauncherItem) this.target).hidden);

                ((IconViewHolder) this.item).iconView.setImageResource(((LauncherItem) this.target).hidden ? 2131230882 : 2131230892);
                // The listener is checked again because the limit check above ran only when it was
                // set. Without a listener the flag and the icon still change.
                if (((IconAdapter) this.adapter).listener != null) {
                    ((IconAdapter) this.adapter).listener.updateSelectedCount();
                }
        }

    }
}
