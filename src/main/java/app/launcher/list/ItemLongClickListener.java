/*
 * Shows a quick-action popup when a recent-app row (kind 0) or a search-result item (kind 1,
 * handled by default) is long-pressed. Each branch vibrates for 50 ms and measures the item's
 * on-screen bounds into the adapter's shared Rect. It then stores a new QuickActionPopup on the
 * adapter and adds three actions before showing it. The first action id is 103 when the adapter's
 * longPressEnabled is set and 100 otherwise; 101 and 102 always follow. Both branches return true,
 * so the long press is always consumed.
 */
package app.launcher.list;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ActionCallback;
import app.popup.QuickActionPopup;
import app.search.items.AppItem;

public final class ItemLongClickListener implements View.OnLongClickListener {

    public final RecyclerView.Adapter owner;
    /**
     * The adapter position captured at bind time, not read again from the holder when the long
     * press happens.
     */
    public final int position;
    public final RecyclerView.ViewHolder viewHolder;
    public final int kind;

    /**
     * The two constructors take position and holder in opposite orders; the overload chosen sets
     * kind.
     */
    public ItemLongClickListener(RecentAppsAdapter recentAppsAdapter, int position, AppViewHolder appViewHolder) {
        this.kind = 0;
        this.owner = recentAppsAdapter;
        this.position = position;
        this.viewHolder = appViewHolder;
    }

    public ItemLongClickListener(SearchResultsAdapter searchResultsAdapter, IconButtonViewHolder iconButtonViewHolder, int position) {
        this.kind = 1;
        this.owner = searchResultsAdapter;
        this.viewHolder = iconButtonViewHolder;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        QuickActionPopup popup;
        int actionId;
        switch (this.kind) {
            case 0: {
                RecentAppsAdapter recentAppsAdapter = (RecentAppsAdapter) this.owner;
                int itemPosition = this.position;
                AppItem item = (AppItem) recentAppsAdapter.items.get(itemPosition);
                // Only items whose intent names a component get a popup, and the two listed
                // launcher packages are left out. Any other item returns true below without any
                // feedback.
                if (item != null && item.intent != null && item.intent.getComponent() != null && !item.intent.getComponent().getPackageName().equals("com.welrovan.os.launcher") && !item.intent.getComponent().getPackageName().equals("com.welrovan.os14.launcher")) {
                    recentAppsAdapter.vibrator.vibrate(50L);
                    Context context = recentAppsAdapter.context;
                    View itemView = ((AppViewHolder) this.viewHolder).itemView;
                    AppItem clickedItem = (AppItem) recentAppsAdapter.items.get(itemPosition);
                    Rect rect = recentAppsAdapter.visibleRect;
                    // Fills the adapter's reused Rect with the row's visible bounds in screen
                    // coordinates, which the popup uses to position itself.
                    itemView.getGlobalVisibleRect(rect);
                    // The callback gets code 11 here and 12 in the search-results branch, which
                    // tells ActionCallback which list the action came from.
                    recentAppsAdapter.popup = new QuickActionPopup(context, rect, itemView, new ActionCallback(recentAppsAdapter, clickedItem, context, 11, (byte) 0));
                    if (recentAppsAdapter.longPressEnabled) {
                        recentAppsAdapter.popup.addAction(103, 2131232014, 2131952676);
                    } else {
                        popup = recentAppsAdapter.popup;
                        actionId = 100;
                        int iconRes = 2131232014;
                        popup.addAction(actionId, iconRes, 2131952676);
                    }
                    recentAppsAdapter.popup.addAction(101, 2131232012, 2131952677);
                    recentAppsAdapter.popup.addAction(102, 2131232015, 2131952680);
                    recentAppsAdapter.popup.show();
                    return true;
                }
                return true;
            }
            default: {
                SearchResultsAdapter searchResultsAdapter = (SearchResultsAdapter) this.owner;
                searchResultsAdapter.vibrator.vibrate(50L);
                Context context = searchResultsAdapter.context;
                View itemView = ((IconButtonViewHolder) this.viewHolder).itemView;
                AppItem item = (AppItem) searchResultsAdapter.items.get(this.position);
                Rect rect = searchResultsAdapter.visibleRect;
                itemView.getGlobalVisibleRect(rect);
                // Unlike kind 0, no item check is made, so any bound item gets a popup.
                QuickActionPopup newPopup = new QuickActionPopup(context, rect, itemView, new ActionCallback(searchResultsAdapter, item, context, 12, (byte) 0));
                searchResultsAdapter.popup = newPopup;
                if (searchResultsAdapter.longPressEnabled) {
                    popup = searchResultsAdapter.popup;
                    actionId = 103;
                    int iconRes = 2131232013;
                    popup.addAction(actionId, iconRes, 2131952678);
                } else {
                    // Uses newPopup, which is the same object just stored in
                    // searchResultsAdapter.popup.
                    newPopup.addAction(100, 2131232014, 2131952679);
                }
                searchResultsAdapter.popup.addAction(101, 2131232012, 2131952677);
                searchResultsAdapter.popup.addAction(102, 2131232015, 2131952680);
                searchResultsAdapter.popup.show();
                return true;
            }
        }
    }
}
