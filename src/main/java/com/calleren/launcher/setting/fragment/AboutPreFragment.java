/*
 * Sets up the About settings screen. It inflates the about XML and sends clicks on each entry to
 * an AboutPreferenceClickListener that receives this fragment and an integer code. The version
 * entry also gets its title filled with the version name. The static markAppRated passes this
 * package name to LauncherUtils2Kt.openMarket, stores the key_already_rate flag through
 * PrefsHelper and creates a marker file in the app directory.
 */
package com.calleren.launcher.setting.fragment;

import android.content.Context;
import android.os.Bundle;
import android.preference.Preference;

import java.io.File;
import java.io.IOException;

import com.calleren.launcher.R;

import prefs.PrefsHelper;
import app.util3.LauncherFiles;
import app.util.AppUtils;

public class AboutPreFragment extends BasePrefFragment {
   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      addPreferencesFromResource(R.xml.preferences_about);
      // Each lookup is null-checked, so a key missing from the XML is skipped instead of throwing.
      Preference aboutPref = findPreference("pref_about");
      if (aboutPref != null) {
         aboutPref.setOnPreferenceClickListener(new AboutPreferenceClickListener(this, 0));
      }
      Preference versionPref = findPreference("pref_version");
      if (versionPref != null) {
         // mContext comes from BasePrefFragment; the version name is put into the version_s format
         // string to build the title.
         String version = com.bumptech.glide.LauncherUtils2Kt.getVersionName(mContext);
         versionPref.setTitle(getString(R.string.version_s, version));
         // Code 8 marks the version entry; codes 0 to 7 go to about, help, terms, privacy, guide,
         // rate, share and feedback, in that order.
         versionPref.setOnPreferenceClickListener(new AboutPreferenceClickListener(this, 8));
      }
      Preference pref = findPreference("pref_help");
      if (pref != null) {
         pref.setOnPreferenceClickListener(new AboutPreferenceClickListener(this, 1));
      }
      pref = findPreference("pref_terms_of_service");
      if (pref != null) {
         pref.setOnPreferenceClickListener(new AboutPreferenceClickListener(this, 2));
      }
      pref = findPreference("pref_privacy_policy");
      if (pref != null) {
         pref.setOnPreferenceClickListener(new AboutPreferenceClickListener(this, 3));
      }
      pref = findPreference("pref_user_guide");
      if (pref != null) {
         pref.setOnPreferenceClickListener(new AboutPreferenceClickListener(this, 4));
      }
      pref = findPreference("pref_rate");
      if (pref != null) {
         pref.setOnPreferenceClickListener(new AboutPreferenceClickListener(this, 5));
      }
      pref = findPreference("pref_share");
      if (pref != null) {
         pref.setOnPreferenceClickListener(new AboutPreferenceClickListener(this, 6));
      }
      pref = findPreference("pref_feedback");
      if (pref != null) {
         pref.setOnPreferenceClickListener(new AboutPreferenceClickListener(this, 7));
      }
   }
   public static final int defaultIndex = 0;
   /**
    * The store call runs first, then the flag is written into the prefs file named by
    * PrefsHelper.getPrefsName, then the marker file is made.
    */
   public static void markAppRated(Context context) {
      com.bumptech.glide.LauncherUtils2Kt.openMarket(context, context.getPackageName());
      PrefsHelper.getInstance(context).putBoolean(PrefsHelper.getPrefsName(context), "key_already_rate", true);
      // Marker file recording that the user has rated the app
      File f = new File(LauncherFiles.getAppDir() + "/.rate/");
      // The file is created only if it is absent. An IOException is printed and otherwise ignored,
      // so the prefs flag stays set even when no file is made.
      if (!f.exists()) {
         try {
            f.createNewFile();
         } catch (IOException e) {
            e.printStackTrace();
         }
      }
   }
}
