package com.calleren.accessibility;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import java.util.Arrays;

import app.prefs.PrefsUtil;

/**
 * Hears posted and removed notifications (once the user grants notification access) and tells
 * the launcher, which shows the posting apps in its notification area: broadcast
 * com.calleren.launcher.CHANGE_NOTIFICATION with the package, the small icon's resource id and
 * whether the app's notification went away.
 */
public class NotificationAccessService extends NotificationListenerService {
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTED = 1;
    /** Whether the service is connected to the notification system. */
    public static volatile int sServiceState = STATE_DISCONNECTED;

    @Override
    public void onListenerConnected() {
        sServiceState = STATE_CONNECTED;
    }

    @Override
    public void onListenerDisconnected() {
        sServiceState = STATE_DISCONNECTED;
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (sbn.isOngoing()) {
            return;
        }
        send(sbn.getPackageName(), sbn.getNotification().icon, false);
        badge(sbn.getPackageName(), "extra_add_badge");
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        if (sbn.isOngoing()) {
            return;
        }
        send(sbn.getPackageName(), -1, true);
        badge(sbn.getPackageName(), "extra_remove_badge");
    }

    /**
     * Counts the notifications of the apps picked under "apps with badges" (MoreAppsCountActivity,
     * pref_show_badge_app) on their icons: the launcher adds one per posted notification. So do the
     * apps picked for missed calls and messages (ChoseNotificationAppActivity) while their row is on.
     */
    private void badge(String packageName, String change) {
        if (!Arrays.asList(PrefsUtil.getBadgeApps(this).split(";")).contains(packageName)
                && !picked("pref_more_missed_call_count", packageName) && !picked("pref_more_unread_sms_count", packageName)) {
            return;
        }
        Intent intent = new Intent(getPackageName() + ".update_app_badge_action");
        intent.setPackage(getPackageName());
        intent.putExtra("extra_package_name", packageName);
        intent.putExtra(change, true);
        sendBroadcast(intent);
    }

    private boolean picked(String key, String packageName) {
        return PreferenceManager.getDefaultSharedPreferences(this).getBoolean(key, false)
                && PrefsUtil.getShortcutString(this, key + "_string").startsWith(packageName + ";");
    }

    private void send(String packageName, int iconId, boolean clean) {
        Intent intent = new Intent("com.calleren.launcher.CHANGE_NOTIFICATION");
        intent.setPackage(getPackageName());
        intent.putExtra("extra_notification_package", packageName);
        intent.putExtra("extra_notification_icon_id", iconId);
        intent.putExtra("extra_notification_icon_clean", clean);
        sendBroadcast(intent);
    }
}
