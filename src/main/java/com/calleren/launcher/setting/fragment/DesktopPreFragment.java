/*
 * Sets up the desktop settings screen. onCreate inflates the desktop XML, fills summaries from
 * stored values and attaches a listener to each entry. Most entries share DesktopPreClickListener
 * and are told apart by an integer code; the margin lists and two checkboxes use listeners that
 * also receive the preference itself. Found preferences are kept in public fields so code outside
 * onCreate can reach them. Without the prime subscription, the icon scale and
 * hide-notification-bar rows switch layout and have their listeners wrapped by SettingsActivity.
 */
package com.calleren.launcher.setting.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.solririo.preferencelib.fragments.PreferenceClickAdapter;
import com.calleren.launcher.R;
import com.calleren.launcher.Utilities2;
import com.calleren.launcher.setting.pref.CheckBoxPreference;
import com.calleren.launcher.setting.pref.SettingsActivity;

import app.prefs.PrefsUtil;

public class DesktopPreFragment extends BasePrefFragment {
   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      addPreferencesFromResource(R.xml.preferences_desktop);
      gridSizePref = findPreference("pref_desktop_grid_size");
      if (gridSizePref != null) {
         gridSizePref.setOnPreferenceClickListener(new DesktopPreClickListener(this, 0));
      }
      ListPreference horizontalMarginPref = (ListPreference)findPreference("pref_desktop_horizontal_margin");
      if (horizontalMarginPref != null) {
         Context context = getActivity();
         // The stored string is an index into desktopMargin. With the default "1", the summary is
         // margins[1]. A value that is not a number, or that falls outside the array, throws here.
         String[] margins = getResources().getStringArray(R.array.desktopMargin);
         SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
         String sdata = sp.getString("pref_desktop_horizontal_margin", "1");
         int index = Integer.parseInt(sdata);
         horizontalMarginPref.setSummary(margins[index]);
         horizontalMarginPref.setOnPreferenceChangeListener(new DesktopListPreChangeListener(this, horizontalMarginPref, 0));
      }
      ListPreference verticalMarginPref = (ListPreference)findPreference("pref_desktop_vertical_margin");
      if (verticalMarginPref != null) {
         Context context = getActivity();
         String[] margins = getResources().getStringArray(R.array.desktopMargin);
         SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
         String sdata = sp.getString("pref_desktop_vertical_margin", "1");
         int index = Integer.parseInt(sdata);
         // Same lookup as the horizontal margin, but for the vertical key and with listener code 1
         // instead of 0.
         verticalMarginPref.setSummary(margins[index]);
         verticalMarginPref.setOnPreferenceChangeListener(new DesktopListPreChangeListener(this, verticalMarginPref, 1));
      }

      CheckBoxPreference searchBarPref = (CheckBoxPreference)findPreference("pref_persistent_search_bar");
      if (searchBarPref != null) {
         searchBarPref.setOnPreferenceClickListener(new DesktopCheckClickListener(this, searchBarPref, 0));
      }
      Preference searchBarStylePref = findPreference("pref_search_bar_style");
      if (searchBarStylePref != null) {
         searchBarStylePref.setOnPreferenceClickListener(new DesktopPreClickListener(this, 5));
      }
      CheckBoxPreference checkLockDesktopPref = (CheckBoxPreference)findPreference("pref_desktop_lock_desktop");
      if (checkLockDesktopPref != null) {
         checkLockDesktopPref.setOnPreferenceClickListener(new DesktopCheckClickListener(this, checkLockDesktopPref, 1));
      }

