/*
 * Change listener for theme settings. Mode 0 treats the chosen value as a size preset from 0 to 3.
 * From it, it derives icon scale, text size, two-line labels and the drawer grid, then hands them
 * to applyThemeSettings. That method saves them through PrefsHelper and updates the fragment's
 * summaries and DeviceProfile. Any other mode recreates the activity once the value parses as an
 * int.
 */
package com.calleren.launcher.setting.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.calleren.launcher.DeviceProfile;
import com.calleren.launcher.setting.pref.SettingsActivity;
import prefs.PrefsHelper;
import app.prefs.PrefsUtil;

public final class ThemePreChangeListener implements Preference.OnPreferenceChangeListener {
    public final int mode;
    public final ThemePreFragment fragment;

    public ThemePreChangeListener(ThemePreFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    /**
     * cs and csl are the portrait and landscape drawer rows, and ls and lsl the columns. The key
     * strings are written verbatim, including their spelling, so changing one would store into a
     * different entry.
     */
    public void applyThemeSettings(Context mContext, float ms, float rs, boolean ds, int cs, int ls, int csl, int lsl) {
        PrefsHelper.getInstance(mContext).putFloat(PrefsHelper.getPrefsName(mContext), "pref_icon_scale", ms);
        PrefsHelper.getInstance(mContext).putFloat(PrefsHelper.getPrefsName(mContext), "pref_theme_all_text_size", rs);
        // Summaries show truncated percentages; for example, 0.8 becomes "80%".
        fragment.iconScalePref.setSummary(((int) (ms * 100)) + "%");
        fragment.textSizePref.setSummary(((int) (rs * 100)) + "%");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        prefs.getBoolean("pref_drawer_display_label_as_two_lines", ds);
        // The two-line box is updated only when the fragment has that preference.
        if (fragment.drawerTwoLinesPref != null) {
            fragment.drawerTwoLinesPref.setChecked(ds);
        }
        final DeviceProfile mProfile = fragment.mProfile;
        mProfile.drawerRows = cs;
        mProfile.drawerColumns = ls;
        PrefsHelper.getInstance(mContext).putInt(cs, PrefsHelper.getPrefsName(mContext), "pref_drawer_grid_row_size");
        PrefsHelper.getInstance(mContext).putInt(ls, PrefsHelper.getPrefsName(mContext), "pref_drawer_grid_cloumn_size");
        final DeviceProfile mProfile2 = fragment.mProfile;
        mProfile2.landscapeDrawerRows = csl;
        mProfile2.landscapeDrawerColumns = lsl;
        PrefsHelper.getInstance(mContext).putInt(csl, PrefsHelper.getPrefsName(mContext), "pref_drawer_landscape_grid_row_size");
        PrefsHelper.getInstance(mContext).putInt(lsl, PrefsHelper.getPrefsName(mContext), "pref_drawer_landscape_grid_cloumn_size");
    }

    @Override
    public final boolean onPreferenceChange(final Preference preference, final Object newValue) {
        switch (mode) {
            case 0:
            {
                int launcher_code = SettingsActivity.defaultCode;
                // A non-numeric value throws NumberFormatException here, before anything is read
                // or saved.
                final int value = Integer.parseInt((String)newValue);
                float ms = 1.0f;
                float rs = 1.0f;
                boolean ds = false;
                int xs, xsl, ys, ysl;
                final Context ctx = this.fragment.mContext;
                // Each preset starts from the default grid sizes stored under these keys and
                // adjusts them by at most one.
                xs = PrefsUtil.getIntPreference(ctx, "pref_drawer_grid_cloumn_sizepref_default_size");
                xsl = PrefsUtil.getIntPreference(ctx, "pref_drawer_landscape_grid_cloumn_sizepref_default_size");
                ys = PrefsUtil.getIntPreference(ctx, "pref_drawer_grid_row_sizepref_default_size");
                ysl = PrefsUtil.getIntPreference(ctx, "pref_drawer_landscape_grid_row_sizepref_default_size");
                // Preset 0 gives text 0.9, icons 0.8, two-line labels and one extra column in both
                // orientations. Preset 1 keeps everything at 1.0. Preset 2 uses 1.235 with one
                // fewer landscape column. Preset 3 uses 1.4 with one row and one column fewer in
                // both orientations.
                switch(value){
                    case 0 :  rs = 0.9f; ms = 0.8f; ds = true; xs++; xsl++;
                        break;
                    case 1 : ms = rs = 1.0f;
                        break;
                    case 2 : ms = rs = 1.235f; xsl--;
                        break;
                    case 3 : ms = rs = 1.4f; xs--; ys--; xsl--; ysl--;
                        break;
                }
                // Values outside 0 to 3 return true without applying anything, so the new value is
                // still stored.
                if(value <0 || value >3) return true;
                // Arguments go rows before columns, matching the cs/ls and csl/lsl order of
                // applyThemeSettings.
                applyThemeSettings(ctx, ms, rs, ds, ys, xs, ysl, xsl);

                return true;

            }
            default:
            {
                // The parsed number is discarded; parsing only makes a non-numeric value throw
                // before the activity is recreated.
                Integer.parseInt((String) newValue);
                fragment.getActivity().recreate();
                return true;
            }

        }
    }
}
