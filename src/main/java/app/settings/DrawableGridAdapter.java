/*
 * Shows one grid cell per entry of drawables, looked up by adapter position as the key. Positions
 * flagged true in headerFlags show their drawable as the icon's background with no top margin. All
 * other positions show it above the title text, with the layout's original top margin. Because
 * getItemCount is the map size, drawables is expected to be keyed 0 to size minus one.
 */
package app.settings;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calleren.launcher.Utilities2;

import java.util.Map;

public final class DrawableGridAdapter extends RecyclerView.Adapter {
    public Map<Integer, Drawable> drawables;
    public Map<Integer, Boolean> headerFlags;
    public Context context;
    private int defaultTopMargin;

    @Override
    public BackgroundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(this.context).inflate(2131558624, parent, false);
        BackgroundViewHolder holder = new BackgroundViewHolder(view);
        holder.title = (TextView)view.findViewById(2131362301);
        holder.icon = (ImageView)view.findViewById(2131362298);
        holder.frame = (FrameLayout)view.findViewById(2131362299);
        // Read from each freshly inflated layout before any binding changes it, so non-header rows
        // can restore it later.
        this.defaultTopMargin = ((ViewGroup.MarginLayoutParams)holder.frame.getLayoutParams()).topMargin;
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder _holder, int index) {
        BackgroundViewHolder holder = (BackgroundViewHolder)_holder;
        // A missing key counts as not a header, so headerFlags only needs entries for the true
        // positions.
        if (this.headerFlags.containsKey(index) && this.headerFlags.get(index)) {
            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams)holder.frame.getLayoutParams();
            // 0 dp converts to a 0 px margin.
            params.topMargin = Utilities2.dpToPx(0.0F, this.context.getResources().getDisplayMetrics());
            holder.frame.setLayoutParams(params);
            Drawable drawable = (Drawable)this.drawables.get(index);
            holder.icon.setBackgroundDrawable(drawable);
            // Clearing the title drawable is needed because a recycled non-header row may still
            // carry its top drawable.
            holder.title.setCompoundDrawables(null, null, null, null);
            return;
        }
        GridLayoutManager.LayoutParams rowParams = (GridLayoutManager.LayoutParams)holder.frame.getLayoutParams();
        rowParams.topMargin = this.defaultTopMargin;
        holder.frame.setLayoutParams(rowParams);
        // This clears any background left by a recycled header row.
        holder.icon.setBackgroundDrawable(null);
        // setCompoundDrawables uses the drawable's existing bounds, so those bounds must already
        // be set for it to show.
        holder.title.setCompoundDrawables(null, (Drawable)this.drawables.get(index), null, null);
    }

    @Override
    public int getItemCount() {
        return this.drawables.size();
    }
}
