/*
 * Groups one event row's root, title, subtitle and color dot as mutable fields.
 */
package calendar.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class EventItemHolder {
    public TextView subtitle;
    public View root;
    public ImageView colorDot;
    public TextView title;
}
