/*
 * Feeds the icon shape grid of EditInfoActivity. Adapter row 0 is a header with the text
 * "IconShape". Each later row shows the shape drawable whose resource id sits one place earlier in
 * shapeParser.data. Shape rows are tinted in groups of four, data indices 1 and 2 get text labels,
 * and the badge marks the index stored in parser.pos. Clicks go to a ClickHandler in mode 0 that
 * carries the data index.
 */
package app.iconedit;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.editlib.EditInfoActivity;
import com.calleren.launcher.PathDataParser;
import com.calleren.launcher.R;

import java.util.ArrayList;

/**
 * This class is used by {@link EditInfoActivity icon edit activity}
 * to show the icon shape list to the user.
 */
public final class IconShapeAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public final EditInfoActivity activity;

    public IconShapeAdapter(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        // One extra row for the header.
        return ((ArrayList) activity.shapeParser.data).size() + 1;
    }

    @Override
    public final int getItemViewType(int position) {
        // Type 1 is the header and type 2 a shape row; onCreateViewHolder builds its holders from
        // these values.
        return (position == 0) ? 1 : 2;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof IconHolder) {
            // Turns the adapter position into a data index: row 3 shows entry 2.
            position--;
            PathDataParser parser = activity.shapeParser;
            EditInfoActivity activity = (EditInfoActivity) parser.values;
            IconHolder iconHolder = (IconHolder) holder;
            Object resValue = ((ArrayList) parser.data).get(position);
            Drawable vectorDrawable = activity.getResources().getDrawable(((Integer) resValue).intValue());
            if (!activity.noTint) {
                // Colors go by groups of four: indices 0 to 3 use tintColors[0] and 4 to 7 use
                // tintColors[1]. SRC_IN paints the shape in that color and keeps its alpha.
                vectorDrawable.setColorFilter(new PorterDuffColorFilter(activity.tintColors[position / 4], PorterDuff.Mode.SRC_IN));
            }
            iconHolder.icon.setImageDrawable(vectorDrawable);
            TextView label = iconHolder.label;
            // Only indices 1 and 2 show a text label; every other row hides it, so a recycled view
            // doesn't keep an old label.
            if (position == 2) {
                label.setText(activity.getResources().getString(2131951961));
                label.setVisibility(View.VISIBLE);
                if (!activity.noTint) {
                    label.setTextColor(activity.tintColors[position / 4]);
                }
            } else if (position == 1) {
                label.setText(activity.getResources().getString(2131951960));
                if (!activity.noTint) {
                    label.setTextColor(activity.tintColors[position / 4]);
                }
                label.setVisibility(View.VISIBLE);
            } else {
                label.setVisibility(View.GONE);
            }
            ImageView badge = iconHolder.badge;
            if (badge != null) {
                // parser.pos holds a data index, which ClickHandler also compares and sets.
                badge.setVisibility(parser.pos == position ? View.VISIBLE : View.GONE);
            }
            iconHolder.itemView.setTag(position);
            // A new handler on each bind carries this row's index and replaces the listener set in
            // onCreateViewHolder.
            iconHolder.itemView.setOnClickListener(new ClickHandler(position, 0, parser));
        } else if (holder instanceof TextViewHolder) {
            ((TextViewHolder) holder).title.setText("IconShape");
        }
    }

    /**
     * Set on every shape row at creation but replaced in onBindViewHolder, so this method doesn't
     * handle the taps.
     */
    @Override
    public final void onClick(View view) {

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        EditInfoActivity activity = this.activity;
        if (viewType != 1) {
            if (viewType != 2) {
                // getItemViewType returns only 1 or 2, so this null branch isn't reached through
                // it.
                viewHolder = null;
            } else {
                View view = LayoutInflater.from(activity).inflate(R.layout.item_icon_edit_info, parent, false);
                view.setOnClickListener(this);
                viewHolder = new IconHolder(view);
            }
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_text_edit_info, parent, false);
            TextViewHolder textHolder = new TextViewHolder(view);
            // The root view of the header layout must be a TextView for this cast to succeed.
            textHolder.title = (TextView) view;
            viewHolder = textHolder;
        }
        return viewHolder;
    }
}
