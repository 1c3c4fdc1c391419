/*
 * Handles changes to two dock settings, using one listener class whose type code picks the branch.
 * Code 0 handles a numeric setting, and any other code handles a boolean switch.
 */
package com.calleren.launcher.setting.fragment;

import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.calleren.launcher.setting.pref.SettingsActivity;

public final class DockPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    public final int type;
    public final DockPreFragment fragment;

    public DockPreferenceChangeListener(DockPreFragment dockPreFragment, int i) {
        this.type = i;
        this.fragment = dockPreFragment;
    }

    @Override // android.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        DockPreFragment dockPreFragment = this.fragment;
        switch (this.type) {
            case 0:
                int i2 = SettingsActivity.defaultCode;
                // The new value arrives as a String, and a non-numeric one would throw
                // NumberFormatException here. At 7 or more (for example "8"), the dock width
                // margin is forced to "0" and written at once with commit().
                if (Integer.parseInt((String) obj) >= 7) {
                    SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(dockPreFragment.mContext).edit();
                    edit.putString("pref_dock_width_margin", "0").commit();
                }
                // Returning true lets the framework persist the new value itself.
                return true;
            default:
                // Any other type code treats the value as a Boolean and shows one of two long
                // toasts; true picks the first string resource.
                Toast.makeText(dockPreFragment.getActivity(), ((Boolean) obj).booleanValue() ? 2131951972 : 2131951920, Toast.LENGTH_LONG).show();
                return true;
        }
    }
}
