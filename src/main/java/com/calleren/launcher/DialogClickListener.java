package com.calleren.launcher;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import app.switchwidget.volume.RingtoneSeekListener;
import com.android.wallpaper.module.ModuleBroadcastReceiver;
import com.welrovan.lib.theme.ThemeInstalledView;
import com.welrovan.lib.theme.ThemeOnlineView;
import com.welrovan.lib.theme.ThemeTabActivity;
import model.ThemeInfo;

/**
 * Dialog button handler; kind selects what the button does to target.
 * Kind 9: the ring volume needs Do Not Disturb access (target is a RingtoneSeekListener); opens
 * the system screen where the user grants it.
 * Kind 4: a downloaded theme's prompt (target is the online list's receiver); the installed list,
 * which now holds the theme, applies it as a pick there does.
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
            case 4: {
                ThemeOnlineView online = (ThemeOnlineView) ((ModuleBroadcastReceiver) target).target;
                ThemeInstalledView installed = ((ThemeTabActivity) online.context).installedView;
                for (int i = 0; i < installed.themes.size(); i++) {
                    if (TextUtils.equals(((ThemeInfo) installed.themes.get(i)).packageName, online.pendingTheme.packageName)) {
                        installed.applyTheme(i);
                        break;
                    }
                }
                break;
            }
            default:
                break;
        }
    }
}
