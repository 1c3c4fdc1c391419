/*
 * Handles the positive button of two dialogs on the notification screen. A clickType of 0 lets the
 * user choose an app widget through the system widget picker. Any other value opens the
 * notification listener settings.
 */
package com.calleren.launcher.setting.fragment;

import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;

import com.calleren.launcher.WidgetHost;
import com.calleren.launcher.setting.pref.CheckBoxPreference;

public final class NotificationDialogClickListener implements DialogInterface.OnClickListener {

    public final NotificationPreFragment fragment;
    public final int clickType;

    public NotificationDialogClickListener(NotificationPreFragment fragment, int clickType) {
        this.clickType = clickType;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (clickType) {
            case 0:
                CheckBoxPreference pref = NotificationPreFragment.checkBoxPreference;
                final Intent intent = new Intent();
                intent.setAction(AppWidgetManager.ACTION_APPWIDGET_PICK);
                // The WidgetHost is created on first use with host id 1025 and kept on the
                // fragment, so later clicks reuse it; failures while starting to listen, including
                // Errors, are ignored.
                if (fragment.appWidgetHost == null) {
                    fragment.appWidgetHost = new WidgetHost(fragment.mContext, 1025);
                    try {
                        fragment.appWidgetHost.startListening();
                    } catch (Exception | Error e) {
                    }
                }
                // Each click allocates a new widget id, and the picker's result returns to the
                // fragment's onActivityResult with request code 1110.
                final int appWidgetId = fragment.appWidgetHost.allocateAppWidgetId();
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                fragment.startActivityForResult(intent, 1110);
                return;
            default:
                CheckBoxPreference pref2 = NotificationPreFragment.checkBoxPreference;
                Intent NotificationSettingsIntent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                // The settings screen is started as a new task.
                NotificationSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                fragment.startActivity(NotificationSettingsIntent);
                dialog.dismiss();
                return;
        }
    }
}
