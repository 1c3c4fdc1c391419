package com.gardera.launcher.notification;

import android.app.Notification;
import android.service.notification.StatusBarNotification;

/** What a popup row shows of one posted notification: its key, title and text. */
public class NotificationInfo {
    public final String notificationKey;
    public final CharSequence title;
    public final CharSequence text;

    public NotificationInfo(StatusBarNotification statusBarNotification) {
        this.notificationKey = statusBarNotification.getKey();
        Notification notification = statusBarNotification.getNotification();
        this.title = notification.extras.getCharSequence(Notification.EXTRA_TITLE);
        this.text = notification.extras.getCharSequence(Notification.EXTRA_TEXT);
    }
}
