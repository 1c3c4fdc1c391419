/*
 * Applies font-scan progress to the loading dialog on the thread that builds it, which is the UI
 * thread when showFontDialog creates it from a preference click. Each message carries a FontTask
 * in obj and a step code in arg1. Code 1 sets the title text, code 2 shows the font count, and
 * code 3 ends the scan.
 */
package com.calleren.launcher.setting.fragment;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ironsource.sdk.mediation.R;
import com.calleren.launcher.setting.sub.FontListPreference;
import fonts.FontTask;

public final class FontDialogHandler extends Handler {
    public final Dialog dialog;
    public final ThemePreClickListener owner;
    public final TextView title;
    public final TextView fcount;

    public FontDialogHandler(ThemePreClickListener themePreClickListener, TextView title, TextView fcount, AlertDialog dialog) {
        this.owner = themePreClickListener;
        this.title = title;
        this.fcount = fcount;
        this.dialog = dialog;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // obj is cast before arg1 is checked, so every message must carry a FontTask or null. Any
        // arg1 other than 1 to 3 does nothing.
        FontTask task = (FontTask) msg.obj;

        switch (msg.arg1) {
            case 1:
                title.setText(task.title);
                break;
            case 2:
                String text = owner.fragment.getString(R.string.lib_fonttips, task.count);
                fcount.setText(text);
                break;
            case 3:
                FontListPreference listPref;
                // Only a successful scan marks the font list preference for reload. The dialog is
                // closed on every code 3 message, and any exception from dismiss is swallowed.
                if (task.success) {
                    listPref = owner.fragment.fontPref;
                    if (listPref != null) {
                        listPref.forceReload = true;
                    }
                }
                if (dialog != null){
                    try {
                        if (dialog.isShowing()) dialog.dismiss();
                    }catch (Exception ignored){}
                }
                break;
        }
    }
}
