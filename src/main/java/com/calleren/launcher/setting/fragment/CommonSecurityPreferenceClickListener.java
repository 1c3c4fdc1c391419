/*
 * Handles the two clickable preferences of the common security and privacy screen. A clickType of
 * 0 launches the lock-pattern chooser, and any other value opens an app picker preloaded with the
 * apps already saved for this setting. Both branches report the click as handled.
 */
package com.calleren.launcher.setting.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;

import app.util.AppUtils;
import com.calleren.launcher.ChoseAppsActivity;
import com.calleren.launcher.R;
import com.calleren.launcher.locker.ChooseLockPattern;
import com.calleren.launcher.setting.pref.SettingsActivity;

import java.util.ArrayList;

public final class CommonSecurityPreferenceClickListener implements Preference.OnPreferenceClickListener {

    public final CommonSecurityAndPrivacyPreFragment fragment;
    public final int clickType;

    public CommonSecurityPreferenceClickListener(CommonSecurityAndPrivacyPreFragment fragment, int clickType) {
        this.clickType = clickType;
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference item) {
        switch (clickType) {
            case 0:
                int k = SettingsActivity.defaultCode;
                Activity csActivity = fragment.getActivity();
                // Passes 1100 and the hosting Activity to ChooseLockPattern.start.
                ChooseLockPattern.start(1100, csActivity);

                return true;
            default:
                int n = SettingsActivity.defaultCode;
                final Activity hbActivity = fragment.getActivity();
                fragment.getActivity();
                SharedPreferences backupannotherprefs = PreferenceManager.getDefaultSharedPreferences(fragment.getActivity());
                // The saved selection is a single string under "pref_common_select_application",
                // which AppUtils.parseComponentNames turns into ComponentName entries; the empty
                // default is used when nothing has been saved yet.
                String componentNamesAsString = backupannotherprefs.getString("pref_common_select_application", "");
                ArrayList<ComponentName> backuplunchedComponents = AppUtils.parseComponentNames(componentNamesAsString);
                String amazonPkgHidden = "com.calleren.launcher;";
                final String hbString = fragment.getString(R.string.choose_caps_lock_app);
                // The picker receives the saved components, the launcher's own package string with
                // its trailing semicolon, the choose_caps_lock_app title and 68.
                ChoseAppsActivity.startFilteredPicker(hbActivity, backuplunchedComponents, amazonPkgHidden, hbString, 68);
                return true;
        }
    }
}
