/*
 * Dialog button handler for the edit-mode paged view. Mode 0 opens the settings screen, and any
 * other mode stores KEY_EVER_INTRO_SUPER_FOLDER as true; the which button index is ignored in both
 * cases.
 */
package com.calleren.launcher;

import android.content.DialogInterface;

import prefs.PrefsHelper;
import com.calleren.launcher.setting.pref.SettingsActivity;

public final class EditModeDialogClickListener implements DialogInterface.OnClickListener {
    public final EditModePagedView view;
    public final int mode;

    public EditModeDialogClickListener(EditModePagedView editModePagedView, int mode)
    {
        this.mode = mode;
        this.view = editModePagedView;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        switch (this.mode) {
            case 0:
                SettingsActivity.startSettings(view.launcher2);
                break;
            default:
                EditModePagedView editModePagedView = this.view;
                PrefsHelper prefsHelper = PrefsHelper.getInstance(editModePagedView.launcher2);
                // The flag goes to the preferences file named by getPrefsName, not to default
                // shared preferences.
                prefsHelper.putBoolean(PrefsHelper.getPrefsName(editModePagedView.launcher2), "KEY_EVER_INTRO_SUPER_FOLDER", true);

        }
    }
}
