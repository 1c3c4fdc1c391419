/*
 * Change listener for desktop list settings. It treats the chosen entry value as a decimal index
 * string, looks up the matching label in the array_cloudsearch string array and shows that label
 * as the preference summary.
 */
package com.calleren.launcher.setting.fragment;

import android.content.res.Resources;
import android.preference.ListPreference;
import android.preference.Preference;

import com.ironsource.sdk.mediation.R;
import com.calleren.launcher.setting.pref.SettingsActivity;

public final class DesktopListPreChangeListener implements Preference.OnPreferenceChangeListener {
    public final int mode;
    public final DesktopPreFragment fragment;
    public final ListPreference preference;

    public DesktopListPreChangeListener(DesktopPreFragment fragment, ListPreference preference, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.preference = preference;
    }

    @Override
    public final boolean onPreferenceChange(final Preference preference, final Object newValue) {
        switch (mode) {
            case 0: {
                int launcher_code = SettingsActivity.defaultCode;
                Resources res = fragment.getResources();
                // newValue must parse as an int inside the array's bounds. For example, "1" shows
                // the second label. A non-numeric string throws NumberFormatException, and an
                // out-of-range index throws ArrayIndexOutOfBoundsException.
                String option = res.getStringArray(R.array.array_cloudsearch)[Integer.parseInt((String)newValue)];
                this.preference.setSummary(option);
                // Returning true lets the list preference store the new value.
                return true;
            }
            default: {
                int launcher_code = SettingsActivity.defaultCode;
                Resources res = fragment.getResources();
                String option = res.getStringArray(R.array.array_cloudsearch)[Integer.parseInt((String)newValue)];
                this.preference.setSummary(option);
                return true;
            }
        }
    }
}
