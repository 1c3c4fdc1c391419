/*
 * Handles drawer style settings. Type 0 turns a new slide orientation into a readable summary. Any
 * other type switches the drawer style and reloads the launcher data.
 */
package com.calleren.launcher.setting.fragment;

import android.content.Intent;
import android.preference.Preference;

import com.bumptech.glide.SystemHelpers;
import com.calleren.draggablegridviewpager.DraggableGridViewPagerTestActivity;
import com.calleren.launcher.LauncherProvider;
import com.calleren.launcher.setting.pref.SettingsActivity;

public final class DrawerStylePreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    public final int type;
    public final DrawerStylePref pref;

    public DrawerStylePreferenceChangeListener(DrawerStylePref drawerStylePref, int i) {
        this.type = i;
        this.pref = drawerStylePref;
    }

    @Override // android.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        DrawerStylePref drawerStylePref = this.pref;
        switch (this.type) {
            case 0:
                int i = SettingsActivity.defaultCode;
                preference.setSummary(SystemHelpers.getDrawerSlideOrientationLabel(drawerStylePref.getActivity(), (String) obj));
                return true;
            default:
                int i2 = SettingsActivity.defaultCode;
                // The style arrives as a numeric String and is parsed to an int.
                int parseInt = Integer.parseInt((String) obj);
                // Style 3 also starts a separate activity with request code 301. Unless 3 is
                // already the current style, false is returned, so the framework keeps the old
                // value and currentStyle stays unchanged.
                if (parseInt == 3) {
                    drawerStylePref.startActivityForResult(new Intent(drawerStylePref.mContext, DraggableGridViewPagerTestActivity.class), 301);
                    if (drawerStylePref.currentStyle != 3) {
                        return false;
                    }
                }
                drawerStylePref.currentStyle = parseInt;
                // quickAzBarPref is enabled only for style 0.
                drawerStylePref.quickAzBarPref.setEnabled(parseInt == 0);
                // The drawer shows the chosen order when the launcher is back.
                LauncherProvider.reload(drawerStylePref.getActivity(), false);
                return true;
        }
    }
}
