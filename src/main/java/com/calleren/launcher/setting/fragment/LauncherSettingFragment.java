package com.calleren.launcher.setting.fragment;

import android.os.Bundle;
import android.preference.Preference;
import android.view.View;

import com.calleren.launcher.R;
import com.calleren.launcher.setting.pref.CheckBoxPreference;
import com.calleren.launcher.setting.pref.SettingsActivity;

import app.teaching.BackgroundTask;

/**
 * Main settings list. The sub screens are opened through the preferences' fragment attributes;
 * this page wires the default-launcher switch, the desktop lock, rating and the ads opt-out.
 */
public class LauncherSettingFragment extends BasePrefFragment {
   public static final int defaultIndex = 0;
   public CheckBoxPreference defaultLauncherPref;
   /** Set when the default-launcher switch was used, so onResume re-reads the real state. */
   public boolean needsSummaryRefresh;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      addPreferencesFromResource(R.xml.preferences_launcher);
      defaultLauncherPref = (CheckBoxPreference) findPreference("pref_set_default_launcher");
      if (defaultLauncherPref != null) {
         defaultLauncherPref.setChecked(SettingsActivity.isDefaultLauncher(mContext));
         defaultLauncherPref.setOnPreferenceChangeListener(new PreferenceChangeListener(this, 3));
      }
      Preference pref = findPreference("pref_desktop_unlock_desktop");
      if (pref != null) {
         pref.setOnPreferenceClickListener(new LauncherPreferenceClickListener(this, 0));
      }
      pref = findPreference("pref_rate");
      if (pref != null) {
         pref.setOnPreferenceClickListener(new LauncherPreferenceClickListener(this, 1));
      }
      pref = findPreference("pref_remove_ads");
      if (pref != null) {
         pref.setOnPreferenceClickListener(new LauncherPreferenceClickListener(this, 2));
      }
   }

   @Override
   public void onResume() {
      super.onResume();
      if (defaultLauncherPref == null) {
         return;
      }
      // The switch follows the system's current home app. Its change listener is detached while
      // the state is set, so the update does not open the default-launcher screen again, and is
      // put back on the next frame.
      if (needsSummaryRefresh || defaultLauncherPref.isChecked() != SettingsActivity.isDefaultLauncher(mContext)) {
         needsSummaryRefresh = false;
         Preference.OnPreferenceChangeListener listener = defaultLauncherPref.getOnPreferenceChangeListener();
         defaultLauncherPref.setOnPreferenceChangeListener(null);
         defaultLauncherPref.setChecked(SettingsActivity.isDefaultLauncher(mContext));
         View view = getView();
         if (view != null) {
            view.post(new BackgroundTask(8, this, listener));
         } else {
            defaultLauncherPref.setOnPreferenceChangeListener(listener);
         }
      }
   }
}
