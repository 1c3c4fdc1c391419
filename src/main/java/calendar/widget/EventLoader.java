/*
 * Reads up to five of one day's events from the platform Calendar provider, and on devices whose
 * Build.BRAND is realme also from a second events provider, then installs them in the widget's
 * events list. Each cursor row becomes a CalendarEvent: a single event keeps its own start, while
 * a recurring one is moved to its next occurrence inside the day through an RFC 5545 rule
 * iterator. An empty result becomes one placeholder row. The list is sorted and swapped into
 * widget.events under that list's lock, and any unexpected exception abandons the load without
 * touching widget.events.
 */
package calendar.widget;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract.Events;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.google.android.material.color.utilities.ListRowComparator;
import com.calleren.launcher.R;
import com.dalnorio.lib.calendar.CalendarWidget4x2View;
import com.dalnorio.lib.calendar.CalendarWidgetView;

import org.dmfs.rfc5545.recur.RecurrenceRuleIterator;
import org.dmfs.rfc5545.recur.InvalidRecurrenceRuleException;
import org.dmfs.rfc5545.recur.RecurrenceRule;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import org.dmfs.rfc5545.DateTime;
import util.DensityUtil;

public final class EventLoader implements Runnable {
    public final CalendarWidget4x2View widget;
    /**
     * Start of the one-day window in epoch milliseconds; the query's upper bound is startMillis +
     * DAY_IN_MILLIS.
     */
    public final long startMillis;

    public EventLoader(CalendarWidget4x2View widget, long startMillis) {
        this.widget = widget;
        this.startMillis = startMillis;
    }

    @Override
    public void run() {
        CalendarWidget4x2View widget = this.widget;
        long startMillis = this.startMillis;
        try {
            ArrayList<CalendarEvent> pending = new ArrayList<>();
            Cursor cursor;
            Cursor oCursor = null;
            // Values for the selection's three placeholders in order: "0" for the RRULE
            // comparison, then the window's start and end as decimal strings.
            String[] projectionArgs = new String[]{"0", ""+startMillis, ""+(startMillis + DateUtils.DAY_IN_MILLIS)};
            Calendar cc = Calendar.getInstance();
            Date date = new Date();
            cc.setTime(date);
            cc.set(Calendar.HOUR_OF_DAY, 8);
            cc.set(Calendar.MINUTE, 0);
            cc.set(Calendar.SECOND, 0);
            cc.set(Calendar.MILLISECOND, 0);
            // This column order fixes the cursor indexes 0–5 read below.
            String[] fields = {
                    Events.TITLE, Events.CALENDAR_COLOR, Events.DTSTART, Events.DTEND, Events.RRULE, Events.DURATION
            };
            if(DensityUtil.ATLEAST_OREO) {
                Bundle queryArgs = new Bundle();
                // A row matches if RRULE differs from "0" (in SQL a null RRULE never does) or if
                // it lies wholly inside the window. Every recurring event is therefore fetched
                // whatever its date and filtered later, while single events are filtered here.
                queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, Events.RRULE + " != ? or (" + Events.DTSTART + " >= ? and " + Events.DTEND + " <= ? )");
                queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, projectionArgs);
                queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, Events.TITLE);

