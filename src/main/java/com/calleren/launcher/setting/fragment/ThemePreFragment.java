/*
 * Builds the theme preference screen, keeps references to rows that other handlers update, and
 * wires click and change listeners chosen by index. The icon theme row gets a holder pointing back
 * at this fragment, and its summary is filled in onCreate and filled again in onResume whenever
 * needsSummaryRefresh was set, so a theme picked elsewhere shows once the user comes back.
 */
package com.calleren.launcher.setting.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.calleren.launcher.R;
import com.calleren.launcher.setting.pref.CheckBoxPreference;
import com.calleren.launcher.setting.sub.CustomPreference;
import com.calleren.launcher.setting.sub.FontListPreference;

import app.prefs.PrefsUtil;

/**
 * Theme settings: the icon theme row (with the current theme's icon), the theme store, icon scale,
 * text size, font scan and selection, the size presets and the dark mode.
 */
public class ThemePreFragment extends BasePrefFragment {
   public static final int defaultValue = 0;
   public CustomPreference iconThemePref;
   public Preference iconScalePref;
   public Preference textSizePref;
   public CheckBoxPreference drawerTwoLinesPref;
   public FontListPreference fontPref;
   /** Set before the store opens, so onResume shows the theme chosen there. */
   public boolean needsSummaryRefresh;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      addPreferencesFromResource(R.xml.preferences_theme);
      iconThemePref = (CustomPreference) findPreference("pref_icon_theme");
      if (iconThemePref != null) {
         // The holder is attached before the first summary update and before the click listener,
         // so the row has it from the start.
         iconThemePref.fragment = new ThemeFragmentHolder(this);
         updateThemeSummary();
         iconThemePref.setOnPreferenceClickListener(new ThemePreClickListener(this, 0));
      }
      Preference pref = findPreference("pref_theme_store");
      if (pref != null) {
         pref.setOnPreferenceClickListener(new ThemePreClickListener(this, 1));
      }
      iconScalePref = findPreference("pref_icon_scale");
      if (iconScalePref != null) {
         // The scale is shown as a whole percent and the fraction is cut off, not rounded: a scale
         // of 0.856 gives 85.6, shown as 85%.
         iconScalePref.setSummary((int) (PrefsUtil.getIconScale(mContext) * 100f) + "%");
         iconScalePref.setOnPreferenceClickListener(new ThemePreClickListener(this, 2));
      }
      textSizePref = findPreference("pref_theme_all_text_size");
      if (textSizePref != null) {
         SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
         // Reads the row's own key as a float and falls back to 1 when nothing is stored, which
         // shows as 100%; a stored 1.25 shows as 125%.
         textSizePref.setSummary((int) (sp.getFloat("pref_theme_all_text_size", 1f) * 100) + "%");
         textSizePref.setOnPreferenceClickListener(new ThemePreClickListener(this, 3));
      }
      pref = findPreference("pref_theme_scan_font");
      if (pref != null) {
         pref.setOnPreferenceClickListener(new ThemePreClickListener(this, 4));
      }
      fontPref = (FontListPreference) findPreference("pref_theme_select_font");
      // The font and two-line rows are only stored here; this class attaches no listener to
      // either.
      drawerTwoLinesPref = (CheckBoxPreference) findPreference("pref_drawer_display_label_as_two_lines");
      pref = findPreference("pref_theme_ui_size_mode");
      if (pref != null) {
         pref.setOnPreferenceChangeListener(new ThemePreChangeListener(this, 0));
      }
      pref = findPreference("pref_display_dark_mode");
      if (pref != null) {
         pref.setOnPreferenceChangeListener(new ThemePreChangeListener(this, 1));
      }
   }

   @Override
   public void onResume() {
      super.onResume();
      if (needsSummaryRefresh) {
         // The flag is cleared first, so each request set before the store opens causes one
         // refresh.
         needsSummaryRefresh = false;
         updateThemeSummary();
      }
   }

   /** The icon theme row shows the applied theme's name; setting it also redraws the row's icon. */
   public final void updateThemeSummary() {
      if (iconThemePref == null) {
         return;
      }
      String name = PreferenceManager.getDefaultSharedPreferences(mContext).getString("pref_theme_app_name", null);
      // A stored theme name wins; with none stored, the theme's package name is shown instead.
      iconThemePref.setSummary(name != null ? name : PrefsUtil.getThemePackageName(mContext));
   }
}
