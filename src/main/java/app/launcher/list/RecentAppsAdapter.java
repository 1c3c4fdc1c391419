/*
 * Lists recent apps as icon-and-label rows. onCreateViewHolder inflates a row and finds its two
 * views, and onBindViewHolder fills them from the AppItem at that position. Every row gets a
 * kind-1 ItemClickListener that launches the item's intent. A long-press popup is added only for a
 * package name containing "model" or when longPressEnabled is set. The popup and visibleRect
 * fields are written by ItemLongClickListener.
 */
package app.launcher.list;

import android.content.Context;
import android.graphics.Rect;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.popup.QuickActionPopup;
import app.search.items.AppItem;

import java.util.ArrayList;
import java.util.List;

public final class RecentAppsAdapter extends RecyclerView.Adapter {

    public final Vibrator vibrator;
    public final List items;
    public final Context context;
    public QuickActionPopup popup;
    public boolean longPressEnabled;
    /**
     * A single Rect shared by every long press, overwritten each time instead of being allocated
     * per press.
     */
    public final Rect visibleRect;

    public RecentAppsAdapter(Context context, ArrayList items, boolean longPressEnabled) {
        super();
        this.longPressEnabled = false;
        this.visibleRect = new Rect();
        this.context = context;
        this.items = items;
        // Obtained once at construction. ItemLongClickListener uses it for its 50 ms vibration.
        this.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        this.longPressEnabled = longPressEnabled;
    }

    @Override
    public final int getItemCount() {
        List list = this.items;
        // A null list counts as empty, so the adapter can be built before any items are loaded.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AppViewHolder appViewHolder = (AppViewHolder) viewHolder;
        AppItem item = (AppItem) this.items.get(position);
        appViewHolder.iconView.setImageDrawable(item.icon);
        appViewHolder.labelView.setText(item.label);
        // The AppItem itself becomes the payload, so the click launches the item bound at this
        // moment.
        appViewHolder.itemView.setOnClickListener(new ItemClickListener(1, this, item));
        // Bound rows that meet neither condition get no long-click listener from this call.
        if (this.context.getPackageName().contains("model") || this.longPressEnabled) {
            appViewHolder.itemView.setOnLongClickListener(new ItemLongClickListener(this, position, appViewHolder));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The row is not attached here (attachToRoot is false); RecyclerView adds it to the parent
        // itself.
        View appContainer = LayoutInflater.from(this.context).inflate(2131558932, viewGroup, false);
        AppViewHolder appViewHolder = new AppViewHolder(appContainer);
        appViewHolder.iconView = (ImageView) appContainer.findViewById(2131363096);
        appViewHolder.labelView = (TextView) appContainer.findViewById(2131363097);
        return appViewHolder;
    }
}
