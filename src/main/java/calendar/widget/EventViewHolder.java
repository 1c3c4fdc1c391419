/*
 * Caches an inflated event row's views so CalendarGridAdapter avoids repeated findViewById
 * lookups.
 */
package calendar.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class EventViewHolder {
    public TextView subtitle;
    public View root;
    public ImageView colorDot;
    public TextView title;
}
