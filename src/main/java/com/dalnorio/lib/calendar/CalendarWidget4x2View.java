/*
 * Builds a month grid and an event list for the current date, each backed by a CalendarGridAdapter
 * that receives this view, and on tap either asks for calendar permission or opens a calendar
 * intent. Each time the window becomes visible the day labels are rebuilt and loadEvents hands an
 * EventLoader the timestamp of local midnight. onMeasure derives cell width and row heights from
 * the container size and notifies an adapter only when its row height changed.
 */
package com.dalnorio.lib.calendar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import app.shortcut.widget.ShortcutWidgetItem;
import app.util.AppUtils;

import calendar.widget.CalendarEvent;
import calendar.widget.CalendarGridAdapter;
import calendar.widget.EventLoader;

import com.bumptech.glide.DeviceHelpers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import util.DensityUtil;

public class CalendarWidget4x2View extends ShortcutWidgetItem implements View.OnClickListener {

    public static final int DEFAULT_VALUE = 0;
    public int cellWidth = 0;
    public int dayOfMonth = 0;
    /**
     * Seven weekday headers, then one string per grid cell, blank outside the month; onMeasure
     * divides its size by 7 to count rows.
     */
    public final ArrayList<String> dayLabels = new ArrayList<String>();
    public final GridView dayGrid;
    public final CalendarGridAdapter dayAdapter;
    public final ListView eventList;
    public final ArrayList<CalendarEvent> events = new ArrayList<CalendarEvent>();
    public final CalendarGridAdapter eventAdapter;
    public int gridRowHeight = 0;
    public int listRowHeight = 0;
    public final TextView titleText;
    public final View calendarButton;
    public final TextView monthText;
    public final android.graphics.Typeface typeface;
    public int today = 0;
    public TextView permissionHint;

    public CalendarWidget4x2View(Context context, android.util.AttributeSet attr) {
           super(context);
        gradientStart = -1;
        gradientEnd = -1;
           LayoutInflater.from(getContext()).inflate(2131558771, container);
           calendarButton = findViewById(2131362806);
           titleText = (TextView)findViewById(2131363704);
           monthText = (TextView) findViewById(2131362055);

           permissionHint = (TextView) findViewById(2131363160);

           typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Aileron-Bold.ttf");

           if (this.monthText != null)
               monthText.setTypeface(typeface);

           eventList = (ListView)findViewById(2131362353);
           dayGrid = (GridView)findViewById(2131363831);
           dayAdapter = new CalendarGridAdapter(this, 0);
           dayGrid.setAdapter(dayAdapter);
           calendarButton.setOnClickListener(this);
           eventAdapter = new CalendarGridAdapter(this, 1);
           eventList.setAdapter(eventAdapter);

           hideLabel();
    }

    public final String getLabelText() {
        return getResources().getString(2131951760);
    }

    public final void loadEvents(long timestampMillis) {
        // Without READ_CALENDAR (a nonzero check result) the hint is shown and no events load;
        // once granted, the hint is detached and nulled so later calls skip this branch.
        if (DensityUtil.supportsRuntimePermissions) {
            if (getContext().checkSelfPermission("android.permission.READ_CALENDAR") != 0) {
                if (permissionHint != null)
                    permissionHint.setVisibility(View.VISIBLE);
                return;
            } else if (permissionHint != null) {
                ViewGroup vg = (ViewGroup)permissionHint.getParent();
                if (vg != null) {
                    vg.removeView(permissionHint);
                    permissionHint = null;
                }
            }
        }
        // EventLoader gets this view and the start timestamp and is passed to
        // DeviceHelpers.runInBackground with a callback adapter bound to this view.
        DeviceHelpers.runInBackground(new EventLoader(this, timestampMillis), new androidx.core.view.inputmethod.CallbackAdapter(this, 14));
    }

