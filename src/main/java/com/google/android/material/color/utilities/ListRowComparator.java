package com.google.android.material.color.utilities;

import calendar.widget.CalendarEvent;
import calendar.widget.EventRecord;

import com.gardera.launcher.model.data.ItemInfo;

import model.ThemeInfo;

import java.util.Comparator;

/**
 * Orders list rows; kind picks the row type: 1 CalendarEvent and 2 EventRecord, both by start
 * time, earliest first. Kind 3 orders the downloaded themes of ThemeInstalledView by the time of
 * their file (lastModified, which it sets just before sorting), earliest first. Kind 9 orders
 * workspace ItemInfos by container id.
 */
public final class ListRowComparator implements Comparator {
    public final int kind;

    public ListRowComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.kind) {
            case 1:
                return Long.compare(((CalendarEvent) first).startTime, ((CalendarEvent) second).startTime);
            case 2:
                return Long.compare(((EventRecord) first).startTime, ((EventRecord) second).startTime);
            case 3:
                return Long.compare(((ThemeInfo) first).lastModified, ((ThemeInfo) second).lastModified);
            case 9:
                // Workspace items by container id, so every container sorts before the items it
                // holds (desktop -100 and hotseat -101 before folder ids).
                return Long.compare(((ItemInfo) first).container, ((ItemInfo) second).container);
            default:
                return 0;
        }
    }
}
