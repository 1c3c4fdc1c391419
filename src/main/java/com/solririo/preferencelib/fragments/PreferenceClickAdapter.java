package com.solririo.preferencelib.fragments;

import android.preference.Preference;

/**
 * Click listener that leaves the click to the preference's own handling (a checkbox toggles and
 * stores its value). Mode 0 is the library's default listener; mode 1 marks the desktop's
 * transparent status bar switch.
 */
public final class PreferenceClickAdapter implements Preference.OnPreferenceClickListener {
    public final int mode;

    public PreferenceClickAdapter(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return false;
    }
}