    public final void onWindowVisibilityChanged(int visibility) {
        // Rebuilding on each show picks up a new day or month.
        if (visibility == View.VISIBLE) {
            Calendar cal = Calendar.getInstance();
            this.dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
            this.today = dayOfMonth;
            int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
            dayLabels.clear();

            dayLabels.add("S");
            dayLabels.add("M");
            dayLabels.add("T");
            dayLabels.add("W");
            dayLabels.add("T");
            dayLabels.add("F");
            dayLabels.add("S");

            // column of the first day of the month
            int firstCellOffset = (dayOfWeek - dayOfMonth % 7 + 7) % 7;
            int daysInMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
            // A 31-day month starting in column 1 covers 32 cells: 4 full weeks plus one partial
            // week.
            int fullWeeks = (daysInMonth + firstCellOffset) / 7;
            int partialWeek = (daysInMonth + firstCellOffset) % 7 > 0 ? 1 : 0;
            int day = 1;
            int cellCount = androidx.room.LauncherHelpers.computeSpacedPosition(fullWeeks, partialWeek, 7, 7);
            // Cells 0 to 6 are the weekday headers, so numbering starts at 7; cells before the
            // offset column or past the last day stay empty.
            for (int cell = 7; cell < cellCount; cell++) {
                if (cell >= 7 + firstCellOffset && day <= daysInMonth) {
                    dayLabels.add("" + day);
                    day++;
                } else {
                    dayLabels.add("");
                }
            }
            dayAdapter.notifyDataSetChanged();
            // The deprecated setters leave milliseconds intact, so dividing and multiplying by
            // 1000 drops them: 00:00:00.789 becomes 00:00:00.000.
            Date currentDate = new Date(System.currentTimeMillis());
            currentDate.setHours(0);
            currentDate.setMinutes(0);
            currentDate.setSeconds(0);
            loadEvents(currentDate.getTime() / 1000 * 1000);
        }
        super.onWindowVisibilityChanged(visibility);
    }

    public final void onClick(View view) {
        if (DensityUtil.supportsRuntimePermissions) {
            // Missing permission inside an Activity triggers a request with code 3002 and opens
            // nothing; in any other context the tap falls through to the intent.
            if (getContext().checkSelfPermission("android.permission.READ_CALENDAR") != 0 &&
                    (getContext() instanceof Activity)) {
                ((Activity)getContext()).requestPermissions(new String[] {
                        "android.permission.READ_CALENDAR"
                }, 3002);
                return;
            }
        }
        // Any exception from building or starting the intent is caught and ignored, so the tap
        // then does nothing.
        try {
            Intent intent = AppUtils.getCalendarIntent(getContext().getPackageManager());
            getContext().startActivity(intent);
        }
        catch (Exception exception) { }

    }

    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        getLayoutParams();

        int canvasW = container.getMeasuredWidth();
        int canvasH = container.getMeasuredHeight();

        int size = Math.min(canvasH, canvasW);
        calendarButton.measure(
                MeasureSpec.makeMeasureSpec(canvasW, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(canvasH, MeasureSpec.EXACTLY)
        );

        int lastGridRowHeight = gridRowHeight;
        // Cells use 90% of half the container width over 7 columns: a 700-wide container gives 0.9
        // * 350 / 7 = 45.
        int w = canvasW / 2;
        //calendar cell width
        cellWidth = (int) (0.9D * (double) w / 7D);
        // Six rows before any labels exist; afterwards the label count over 7, header row
        // included, and the space left after the button padding and title is shared equally among
        // them.
        int totalLine = 6;
        if (dayLabels.size() > 0)
            totalLine = dayLabels.size() / 7;
            //calendar cell height
        gridRowHeight = (canvasH - calendarButton.getPaddingTop() - calendarButton.getPaddingBottom() - titleText.getMeasuredHeight()) / totalLine;
            //calendar list cell height
        int lastListRowHeight = listRowHeight;
        // Event rows take 88% of the container height over 3, e.g. 300 gives 88.
        listRowHeight =  (int) (0.88D * (double) canvasH / 3D);
        // Each adapter is refreshed only when its row height changed, so repeated measure passes
        // at the same size don't redraw its rows.
        if (lastGridRowHeight != gridRowHeight && dayAdapter != null)
            dayAdapter.notifyDataSetChanged();
        if (listRowHeight != lastListRowHeight && eventAdapter != null)
            eventAdapter.notifyDataSetChanged();
    }

}
