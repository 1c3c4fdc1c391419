package com.solririo.preferencelib.fragments;

import android.preference.ListPreference;
import android.preference.Preference;

/**
 * Change listener that accepts every new value. Mode 0 (the library's default listener) also
 * shows a list preference's chosen entry as its summary; the other modes only mark the setting
 * pages' switches (1 A-Z bar, 2 app suggestions, 3 sort new apps second) whose value the launcher
 * reads when it loads.
 */
public final class PreferenceChangeAdapter implements Preference.OnPreferenceChangeListener {
    public final int mode;

    public PreferenceChangeAdapter(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (mode == 0 && preference instanceof ListPreference && newValue instanceof String) {
            ListPreference list = (ListPreference) preference;
            int index = list.findIndexOfValue((String) newValue);
            if (index >= 0 && list.getEntries() != null) {
                list.setSummary(list.getEntries()[index]);
            }
        }
        return true;
    }
}
