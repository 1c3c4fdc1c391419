/*
 * Feeds a CalendarWidget4x2View's two lists: with viewType 0 it renders widget.dayLabels as square
 * day cells, and with any other value it renders widget.events as event rows. Both branches reuse
 * convertView through a holder stored in the view's tag. They read sizes, highlighted days and
 * typeface straight from the widget at bind time, so each rebind reflects whatever those widget
 * fields hold then.
 */
package calendar.widget;

import app.util2.MathStringUtils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.ui.clicks.ViewActionListener;
import com.calleren.launcher.ClickHandler;
import com.calleren.launcher.R;
import com.dalnorio.lib.calendar.CalendarWidget4x2View;

public final class CalendarGridAdapter extends BaseAdapter {
    /**
     * Selects the branch in getCount and getView: 0 means day cells, any other value means event
     * rows.
     */
    public final int viewType;
    public final CalendarWidget4x2View widget;

    public CalendarGridAdapter(CalendarWidget4x2View widget, int viewType) {
        this.viewType = viewType;
        this.widget = widget;
    }

    @Override
    public int getCount() {
        // The count comes from the same list that getView indexes for this viewType.
        switch(viewType) {
            case 0: {
                return widget.dayLabels.size();
            }
            default: {
                return widget.events.size();
            }
        }
    }

    /**
     * Items are never looked up by position: both branches return null, and getItemId below
     * returns 0 for every row.
     */
    @Override
    public Object getItem(int position) {
        switch(viewType) {
            case 0: {
                return null;
            }
            default: {
                return null;
            }
        }
    }

    @Override
    public long getItemId(int position) {
        switch(viewType) {
            case 0: {
                return 0L;
            }
            default: {
                return 0L;
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CalendarWidget4x2View widget = this.widget;
        switch(viewType) {
            case 0: {
                View view = convertView;
                // First use of a cell: the inflated layout's root is itself the TextView, so the
                // holder's itemView and label are the same view.
                if (view == null) {
                    TextView temp = (TextView) LayoutInflater.from(widget.getContext()).inflate(R.layout.item_day, parent, false);
                    DayViewHolder holder = new DayViewHolder(temp);
                    holder.label = (TextView) temp;
                    temp.setTag(holder);
                    view = temp;
                }
                DayViewHolder holder = (DayViewHolder) view.getTag();
                TextView labelView = holder.label;
                AbsListView.LayoutParams params = (AbsListView.LayoutParams) labelView.getLayoutParams();
                // A new ClickHandler is attached on every bind so the listener carries the current
                // position, not the one the recycled view was first bound with.
                holder.itemView.setOnClickListener(new ClickHandler(position, 1, this));
                int cellWidth = widget.cellWidth;
                int boundHeight = widget.gridRowHeight;
                // Cells are square with side min(cellWidth, gridRowHeight); for example, a width
                // of 40 and a row height of 36 give a 36×36 cell.
                int cellSize = cellWidth < boundHeight ? cellWidth : boundHeight;
                params.height = cellSize;
                params.width = cellSize;
                labelView.setLayoutParams(params);
                String label = widget.dayLabels.get(position);
                labelView.setText("" + label);
                // Columns 0 and 6 of each seven-cell row use the regular typeface and the others
                // bold; for example, position 13 gives 13 % 7 = 6, so it is regular.
                boolean positionIsWeekend = position % 7 == 0 || position % 7 == 6;
                labelView.setTypeface(positionIsWeekend ? Typeface.DEFAULT : Typeface.DEFAULT_BOLD);
                Drawable drawable = null;
                // The cell whose label equals the text built from widget.dayOfMonth gets white
                // text over the date background. Otherwise the label matching widget.today gets
                // 0xFFFF2222 text, and every other label is black.
                if (TextUtils.equals(MathStringUtils.appendIntAndString(new StringBuilder(), widget.dayOfMonth, ""), widget.dayLabels.get(position))) {
                    labelView.setTextColor(Color.WHITE);
                    drawable = widget.getResources().getDrawable(R.drawable.widget_date_background_shape);
                } else {
                    boolean todayIsEquals = TextUtils.equals(MathStringUtils.appendIntAndString(new StringBuilder(), widget.today, ""), widget.dayLabels.get(position));
                    labelView.setTextColor(todayIsEquals ? 0xFFFF2222 : 0xFF000000);
                }
                // The drawable stays null for unselected cells, which clears any background left
                // on a recycled view.
                labelView.setBackgroundDrawable(drawable);
                return view;
            }
            default: {
                if(convertView == null) {
                    convertView = LayoutInflater.from(widget.getContext()).inflate(R.layout.item_event, parent, false);
                    EventViewHolder holder = new EventViewHolder();
                    holder.root = convertView;
                    holder.title = convertView.findViewById(R.id.event_title);
                    holder.subtitle = convertView.findViewById(R.id.event_subtitle);
                    holder.colorDot = convertView.findViewById(R.id.event_color);
                    convertView.setTag(holder);
                }
                EventViewHolder item = (EventViewHolder) convertView.getTag();
                View root = item.root;
                ViewGroup.LayoutParams params = root.getLayoutParams();
                int listRowHeight = widget.listRowHeight;
                // A listRowHeight of 0 keeps the inflated layout's own height.
                if(listRowHeight != 0) {
                    params.height = listRowHeight;
                }
                root.setLayoutParams(params);
                // The listener is built from the adapter and 7, not from the position.
                root.setOnClickListener(new ViewActionListener(this, 7));
                CalendarEvent event = widget.events.get(position);
                String title = event.title;
                TextView titleView = item.title;
                titleView.setText(title);
                titleView.setTypeface(widget.typeface);
                String subtitle = event.subtitle;
                // A null or empty subtitle hides its view with GONE. VISIBLE must be set again
                // explicitly because a recycled row may have been hidden.
                boolean emptyEvent = TextUtils.isEmpty(subtitle);
                TextView subtitleView = item.subtitle;
                if(emptyEvent) {
                    subtitleView.setVisibility(View.GONE);
                } else {
                    subtitleView.setVisibility(View.VISIBLE);
                    subtitleView.setText(subtitle);
                }
                // Tints the dot with the event's parsed color, which is 0xFFFF2222 when the
                // provider's color string did not parse.
                item.colorDot.setColorFilter(event.color);
                return root;
            }
        }
    }
}
