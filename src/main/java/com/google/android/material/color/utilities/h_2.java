package com.google.android.material.color.utilities;

import calendar.widget.CalendarEvent;
import calendar.widget.EventRecord;

import java.util.Comparator;

/**
 * Orders list rows; kind picks the row type: 1 CalendarEvent and 2 EventRecord, both by start
 * time, earliest first. Kind 3 (ThemeInfo rows of ThemeInstalledView) treats all rows as equal,
 * so the sort keeps their order.
 */
public final class h_2 implements Comparator {
    public final int kind;

    public h_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.kind) {
            case 1:
                return Long.compare(((CalendarEvent) first).startTime, ((CalendarEvent) second).startTime);
            case 2:
                return Long.compare(((EventRecord) first).startTime, ((EventRecord) second).startTime);
            default:
                return 0;
        }
    }
}
