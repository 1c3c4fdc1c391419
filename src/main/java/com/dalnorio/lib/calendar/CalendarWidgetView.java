/*
 * Shows up to five calendar events for roughly the next day inside a widget tile. The constructor
 * inflates the layout, makes a tap open the device calendar and binds a list adapter. onMeasure
 * sizes the inner container and refreshes the adapter when the list's top offset changes. Each
 * time the view is attached, onAttachedToWindow checks the calendar permission (when enabled),
 * queries the Events provider, turns each row into an EventRecord with an optional "HH:mm - HH:mm"
 * label, and then swaps the results into the shared events list. For recurring events,
 * parseDuration turns the row's duration text into seconds so the end time can be computed.
 */
package com.dalnorio.lib.calendar;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ListView;
import android.widget.TextView;

import com.solririo.preferencelib.preferences.AppListAdapter;
import com.google.android.material.color.utilities.ListRowComparator;

import app.shortcut.widget.ShortcutWidgetItem;

import app.util.AppUtils;

import app.launcher.list.ItemClickListener;

import org.dmfs.rfc5545.recur.RecurrenceRule;
import org.dmfs.rfc5545.recur.RecurrenceRuleIterator;
import org.dmfs.rfc5545.recur.InvalidRecurrenceRuleException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import calendar.widget.EventRecord;

import util.DensityUtil;

import org.dmfs.rfc5545.DateTime;

public class CalendarWidgetView extends ShortcutWidgetItem {
    public final AppListAdapter adapter;
    public final TextView dateView;
    public final ViewGroup container2;
    public TextView emptyView;
    public final ListView listView;
    public final Typeface boldTypeface;

    /**
     * Shared result list of EventRecord objects. It holds up to five events, or a single "no
     * events" placeholder, and is replaced as a whole under its own lock in onAttachedToWindow.
     */
    public final ArrayList events = new ArrayList();
    public final TextView titleView;
    /**
     * Recomputed on every measure pass. A change to it triggers an adapter refresh.
     */
    public int listTopOffset = 0;

    public CalendarWidgetView(Context context, AttributeSet attrs) {
        super(context);

        // The parameter is replaced with the view's own context, and attrs is not read.
        context = getContext();
        LayoutInflater.from(getContext()).inflate(R.layout.view_widget_calendar, container);
        container2 = findViewById(R.id.container2);
        dateView = findViewById(R.id.date);
        titleView = findViewById(R.id.title);
        emptyView = findViewById(R.id.empty_view);
        boldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Aileron-Bold.ttf");
        titleView.setTypeface(boldTypeface);
        listView = findViewById(R.id.event_list);
        // Tapping the inner container fires the calendar intent that AppUtils resolves through the
        // package manager.
        Intent calendarIntent = AppUtils.getCalendarIntent(getContext().getPackageManager());
        container2.setOnClickListener(new ItemClickListener(context, calendarIntent));
        container2.setPadding(0, 0, 0, 0);
        adapter = new AppListAdapter(this, 5);
        listView.setAdapter(adapter);

        // Both inherited gradient colours are set to the same opaque white.
        gradientStart = 0xFFFFFFFF;
        gradientEnd = 0xFFFFFFFF;
    }

