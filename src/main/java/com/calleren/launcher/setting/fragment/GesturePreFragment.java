package com.calleren.launcher.setting.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.preference.Preference;

import com.calleren.launcher.R;
import com.calleren.launcher.gesture.AppChooserActivity;

/**
 * Gesture settings. Each gesture row opens the app chooser, which stores the chosen action under
 * the row's key (and the app or shortcut under key + "_string").
 */
public class GesturePreFragment extends BasePrefFragment {
   public static final int defaultIndex = 0;
   /** The gesture keys in the order of their GesturePreferenceClickListener modes. */
   public static final String[] GESTURE_KEYS = {
           "pref_guesture_swipe_down", "pref_guesture_swipe_up", "pref_guesture_pinch_in",
           "pref_guesture_pinch_out", "pref_guesture_desktop_double_tap",
           "pref_guesture_long_press_menu_button", "pref_guesture_two_fingers_up",
           "pref_guesture_two_fingers_down", "pref_guesture_two_fingers_rotate_ccw",
           "pref_guesture_two_fingers_rotate_cw"};

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      addPreferencesFromResource(R.xml.preferences_gesture);
      for (int i = 0; i < GESTURE_KEYS.length; i++) {
         Preference pref = findPreference(GESTURE_KEYS[i]);
         if (pref != null) {
            pref.setOnPreferenceClickListener(new GesturePreferenceClickListener(this, i));
         }
      }
   }

   /** Opens the app chooser for the preference's gesture key. */
   public static void openAppChooser(Activity activity, Preference preference) {
      if (activity == null) {
         return;
      }
      AppChooserActivity.start(activity, preference.getKey(), 0);
   }
}
