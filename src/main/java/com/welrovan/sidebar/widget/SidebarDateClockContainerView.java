/*
 * Sidebar widget showing the current date and time in two text views; the text changes only when
 * refresh() is called, and cancelLoading has nothing to stop.
 */
package com.welrovan.sidebar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SidebarDateClockContainerView extends BaseContainer {
    public final TextView dateText;
    public final TextView timeText;

    public SidebarDateClockContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.sidebar_date_clock, this, true);
        timeText = findViewById(R.id.clock_text);
        dateText = findViewById(R.id.date_text);
    }

    @Override
    public final void refresh() {
        // The date pattern comes from resources, so it can vary by configuration; both formatters
        // use the default locale.
        String dateFormat = getResources().getString(R.string.date_format);
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.getDefault());
        String date = sdf.format(new Date());
        dateText.setText(date);

        // hh is a 12-hour field with no AM/PM marker, so 14:05 shows as 02:05.
        SimpleDateFormat sdfTime = new SimpleDateFormat("hh:mm", Locale.getDefault());
        String timeVal = sdfTime.format(new Date());
        timeText.setText(timeVal);
    }

    @Override
    public final void cancelLoading() {

    }
}
