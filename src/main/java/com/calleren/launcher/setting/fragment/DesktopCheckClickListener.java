/*
 * Handles clicks on two desktop checkbox settings, picked by the mode passed in. Mode 0 copies the
 * box's checked state into the persistent search bar setting. Any other mode sets the shared
 * PrefsUtil.lastChangeTimeMillis to -1 when the box is checked.
 */
package com.calleren.launcher.setting.fragment;

import android.app.Activity;
import android.preference.Preference;
import android.preference.TwoStatePreference;

import com.calleren.launcher.setting.pref.CheckBoxPreference;
import com.calleren.launcher.setting.pref.SettingsActivity;
import app.prefs.PrefsUtil;

public final class DesktopCheckClickListener implements Preference.OnPreferenceClickListener {
    public final int mode;
    public final DesktopPreFragment fragment;
    public final CheckBoxPreference preference;

    public DesktopCheckClickListener(DesktopPreFragment fragment, CheckBoxPreference preference, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.preference = preference;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // The framework toggles the checkbox before it calls this listener, so isChecked already
        // gives the new state. Returning false lets the framework go on with the rest of its click
        // handling.
        switch (mode) {
            case 0: {
                TwoStatePreference pref = this.preference;
                boolean enable = pref.isChecked();
                Activity ctx = fragment.getActivity();
                if (enable) {
                    PrefsUtil.setPersistentSearchBar(ctx, true);
                } else {
                    PrefsUtil.setPersistentSearchBar(ctx, false);
                }
                return false;
            }
            default: {
                int launcher_code = SettingsActivity.defaultCode;
                // Only a change to checked resets the timestamp; unchecking leaves it as it is.
                if (this.preference.isChecked()) {
                    fragment.getActivity();
                    PrefsUtil.lastChangeTimeMillis = -1;
                }
                return false;
            }
        }
    }
}
