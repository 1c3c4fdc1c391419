/*
 * Loads the search preference screen and attaches handlers to three of its rows: a click handler
 * for the persistent search bar switch, which is also given the switch itself, a click handler for
 * the style row and a change handler for the default search engine row.
 */
package com.calleren.launcher.setting.fragment;

import android.os.Bundle;
import android.preference.Preference;

import com.calleren.launcher.R;
import com.calleren.launcher.setting.pref.CheckBoxPreference;

/**
 * Search settings: the persistent search bar, its style screen and the default search engine
 * switch.
 */
public class SearchPreFragment extends BasePrefFragment {
   public static final int defaultIndex = 0;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Must run before the lookups below, since findPreference finds no row until the resource's
      // rows are added; any row the layout lacks is skipped.
      addPreferencesFromResource(R.xml.preferences_search);
      CheckBoxPreference searchBarPref = (CheckBoxPreference) findPreference("pref_persistent_search_bar");
      if (searchBarPref != null) {
         searchBarPref.setOnPreferenceClickListener(new PrefClickListener(this, searchBarPref));
      }
      Preference pref = findPreference("pref_search_bar_style");
      if (pref != null) {
         pref.setOnPreferenceClickListener(new SearchMorePreferenceClickListener(this, 1));
      }
      pref = findPreference("pref_set_default_search_engine");
      if (pref != null) {
         pref.setOnPreferenceChangeListener(new PreferenceChangeListener(this, 4));
      }
   }
}
