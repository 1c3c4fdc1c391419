/*
 * Wraps a day cell as a RecyclerView.ViewHolder; the adapter sets label to the wrapped view.
 */
package calendar.widget;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class DayViewHolder extends RecyclerView.ViewHolder {
    public TextView label;

    public DayViewHolder(View view) {
        super(view);
    }
}
