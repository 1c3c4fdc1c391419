/*
 * Sets up the security and privacy settings screen. It inflates its XML, then wires the
 * change-pattern and select-application entries to CommonSecurityPreferenceClickListener (codes 0
 * and 1) and the fingerprint entry to a PreferenceChangeListener (code 0). After the view exists,
 * it removes the divider lines between rows. onCreate runs before onViewCreated, which relies on
 * the list built by the base preference fragment.
 */
package com.calleren.launcher.setting.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.Preference;
import android.view.View;
import android.widget.ListView;

import com.calleren.launcher.R;
import com.calleren.launcher.setting.pref.CheckBoxPreference;

public class CommonSecurityAndPrivacyPreFragment extends BasePrefFragment {
   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      addPreferencesFromResource(R.xml.preferences_security_and_privacy_common);
      
      CheckBoxPreference lockHiddenAppPref = (CheckBoxPreference)findPreference("pref_common_lock_hidden_app");
      CheckBoxPreference enableAppLockPref = (CheckBoxPreference)findPreference("pref_common_enable_app_lock");
      CheckBoxPreference enablePrivateFolderPref = (CheckBoxPreference)findPreference("pref_common_enable_private_folder");
      
      Preference pref = findPreference("pref_common_change_unlock_pattern");
      if (pref != null) {
         pref.setOnPreferenceClickListener(new CommonSecurityPreferenceClickListener(this, 0));
      }
      pref = findPreference("pref_common_select_application");
      if (pref != null) {
         pref.setOnPreferenceClickListener(new CommonSecurityPreferenceClickListener(this, 1));
      }
      pref = findPreference("pref_common_unlock_by_fingerprint");
      if (pref != null) {
         pref.setOnPreferenceChangeListener(new PreferenceChangeListener(this, 0));
      }
   }
   
   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      
      // android.R.id.list is the ListView of a platform PreferenceFragment; a transparent
      // ColorDrawable as divider hides the lines between rows.
      ListView listView = (ListView)view.findViewById(android.R.id.list);
      listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
   }
}
