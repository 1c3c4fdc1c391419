/*
 * Sets up the dock settings screen. onCreate inflates the dock XML and wires the background and
 * icon-size entries to DockPreClickListener (codes 0 and 1). It wires the icon-count and
 * hotseat-search entries to DockPreferenceChangeListener (codes 0 and 1). The icon-size summary
 * shows the stored size as a percentage. That row switches layout on the S10 build, and without
 * the prime subscription it also has its listeners wrapped. The icon gesture entry always ends
 * with the not-allowed summary.
 */
package com.calleren.launcher.setting.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.preference.Preference;

import com.calleren.launcher.R;
import com.calleren.launcher.Utilities2;
import com.calleren.launcher.setting.pref.CheckBoxPreference;
import com.calleren.launcher.setting.pref.SettingsActivity;
import com.calleren.launcher.setting.sub.IconListPreference;

import app.prefs.PrefsUtil;

public class DockPreFragment extends BasePrefFragment {
   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      addPreferencesFromResource(R.xml.preferences_dock);
      Preference pref = findPreference("pref_dock_background");
      if (pref != null) {
         pref.setOnPreferenceClickListener(new DockPreClickListener(this, 0));
      }

      CheckBoxPreference widgetsPref = (CheckBoxPreference)findPreference("pref_dock_allow_widgets_in_dock");
      
      IconListPreference iconsPref = (IconListPreference)findPreference("pref_dock_icons");
      if (iconsPref != null) {
         // The icon count defaults to the profile's numHotseatIcons as a string, so 5 becomes "5".
         iconsPref.setDefaultValue("" + mProfile.numHotseatIcons);
         iconsPref.setOnPreferenceChangeListener(new DockPreferenceChangeListener(this, 0));
      }

      iconSizePref = (Preference)findPreference("pref_dock_icon_size");
      if (iconSizePref != null) {
         // A stored size of 0.8 shows as 80%; the int cast drops any fraction.
         int progress = (int)(PrefsUtil.getDockIconSize(mContext) * 100f);
         iconSizePref.setSummary(progress + "%");
         iconSizePref.setOnPreferenceClickListener(new DockPreClickListener(this, 1));
      }
      pref = findPreference("pref_hotseat_search");
      if (pref != null) {
         pref.setOnPreferenceChangeListener(new DockPreferenceChangeListener(this, 1));
      }
      allowDockIconGesturePref = (Preference)findPreference("pref_dock_allow_dock_icon_gesture");
      
      // getActivity returns null when the fragment is not attached; the layout and subscription
      // steps are then skipped.
      Activity activity = getActivity();
      if (activity != null) {
         if (Utilities2.IS_S10_LAUNCHER) {
            if (iconSizePref != null) {
               iconSizePref.setLayoutResource(R.layout.preference_material_widget);
            }
         }
         
         // The activity must be a SettingsActivity for this cast to succeed.
         boolean primeSubscribed = ((SettingsActivity)activity).primeSubscribed;
         if (!primeSubscribed) {
            if (iconSizePref != null) {
               iconSizePref.setLayoutResource(R.layout.preference_material_widget);
               SettingsActivity.wrapPreferenceListeners(activity, iconSizePref);
            }
         }
      }

      // This runs outside any null check, so pref_dock_allow_dock_icon_gesture must be defined in
      // the XML.
      allowDockIconGesturePref.setSummary(R.string.summary_dock_icon_gesture_not_allow);
   }
   public static final int defaultIndex = 0;
   public Preference iconSizePref;
   public Preference allowDockIconGesturePref;
}
