/*
 * Thread that deletes a widget item's app widget id through the given host; every mode value
 * performs that same deletion.
 */
package com.calleren.launcher;

import com.calleren.launcher.WidgetHost;

public final class WidgetDeleteThread extends Thread {
    public final int mode;
    public final WidgetHost appWidgetHost;
    public final AppWidgetItemInfo widgetItem;

    public WidgetDeleteThread(WidgetHost host, AppWidgetItemInfo item, int flag) {
        // The thread is named "deleteAppWidgetId", which makes it identifiable in thread listings.
        super("deleteAppWidgetId");
        this.mode = flag;
        appWidgetHost = host;
        widgetItem = item;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:

                // The id is read when the thread runs rather than at construction, so it reflects
                // the item's value at that moment.
                int appWidgetId = widgetItem.appWidgetId;
                appWidgetHost.deleteAppWidgetId(appWidgetId);
                break;
            default:
                appWidgetId = widgetItem.appWidgetId;
                appWidgetHost.deleteAppWidgetId(appWidgetId);
                break;
        }
    }
}
