package com.calleren.launcher;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import app.switchwidget.volume.RingtoneSeekListener;

/**
 * Dialog button handler; kind selects what the button does to target.
 * Kind 9: the ring volume needs Do Not Disturb access (target is a RingtoneSeekListener); opens
 * the system screen where the user grants it.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public DialogClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 9: {
                Context context = ((RingtoneSeekListener) target).seekBar.getContext();
                Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
                dialog.dismiss();
                break;
            }
            default:
                break;
        }
    }
}