                cursor = widget.getContext().getContentResolver().query(Events.CONTENT_URI.buildUpon().build(), fields, queryArgs, null);
                // On realme devices the ColorOS calendar provider is read as well
                if("realme".equalsIgnoreCase(Build.BRAND)) {
                    oCursor = widget.getContext().getContentResolver().query(Uri.parse("content://com.coloros.calendar/events").buildUpon().build(), fields, queryArgs, null);
                }
            } else {
                // Same selection, arguments and title order, passed through the older query
                // overload.
                String selection = Events.RRULE + " != ? or (" + Events.DTSTART + " >= ? and " + Events.DTEND + " <= ? )";
                String sortOrder = Events.TITLE;
                cursor = widget.getContext().getContentResolver().query(Events.CONTENT_URI, fields, selection, projectionArgs, sortOrder);
            }
            // A null cursor skips this provider and leaves the list to the second provider or to
            // the placeholder.
            if (null != cursor) {
                DateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
                while (cursor.moveToNext()) {
                    String title = cursor.getString(0);
                    String color = cursor.getString(1);
                    long startTime = cursor.getLong(2);
                    long endTime = cursor.getLong(3);
                    String RRule = cursor.getString(4);
                    String duration = cursor.getString(5);
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm", Locale.ENGLISH);
                    String startTimeStr = dateFormat.format(new Date(startTime));
                    // Rows without a title are skipped and do not count toward the limit of five.
                    if (!TextUtils.isEmpty(title)) {
                        String subtitle = null;
                        if (TextUtils.isEmpty(RRule)) {
                            // A single event gets an HH:mm range only if it starts after
                            // startMillis, has nonzero length and is not exactly 24 hours long.
                            // For example, 09:00–10:30 gives "09:00 - 10:30", while an event
                            // beginning exactly at the window start gets no subtitle.
                            if (startTime > startMillis && startTime != endTime && endTime - startTime != DateUtils.DAY_IN_MILLIS) {
                                subtitle = timeFormat.format(new Date(startTime)) + " - " + timeFormat.format(new Date(endTime));
                            }
                        } else {
                            try {
                                // The iterator starts at the event's DTSTART, and fastForward
                                // skips occurrences before startMillis, so nextDateTime is the
                                // first occurrence on or after the window start. With no such
                                // occurrence the row is dropped.
                                RecurrenceRuleIterator iterator = new RecurrenceRule(RRule).iterator(new DateTime(startTime));
                                iterator.fastForward(startMillis);
                                if(iterator.hasNext()) {
                                    startTime = iterator.nextDateTime().getTimestamp();
                                    Date date1 = new Date(startMillis);
                                    // dayEnd is startMillis with its hour set to 0 (minutes and
                                    // seconds kept) plus one day; for a window starting at local
                                    // midnight this is the next midnight.
                                    date1.setHours(0);
                                    long dayEnd = date1.getTime() + DateUtils.DAY_IN_MILLIS;
                                    // Occurrences after dayEnd belong to a later day, so the row
                                    // is dropped.
                                    if(startTime < startMillis || startTime > dayEnd) continue;
                                    if(!TextUtils.isEmpty(duration)) {
                                        // parseDuration's result is multiplied by 1000 to get
                                        // milliseconds; for example, 3600 turns a 09:00 start into
                                        // "09:00 - 10:00". Without a DURATION the row gets no
                                        // subtitle.
                                        long duration1 = CalendarWidgetView.parseDuration(duration) * 1000L;
                                        endTime = startTime + duration1;
                                        subtitle = timeFormat.format(new Date(startTime)) + " - " + timeFormat.format(new Date(endTime));
                                    }
                                } else continue;
                            } catch (InvalidRecurrenceRuleException ex) {
                                // A rule the library cannot parse drops only this row.
                                continue;
                            }
                        }
                        CalendarEvent event = new CalendarEvent(title, subtitle, color, startTime);
                        pending.add(event);
                        // Stops at five events, so the second provider only fills whatever slots
                        // remain.
                        if(pending.size() >= 5) break;
                    }
                }
                cursor.close();
            }
            if (oCursor != null) {
                DateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
                // Same per-row rules as above, but the limit is checked before each row, so
                // nothing is read once five events exist.
                while (pending.size() < 5 && oCursor.moveToNext()) {
                    String title = oCursor.getString(0);
                    String color = oCursor.getString(1);
                    long startTime = oCursor.getLong(2);
                    long endTime = oCursor.getLong(3);
                    String RRule = oCursor.getString(4);
                    String duration = oCursor.getString(5);
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm", Locale.ENGLISH);
                    if(TextUtils.isEmpty(title)) continue;
                    String subtitle = null;
                    if (TextUtils.isEmpty(RRule)) {
                        if (startTime > startMillis && startTime != endTime && endTime - startTime != DateUtils.DAY_IN_MILLIS) {
                            subtitle = timeFormat.format(new Date(startTime)) + " - " + timeFormat.format(new Date(endTime));
                        }
                    } else {
                        try {
                            RecurrenceRuleIterator iterator = new RecurrenceRule(RRule).iterator(new DateTime(startTime));
                            iterator.fastForward(startMillis);
                            if(iterator.hasNext()) {
                                startTime = iterator.nextDateTime().getTimestamp();
                                Date date1 = new Date(startMillis);
                                date1.setHours(0);
                                long dayEnd = date1.getTime() + DateUtils.DAY_IN_MILLIS;
                                if(startTime < startMillis || startTime > dayEnd) continue;
                                if(!TextUtils.isEmpty(duration)) {
                                    long duration1 = CalendarWidgetView.parseDuration(duration) * 1000L;
                                    endTime = startTime + duration1;
                                    subtitle = timeFormat.format(new Date(startTime)) + " - " + timeFormat.format(new Date(endTime));
                                }
                            } else continue;
                        } catch (InvalidRecurrenceRuleException ex) {
                            continue;
                        }
                    }
                    CalendarEvent event = new CalendarEvent(title, subtitle, color, startTime);
                    pending.add(event);
                    if(pending.size() >= 5) break;
                }
                oCursor.close();
            }
            // With no events, one placeholder is added with the label_no_event string as title.
            // Its subtitle is null, so the adapter hides that line, and its color and start stay
            // 0.
            if(pending.size() == 0) {
                String text = widget.getResources().getString(R.string.label_no_event);
                CalendarEvent event = new CalendarEvent();
                event.title = text;
                pending.add(event);
            }
            // Ordering is left to ListRowComparator(1) and applied to the local list before the
            // shared one is touched.
            Collections.sort(pending, new ListRowComparator(1));
            // Clearing and refilling under the list's own monitor keeps readers that lock the list
            // from seeing it empty or half-filled.
            synchronized(widget.events) {
                widget.events.clear();
                widget.events.addAll(pending);
            }
        } catch (Exception ex) {
        }
    }
}
