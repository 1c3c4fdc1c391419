/*
 * Keeps related drawer settings in step when one of them changes. Type 0 handles a new transition
 * animation: it saves the value through PrefsHelper, then sets the page-card toggle, the label
 * color and whether card color can be edited. Any other type handles the slide orientation: it
 * enables the transition effect only for horizontal sliding and shows a readable label as the
 * summary.
 */
package com.calleren.launcher.setting.fragment;

import android.app.Activity;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.TwoStatePreference;
import android.text.TextUtils;

import com.android.colorpicker.ColorPickerPreference;
import com.bumptech.glide.SystemHelpers;

import prefs.PrefsHelper;

public final class DrawerPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    public final int type;
    public final DrawerPreFragment fragment;

    public DrawerPreferenceChangeListener(DrawerPreFragment drawerPreFragment, int i) {
        this.type = i;
        this.fragment = drawerPreFragment;
    }

    @Override // android.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        int color;
        switch (this.type) {
            case 0:
                DrawerPreFragment drawerPreFragment = this.fragment;
                Activity activity = drawerPreFragment.getActivity();
                PrefsHelper.getInstance(activity).putString(PrefsHelper.getPrefsName(activity), "pref_drawer_transition_animation", (String) obj);
                // Only "Circle" counts as card mode, which checks the card toggle and sets black
                // labels. Every other animation unchecks the toggle and sets white labels. Each
                // target preference may be null and is then skipped.
                boolean equals = TextUtils.equals((CharSequence) obj, "Circle");
                TwoStatePreference twoStatePreference = drawerPreFragment.showPagesAsCardsPref;
                if (twoStatePreference != null) {
                    twoStatePreference.setChecked(equals);
                }
                ColorPickerPreference colorPickerPreference = drawerPreFragment.iconLabelColorPref;
                if (colorPickerPreference != null) {
                    if (equals) {
                        color = drawerPreFragment.getResources().getColor(android.R.color.black);
                    } else {
                        color = drawerPreFragment.getResources().getColor(android.R.color.white);
                    }
                    colorPickerPreference.setValue(color);
                }
                if (drawerPreFragment.cardColorPref != null) {
                    // This reads the saved animation rather than obj, with "Zoom" as the fallback.
                    // The framework persists obj only after this method returns true, so the value
                    // seen here depends on whether the PrefsHelper write above went to the default
                    // preferences file.
                    boolean equals2 = TextUtils.equals(PreferenceManager.getDefaultSharedPreferences(drawerPreFragment.getActivity()).getString("pref_drawer_transition_animation", "Zoom"), "Zoom");
                    Preference preference2 = drawerPreFragment.cardColorPref;
                    if (equals2) {
                        preference2.setEnabled(false);
                    } else {
                        preference2.setEnabled(true);
                    }
                }
                return true;
            default:
                DrawerPreFragment drawerPreFragment2 = this.fragment;
                // Any orientation other than "Horizontal" disables the transition effect setting.
                drawerPreFragment2.transitionEffectPref.setEnabled(obj.toString().equals("Horizontal"));
                preference.setSummary(SystemHelpers.getDrawerSlideOrientationLabel(drawerPreFragment2.getActivity(), (String) obj));
                return true;
        }
    }
}
