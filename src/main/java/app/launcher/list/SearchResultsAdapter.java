/*
 * Lists search results as icon buttons with titles. onCreateViewHolder inflates a cell and finds
 * its views, and onBindViewHolder fills them from the AppItem at that position. Click and
 * long-click listeners go on the icon button, not the whole item view. Clicks use
 * ItemClickListener kind 2, which reads the holder's position when tapped. Long clicks use
 * ItemLongClickListener kind 1, attached only for a package name containing "model" or when
 * longPressEnabled is set.
 */
package app.launcher.list;

import android.content.Context;
import android.graphics.Rect;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.loader.R;
import androidx.recyclerview.widget.RecyclerView;

import app.popup.QuickActionPopup;
import app.search.items.AppItem;

import com.example.search.SearchActivity;

import java.util.ArrayList;

public final class SearchResultsAdapter extends RecyclerView.Adapter {

    public final Vibrator vibrator;
    public boolean longPressEnabled;
    public final ArrayList items;
    public final Context context;
    public QuickActionPopup popup;
    public final Rect visibleRect;

    /**
     * The context must be a SearchActivity. It is kept as a plain Context, and ItemClickListener
     * later casts it to Activity to hide the keyboard.
     */
    public SearchResultsAdapter(ArrayList items, SearchActivity context, boolean longPressEnabled) {
        super();
        this.longPressEnabled = false;
        this.visibleRect = new Rect();
        this.items = items;
        this.context = context;
        // Obtained once here; every long press uses it for a 50 ms vibration.
        this.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        this.longPressEnabled = longPressEnabled;
    }

    @Override
    public final int getItemCount() {
        // Unlike RecentAppsAdapter, there is no null check, so items must be non-null before the
        // first layout.
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        IconButtonViewHolder iconButtonViewHolder = (IconButtonViewHolder) viewHolder;
        iconButtonViewHolder.iconButton.setImageDrawable(((AppItem) this.items.get(position)).icon);
        iconButtonViewHolder.titleView.setText(((AppItem) this.items.get(position)).label);
        // Passes the holder rather than the item, so the click uses whatever position the holder
        // has when tapped.
        iconButtonViewHolder.iconButton.setOnClickListener(new ItemClickListener(2, this, iconButtonViewHolder));
        if (this.context.getPackageName().contains("model") || this.longPressEnabled) {
            // Here the position is fixed at bind time, unlike the click listener above.
            iconButtonViewHolder.iconButton.setOnLongClickListener(new ItemLongClickListener(this, iconButtonViewHolder, position));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View iconButtonContainer = LayoutInflater.from(this.context).inflate(2131558943, viewGroup, false);
        IconButtonViewHolder iconButtonViewHolder = new IconButtonViewHolder(iconButtonContainer);
        iconButtonViewHolder.iconButton = (ImageButton) iconButtonContainer.findViewById(R.id.icon);
        iconButtonViewHolder.titleView = (TextView) iconButtonContainer.findViewById(R.id.title);
        return iconButtonViewHolder;
    }
}
