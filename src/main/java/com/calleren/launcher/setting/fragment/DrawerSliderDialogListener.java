/*
 * Saves drawer slider values when a slider dialog's positive button is pressed. Type 0 stores the
 * label text size and any other type stores the icon background transparency. Both then refresh
 * the fragment's summary as a percent and dismiss the dialog.
 */
package com.calleren.launcher.setting.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.SeekBar;

import prefs.PrefsHelper;

public final class DrawerSliderDialogListener implements DialogInterface.OnClickListener {
    public final int type;
    public final DrawerPreFragment fragment;
    public final Activity activity;
    public final SeekBar seekBar;

    public DrawerSliderDialogListener(DrawerPreFragment drawerPreFragment, Activity activity, SeekBar seekBar, int i) {
        this.type = i;
        this.fragment = drawerPreFragment;
        this.activity = activity;
        this.seekBar = seekBar;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        Activity activity = this.activity;
        SeekBar seekBar = this.seekBar;
        DrawerPreFragment drawerPreFragment = this.fragment;
        switch (this.type) {
            case 0:
                int i2 = DrawerPreFragment.defaultIndex;
                // Progress is a percent, so 120 is saved as 1.2f.
                float progress = (float) (((double) seekBar.getProgress()) / 100.0d);
                PrefsHelper.getInstance(activity).putFloat(PrefsHelper.getPrefsName(activity), "pref_drawer_text_size", progress);
                drawerPreFragment.textSizePref.setSummary(seekBar.getProgress() + "%");
                dialogInterface.dismiss();
                return;
            default:
                int i3 = DrawerPreFragment.defaultIndex;
                // The seek bar shows the inverse of the stored value. For example, progress 200
                // saves 55 and shows 200 * 100 / 255 = 78%.
                int progress2 = 255 - seekBar.getProgress();
                PrefsHelper.getInstance(activity).putInt(progress2, PrefsHelper.getPrefsName(activity), "pref_iconbg_transparent");
                drawerPreFragment.iconBgTransparentPref.setSummary((seekBar.getProgress() * 100) / 255 + "%");
                dialogInterface.dismiss();
                return;
        }
    }
}
