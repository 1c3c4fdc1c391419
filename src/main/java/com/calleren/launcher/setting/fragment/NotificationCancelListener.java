/*
 * When the dialog is cancelled instead of answered, unchecks the fragment's whatsappPref and
 * clears its summary, so the option is left off.
 */
package com.calleren.launcher.setting.fragment;

import android.content.DialogInterface;

public final class NotificationCancelListener implements DialogInterface.OnCancelListener {

    public final NotificationPreFragment fragment;

    public NotificationCancelListener(NotificationPreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        fragment.whatsappPref.setChecked(false);
        fragment.whatsappPref.setSummary("");
    }
}