      hideNotificationBarPref = (CheckBoxPreference)findPreference("pref_desktop_hide_notification_bar");
      if (hideNotificationBarPref != null) {
         hideNotificationBarPref.setOnPreferenceClickListener(new DesktopPreClickListener(this, 6));
      }
      // The local variable is reused for the transparent-status-bar entry, which gets the generic
      // PreferenceClickAdapter with code 1 rather than a desktop listener.
      checkLockDesktopPref = (CheckBoxPreference)findPreference("pref_desktop_transparent_status_bar_clone");
      if (checkLockDesktopPref != null) {
         checkLockDesktopPref.setOnPreferenceClickListener(new PreferenceClickAdapter(1));
      }
      showNotificationPref = (CheckBoxPreference)findPreference("pref_desktop_show_notification");
      if (showNotificationPref != null) {
         showNotificationPref.setOnPreferenceClickListener(new DesktopPreClickListener(this, 7));
      }
      iconScalePref = (Preference)findPreference("pref_desktop_icon_scale");
      if (iconScalePref != null) {
         // The scale is stored as a fraction. For example, 1.25 becomes 125 and shows as 125%, and
         // the int cast turns 0.999 into 99%.
         int progress = (int)(PrefsUtil.getDesktopIconScale(getActivity()) * 100f);
         iconScalePref.setSummary(progress + "%");
         iconScalePref.setOnPreferenceClickListener(new DesktopPreClickListener(this, 1));
      }
      textSizePref = findPreference("pref_desktop_text_size");
      if (textSizePref != null) {
         SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
         // Text size is read directly from default shared preferences under the preference's own
         // key; the default 1f shows as 100%.
         int progress = (int)(sp.getFloat("pref_desktop_text_size", 1f) * 100);
         textSizePref.setSummary(progress + "%");
         textSizePref.setOnPreferenceClickListener(new DesktopPreClickListener(this, 2));
      }
      allowSwipeLeftPref = (CheckBoxPreference)findPreference("pref_enable_allow_swipe_left");
      infiniteScrollingPref = (CheckBoxPreference)findPreference("pref_destop_enable_infinite_scrolling");
      if (infiniteScrollingPref != null) {
         infiniteScrollingPref.setOnPreferenceClickListener(new DesktopPreClickListener(this, 3));
      }
      if (allowSwipeLeftPref != null) {
         allowSwipeLeftPref.setOnPreferenceClickListener(new DesktopPreClickListener(this, 4));
      }

      // The hosting activity must be a SettingsActivity, or this cast throws ClassCastException.
      boolean primeSubscribed = ((SettingsActivity)getActivity()).primeSubscribed;
      
      // On the S10 build, the icon scale row uses the material widget layout whatever the
      // subscription state.
      if (Utilities2.IS_S10_LAUNCHER) {
         iconScalePref.setLayoutResource(R.layout.preference_material_widget);
      }
      
      // Without the subscription, these rows take the same layout and their listeners are wrapped.
      // iconScalePref is not null-checked here, so pref_desktop_icon_scale must exist in the XML.
      if (!primeSubscribed) {
         iconScalePref.setLayoutResource(R.layout.preference_material_widget);
         SettingsActivity.wrapPreferenceListeners(getActivity(), iconScalePref);
         
         if (hideNotificationBarPref != null) {
            hideNotificationBarPref.setLayoutResource(R.layout.preference_material_widget);
            SettingsActivity.wrapPreferenceListeners(getActivity(), hideNotificationBarPref);
         }
      }
      
      // Rows and columns are cast to int for display; for example, 5 rows and 4 columns give "5 x
      // 4". gridSizePref and mProfile must both be non-null by this point.
      gridSizePref.setSummary((int)mProfile.numRows + " x " + (int)mProfile.numColumns);
   }
   public static final int defaultIndex = 0;
   /**
    * Each of these fields is null when its key is missing from the XML.
    */
   public Preference gridSizePref;
   public CheckBoxPreference hideNotificationBarPref;
   public CheckBoxPreference showNotificationPref;
   public Preference iconScalePref;
   public Preference textSizePref;
   public CheckBoxPreference allowSwipeLeftPref;
   public CheckBoxPreference infiniteScrollingPref;
}
