/*
 * Saves the theme screen's icon scale or text size when its dialog is confirmed, updates the
 * fragment's matching summary and then dismisses the dialog. Mode 0 picks the icon scale, and any
 * other value picks the text size.
 */
package com.calleren.launcher.setting.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.SeekBar;

import prefs.PrefsHelper;

public final class ThemeDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final ThemePreFragment fragment;
    public final Activity activity;
    public final SeekBar bar;


    public ThemeDialogListener(ThemePreFragment fragment, Activity context, SeekBar seekBar, int LocalMode) {
        mode = LocalMode;
        this.fragment = fragment;
        activity = context;
        bar = seekBar;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final int defaultValue = ThemePreFragment.defaultValue;
        switch (mode) {
            case 0:
                // Progress 30 stores 0.8 and shows 80%. The text size branch below has no offset,
                // so 30 stores 0.3 and shows 30%.
                float p = (float) ((bar.getProgress() + 50) / 100.0);
                PrefsHelper.getInstance(activity).putFloat(PrefsHelper.getPrefsName(activity), "pref_icon_scale", p);
                fragment.iconScalePref.setSummary((bar.getProgress() + 50) + "%");
                dialog.dismiss();
                return;
            default:
                float t = (float) (bar.getProgress() / 100.0);
                PrefsHelper.getInstance(activity).putFloat(PrefsHelper.getPrefsName(activity), "pref_theme_all_text_size", t);
                fragment.textSizePref.setSummary(bar.getProgress() + "%");
                dialog.dismiss();
        }
    }

}
