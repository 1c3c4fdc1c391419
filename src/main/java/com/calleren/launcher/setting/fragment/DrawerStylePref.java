/*
 * Sets up the drawer style screen. onCreate inflates its XML and wires the slide-orientation and
 * sort-order lists to DrawerStylePreferenceChangeListener (codes 0 and 1). It caches the stored
 * sort order in currentStyle and enables the quick A-Z bar only when that order is 0. A RESULT_OK
 * for request 301 sets the style to 3, disables the bar, writes "3" to the sort list and calls
 * LauncherProvider.reload. onDestroy clears both preference fields, so the result for request 301
 * has to arrive before that.
 */
package com.calleren.launcher.setting.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.calleren.launcher.LauncherProvider;
import com.calleren.launcher.R;
import com.calleren.launcher.setting.sub.IconListPreference;

import app.prefs.PrefsUtil;

public class DrawerStylePref extends BasePrefFragment {
        public IconListPreference sortNewSecondPref;
        public CheckBoxPreference quickAzBarPref;
        /**
         * Holds -1 until onCreate reads the stored sort order, and 3 after a successful request
         * 301.
         */
        public int currentStyle;

        public DrawerStylePref() {
           super();
           currentStyle = -1;
        }
        @Override
        public final void onCreate(Bundle savedInstanceState) {
           super.onCreate(savedInstanceState);
           addPreferencesFromResource(R.xml.drawer_style_preference);
           // This is the platform CheckBoxPreference, not the launcher subclass the other
           // fragments use. It is used without a null check at the end of onCreate.
           quickAzBarPref = (CheckBoxPreference) findPreference("pref_drawer_enable_quick_A_Z_bar");

           Preference slideOrientationPref = (IconListPreference) findPreference("pref_drawer_slide_orientation");
           if (slideOrientationPref != null) {
              slideOrientationPref.setSummary(com.bumptech.glide.SystemHelpers.getDrawerSlideOrientationLabel(mContext, PrefsUtil.getDrawerSlideOrientation(mContext)));
              slideOrientationPref.setOnPreferenceChangeListener(new DrawerStylePreferenceChangeListener(this, 0));
           }
           sortNewSecondPref = (IconListPreference) findPreference("pref_apps_sort_new_second");
           if (sortNewSecondPref != null) {
              sortNewSecondPref.setOnPreferenceChangeListener(new DrawerStylePreferenceChangeListener(this, 1));
           }
           currentStyle = PrefsUtil.getAppsSortOrder(getActivity());
           // Only sort order 0 leaves the A-Z bar enabled; any other order, for example 3,
           // disables it.
           quickAzBarPref.setEnabled(currentStyle == 0);
        }
        
        @Override
        public final void onActivityResult(int requestCode, int resultCode, Intent data) {
           super.onActivityResult(requestCode, resultCode, data);
           if (requestCode == 301 && resultCode == android.app.Activity.RESULT_OK) {
              currentStyle = 3;
              quickAzBarPref.setEnabled(false);
           
              // The value is set as the string "3" on the sort list, because list values are
              // strings.
              sortNewSecondPref.setValue("" + currentStyle);
              // The drawer shows the arranged order when the launcher is back.
              LauncherProvider.reload(getActivity(), false);
           }
        }
        
        @Override
        public final void onDestroy() {
           super.onDestroy();
           // Drops the references once the fragment is destroyed; onCreate looks them up again if
           // the fragment is recreated.
           sortNewSecondPref = null;
           quickAzBarPref = null;
        }
    
}