    @Override
    public final String getLabelText() {
        return getResources().getString(R.string.widget_calendar_label);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final View mainView = this.container;

        // Inner height and width of the main container, with its padding excluded.
        int height = mainView.getMeasuredHeight() - mainView.getPaddingTop() - mainView.getPaddingBottom();

        int width = mainView.getMeasuredWidth() - mainView.getPaddingLeft() - mainView.getPaddingRight();

        int size = Math.min(height, width);

        // The inner container is forced to exactly the padded-in size of the outer one.
        container2.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));

        int oldOffset = listTopOffset;
        // Half of what remains of 88% of the height after the date and title rows. For example,
        // with height 400, a date of 40 and a title of 60: 352 - 100 = 252, then / 2 = 126.
        listTopOffset = (int) ((height * 0.88 - dateView.getMeasuredHeight() - titleView.getMeasuredHeight()) / 2);
        if (listTopOffset != oldOffset) {
            if (adapter != null) adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The permission is only checked when this flag is set. Otherwise the query runs directly,
        // and any failure falls into the catch-all below, which leaves events as they were.
        if (DensityUtil.calendarEnabled) {
            boolean pasS = getContext().checkSelfPermission("android.permission.READ_CALENDAR") == PackageManager.PERMISSION_GRANTED;
            if (!pasS) {
                // Without the permission, the empty view is shown and the method returns before
                // querying, so the existing events stay in place.
                if (emptyView != null) emptyView.setVisibility(View.VISIBLE);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                return;
            } else if (emptyView != null) {
                // Once the permission is granted, the empty view is detached and the field is
                // nulled, so later attaches skip this step. If it has no parent, it is left as it
                // is.
                ViewParent viewParent = emptyView.getParent();
                if (viewParent != null) {
                    ((ViewGroup) viewParent).removeView(emptyView);
                    emptyView = null;
                }
            }
        }

        final long startTime = System.currentTimeMillis();
        // The window runs from now to now plus 86,400,000 ms (24 hours).
        long untilTime = startTime + 24 * 3600000;

        try {
            ArrayList tempList = new ArrayList();

            // The arguments fill the selection below. Rows match when rrule differs from "0" or
            // when the row lies wholly inside the window. In SQL, a NULL rrule fails the first
            // test, so a non-recurring row only matches through the time range.
            String args[] = new String[3];
            args[0] = "0";
            args[1] = startTime + "";
            args[2] = untilTime + "";

            Calendar calendar = Calendar.getInstance();
            Date d = new Date();
            calendar.setTime(d);
            calendar.set(Calendar.HOUR_OF_DAY, 8);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            // The reads below use fixed indexes 0 to 5, so these columns must keep this order.
            String projections[] = new String[]{
                    CalendarContract.Events.TITLE,
                    CalendarContract.Events.CALENDAR_COLOR,
                    CalendarContract.Events.DTSTART,
                    CalendarContract.Events.DTEND,
                    CalendarContract.Events.RRULE,
                    "duration"
            };
            Cursor cur = null;
            Cursor ov = null;
            // There are two query paths with the same selection, arguments and title ordering. One
            // passes a Bundle of query args, and the other uses the older selection-string
            // overload.
            if (DensityUtil.useQueryArgs) {
                Uri uri = CalendarContract.Events.CONTENT_URI;
                ContentResolver cr = getContext().getContentResolver();
                Bundle queryArgs = new Bundle();
                queryArgs.putString(
                        ContentResolver.QUERY_ARG_SQL_SELECTION,
                        "rrule != ? or (dtstart >= ? and dtend <= ? )");
                queryArgs.putStringArray(
                        ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS,
                        args);
                queryArgs.putString(
                        ContentResolver.QUERY_ARG_SQL_SORT_ORDER, "title");
                cur = cr.query(uri.buildUpon().build(), projections, queryArgs, null);
                // realme devices also query the ColorOS calendar provider
                if ("realme".equalsIgnoreCase(Build.BRAND)) {
                    // The second cursor is only opened on this device brand. It uses the same
                    // projection and arguments, and its rows only fill the slots the main cursor
                    // left free.
                    ov = cr.query(Uri.parse("content://com.coloros.calendar/events").buildUpon().build(), projections, queryArgs, null);
                }
            } else {
                cur = getContext().getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                        projections,
                        "rrule != ? or (dtstart >= ? and dtend <= ? )",
                        args, "title");
            }
            if (cur != null) {

                // Times are formatted as 24-hour HH:mm in the default time zone.
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
                while (cur.moveToNext()) {
                    // Get the field values
                    String title = cur.getString(0);
                    String color = cur.getString(1);
                    long dtstart = cur.getLong(2);
                    long dtend = cur.getLong(3);
                    String rrule = cur.getString(4);
                    String duration = cur.getString(5);
                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd-HH:mm", Locale.ENGLISH);

                    String format3 = sdf2.format(new Date(dtstart));
                    String estimatedTime = null;
                    boolean skip = false;

                    // Rows without a title are dropped and never count toward the limit of five.
                    if(TextUtils.isEmpty(title)){
                        continue;
                    }
                    if(TextUtils.isEmpty(rrule)){
                        // A single event gets a range label only if it starts after now, has a
                        // nonzero length and does not last exactly 24 hours. For example, a start
                        // of 10:00 and an end of 11:30 give "10:00 - 11:30". Otherwise the label
                        // stays null, but the event is still added.
                        if(dtstart>startTime&& dtstart!=dtend && dtend- dtstart!=24*3600000){
                            estimatedTime = sdf.format(new Date(dtstart)) + " - " + sdf.format(new Date(dtend));
                        }

                    }else {
                        try {
                            // The rule is expanded from the stored first start and fast-forwarded
                            // to now. The next occurrence then replaces dtstart, so sorting and
                            // display use that occurrence.
                            RecurrenceRuleIterator iterator = new RecurrenceRule(rrule).iterator(new DateTime(dtstart));
                            iterator.fastForward(startTime);
                            if (iterator.hasNext()) {
                                dtstart = iterator.nextDateTime().getTimestamp();
                                Date startD = new Date(startTime);
                                // startTs is now with its hour set to 0 (minutes and seconds are
                                // kept). An occurrence is accepted from now up to startTs plus 24
                                // hours.
                                startD.setHours(0);
                                long startTs = startD.getTime();
                                if (dtstart >= startTime && dtstart <= startTs + 24 * 3600000) {
                                    if (!TextUtils.isEmpty(duration)) {
                                        // The end comes from the row's duration text. For example,
                                        // "PT1H30M" gives 5400 s, so an occurrence at 09:00 is
                                        // labelled "09:00 - 10:30". With no duration, the label
                                        // stays null.
                                        long duration1 = parseDuration(duration) * 1000L;
                                        long endTime = dtstart + duration1;
                                        estimatedTime = sdf.format(new Date(dtstart)) + " - " + sdf.format(new Date(endTime));
                                    }
                                } else {
                                    skip = true;
                                }
                            } else {
                                // The event is skipped when the rule has no further occurrence, or
                                // when its next occurrence falls outside the accepted range.
                                skip = true;
                            }
                        } catch (InvalidRecurrenceRuleException ignored) {
                            // An unparsable rule drops the row instead of aborting the whole
                            // query.
                            skip = true;
                        }
                    }
                    if (!skip) {
                        tempList.add(new EventRecord(title, estimatedTime, color, dtstart));
                        // Reading stops at five accepted events, and the cursor is then closed.
                        if (tempList.size() >= 5) {
                            break;
                        }
                    }
                }
                cur.close();
            }
            if (ov != null) {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
                // Alternate-provider rows are read only while fewer than five events have been
                // collected. The same filtering and labelling rules apply to them.
                while (tempList.size() < 5 && ov.moveToNext()) {
                    // Get the field values
                    String title = ov.getString(0);
                    String color = ov.getString(1);
                    long dtstart = ov.getLong(2);
                    long dtend = ov.getLong(3);
                    String rrule = ov.getString(4);
                    String duration = ov.getString(5);
                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd-HH:mm", Locale.ENGLISH);

                    String estimatedTime = null;
                    boolean skip = false;

                    if(TextUtils.isEmpty(title)){
                        continue;
                    }
                    if(TextUtils.isEmpty(rrule)){
                        if(dtstart>startTime&& dtstart!=dtend && dtend- dtstart!=24*3600000){
                            estimatedTime = sdf.format(new Date(dtstart)) + " - " + sdf.format(new Date(dtend));
                        }

                    }else {
                        try {
                            RecurrenceRuleIterator iterator = new RecurrenceRule(rrule).iterator(new DateTime(dtstart));
                            iterator.fastForward(startTime);
                            if (iterator.hasNext()) {
                                dtstart = iterator.nextDateTime().getTimestamp();
                                Date startD = new Date(startTime);
                                startD.setHours(0);
                                long startTs = startD.getTime();
                                if (dtstart >= startTime && dtstart <= startTs + 24 * 3600000) {
                                    if (!TextUtils.isEmpty(duration)) {
                                        long duration1 = parseDuration(duration) * 1000L;
                                        long endTime = dtstart + duration1;
                                        estimatedTime = sdf.format(new Date(dtstart)) + " - " + sdf.format(new Date(endTime));
                                    }
                                } else {
                                    skip = true;
                                }
                            } else {
                                skip = true;
                            }
                        } catch (InvalidRecurrenceRuleException ignored) {
                            skip = true;
                        }
                    }
                    if (!skip) {
                        tempList.add(new EventRecord(title, estimatedTime, color, dtstart));
                        if (tempList.size() >= 5) {
                            break;
                        }
                    }
                }
                ov.close();
            }
            // When nothing qualifies, a single placeholder record carrying the "no events" text is
            // shown instead of an empty list.
            if(tempList.size()==0){
                tempList.add(new EventRecord(getResources().getString(R.string.widget_calendar_no_events)));
            }

            // The collected records are ordered with the row comparator before they are published.
            Collections.sort(tempList, new ListRowComparator(2));

            // Clearing and refilling happen under the list's lock, so code that synchronizes on
            // events sees either the old list or the new one, never a half-filled list.
            synchronized (events) {
                events.clear();
                events.addAll(tempList);
            }
        } catch (Exception ignored) {
        }
        // The adapter is refreshed even after an exception, in which case it redraws the previous
        // events.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public static final int NONE = 0;

    /**
     * Converts a duration string to total seconds. Input shorter than three characters yields 0,
     * and a leading "P" is dropped. For example, "P1DT2H" becomes "1DT2H": the 'D' before 'T'
     * gives days=1, "2H" gives hours=2, and the result is 86400 + 7200 = 93600.
     */
    public static int parseDuration(String  duration) {
        final int length = duration.length();
        if (length < 3) {  // Shortest is "P0W"
            return 0;
        }

        if (duration.startsWith("P")) {
            duration = duration.substring(1);
        }
        int weeks = 0;
        int days = 0;
        int hours = 0;
        int minutes = 0;
        int seconds = 0;
        // single pass; break stops parsing once the rest of the string is used up
        do {
            try {
                // A 'T' with no day part is dropped here. For example, "PT45M" reaches the unit
                // checks as "45M" and yields minutes=45, which is 2700 s.
                if (duration.startsWith("T")) {
                    duration = duration.substring(1);
                }
                int substring = duration.indexOf("T");
                // A leading 'T' (no date part) has been removed above, so only a 'T' after a
                // day count like "1DT" is handled here.
                if (substring > 0) {
                    char lastC = duration.charAt(substring - 1);
                    if (lastC == 'D') {
                        //days
                        days = Integer.parseInt(duration.substring(0, substring - 1));
                    }
                    if (substring == duration.length() - 1) {
                        break;
                    }
                    duration = duration.substring(substring + 1);
                } else {
                    substring = duration.indexOf("D");
                    if (substring > 0) {
                        //days
                        days = Integer.parseInt(duration.substring(0, substring));

                        if (substring == duration.length() - 1) {
                            break;
                        }
                        duration = duration.substring(substring + 1);
                    }

                }
                // Weeks follow the same pattern. For example, "P2W" gives weeks=2, which is
                // 1,209,600 s.
                substring = duration.indexOf("W");
                if (substring > 0) {
                    //weeks
                    weeks = Integer.parseInt(duration.substring(0, substring));

                    if (substring == duration.length() - 1) {
                        break;
                    }
                    duration = duration.substring(substring + 1);
                }
                substring = duration.indexOf("H");
                if (substring > 0) {
                    //hours
                    hours = Integer.parseInt(duration.substring(0, substring));

                    if (substring == duration.length() - 1) {
                        break;
                    }
                    duration = duration.substring(substring + 1);
                }
                substring = duration.indexOf("M");
                if (substring > 0) {
                    //minutes
                    minutes = Integer.parseInt(duration.substring(0, substring));

                    if (substring >= duration.length() - 1) {
                        break;
                    }
                    duration = duration.substring(substring + 1);
                }
                substring = duration.indexOf("S");
                if (substring > 0) {
                    //seconds
                    seconds = Integer.parseInt(duration.substring(0, substring));
                }
            } catch (Exception e) {
                // On a number format or index error, the fields parsed so far keep their values,
                // so a partial total is returned.
                e.printStackTrace();
            }
        } while (false);
        // The sum is computed in int and is multiplied by 1000L by the caller to get milliseconds.
        return seconds + minutes * 60 + hours * 60 * 60 + days * 24 * 60 * 60 + weeks * 7 * 24 * 60 * 60;
    }


    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
