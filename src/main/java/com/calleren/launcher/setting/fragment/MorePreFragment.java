package com.calleren.launcher.setting.fragment;

import android.os.Bundle;
import android.preference.Preference;

import com.calleren.launcher.R;

import java.io.File;

/**
 * "More" settings: restore defaults, restart, export and import of the settings backup, and exit
 * the launcher. The listed backups are kept in backupFiles for the import dialog.
 */
public class MorePreFragment extends BasePrefFragment {
   public static final int defaultValue = 0;
   /** The backups shown by the import dialog, newest first; the dialog's positions index it. */
   public File[] backupFiles;

   private static final String[] ACTION_KEYS = {
           "pref_more_restore_default", "pref_more_restart_launcher", "pref_more_export",
           "pref_more_import", "pref_more_exit_launcher"};

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      addPreferencesFromResource(R.xml.preferences_more);
      for (int i = 0; i < ACTION_KEYS.length; i++) {
         Preference pref = findPreference(ACTION_KEYS[i]);
         if (pref != null) {
            pref.setOnPreferenceClickListener(new MorePreferenceClickListener(this, i));
         }
      }
   }
}
