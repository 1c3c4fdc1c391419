/*
 * Sets up the app drawer settings screen. onCreate inflates the drawer XML, keeps the found
 * preferences in public fields and attaches listeners. Clicks go to DrawerPreferenceClickListener
 * and list changes to DrawerPreferenceChangeListener, each told apart by an integer code; three
 * toggles use the generic PreferenceChangeAdapter. Summaries come from stored values and from
 * mProfile's grid sizes. Build flags and isCharge decide which rows switch to the material widget
 * layout, which rows have their listeners wrapped by SettingsActivity, and whether the group row
 * is removed.
 */
package com.calleren.launcher.setting.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.android.colorpicker.ColorPickerPreference;
import com.solririo.preferencelib.fragments.PreferenceChangeAdapter;
import com.calleren.launcher.R;
import com.calleren.launcher.Utilities2;
import com.calleren.launcher.setting.pref.CheckBoxPreference;
import com.calleren.launcher.setting.pref.SettingsActivity;
import com.calleren.launcher.setting.sub.IconListPreference;

import app.prefs.PrefsUtil;

public class DrawerPreFragment extends BasePrefFragment {
        public static final int defaultIndex = 0;

        /**
         * Each preference field stays null when its key is missing from the XML.
         */
        public Preference iconBgTransparentPref;

        public Preference textSizePref;

        public Preference iconScalePref;

        public Preference gridSizePref;

        public Preference hideAppsPref;
        public Preference landscapeGridSizePref;
        public IconListPreference transitionEffectPref;
        public CheckBoxPreference quickAzBarPref;
        public Preference drawerFoldersPref;
        public Preference drawerGroupPref;
        public IconListPreference transitionAnimationPref;
        public ColorPickerPreference iconLabelColorPref;
        public CheckBoxPreference showPagesAsCardsPref;
        public ColorPickerPreference cardColorPref;

        /**
         * Sets every preference field to null except showPagesAsCardsPref, which keeps Java's
         * default null; onCreate assigns them all again.
         */
        public DrawerPreFragment() {
                iconBgTransparentPref = null;

                textSizePref = null;

                iconScalePref = null;

                gridSizePref = null;

                hideAppsPref = null;
                landscapeGridSizePref = null;
                transitionEffectPref = null;
                quickAzBarPref = null;
                drawerFoldersPref = null;
                drawerGroupPref = null;
                transitionAnimationPref = null;
                iconLabelColorPref = null;
                cardColorPref = null;
        }
        @Override
        public final void onCreate(Bundle savedInstanceState) {
           super.onCreate(savedInstanceState);
           addPreferencesFromResource(R.xml.preferences_drawer);
           // Click codes used in this method: 0 portrait grid, 1 landscape grid, 6 folders, 7
           // hidden apps, 8 icon background, 2 cards, 3 icon scale, 4 text size, 5 groups.
           gridSizePref = findPreference("pref_drawer_grid_size");
           if (gridSizePref != null) {
                   gridSizePref.setOnPreferenceClickListener(new DrawerPreferenceClickListener(this, 0));
           }
           landscapeGridSizePref = findPreference("pref_drawer_landscape_grid_size");
           if (landscapeGridSizePref != null) {
              landscapeGridSizePref.setOnPreferenceClickListener(new DrawerPreferenceClickListener(this, 1));
           }
           // No listener is attached here; the only other use is the enable state set in the
           // isCharge branch below.
           transitionEffectPref = (IconListPreference) findPreference("pref_drawer_transition_effect");

           quickAzBarPref = (CheckBoxPreference) findPreference("pref_drawer_enable_quick_A_Z_bar");
           if (quickAzBarPref != null) {
              // The A-Z bar, app suggestions and sort entries share the generic adapter, using
              // codes 1, 2 and 3.
              quickAzBarPref.setOnPreferenceChangeListener(new PreferenceChangeAdapter(1));
           }
           Preference pref = findPreference("pref_drawer_enable_app_suggestions");
           if (pref != null) {
              pref.setOnPreferenceChangeListener(new PreferenceChangeAdapter(2));
           }
           pref = findPreference("pref_apps_sort_new_second");
           if (pref != null) {
              pref.setOnPreferenceChangeListener(new PreferenceChangeAdapter(3));
           }
           drawerFoldersPref = findPreference("pref_drawer_folders");
           if (drawerFoldersPref != null) {
              drawerFoldersPref.setOnPreferenceClickListener(new DrawerPreferenceClickListener(this, 6));
           }
           hideAppsPref = (Preference) findPreference("pref_hide_apps");
           if (hideAppsPref != null) {
              hideAppsPref.setOnPreferenceClickListener(new DrawerPreferenceClickListener(this, 7));
           }
           iconBgTransparentPref = (Preference) findPreference("pref_iconbg_transparent");
           if (iconBgTransparentPref != null) {
              // The stored value is the transparency; the summary shows the opacity as a percentage
              SharedPreferences sPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
              // The default 127 gives 255 - 127 = 128, and 128 * 100 / 255 is about 50.2, shown as
              // 50%. A stored 0 shows 100%, and 255 shows 0%.
              int transparentProgress = sPrefs.getInt("pref_iconbg_transparent", 127) ;
              float withOutTransparentProgress = 255 - transparentProgress;
              float showProgress = withOutTransparentProgress * 100 / 255;
              iconBgTransparentPref.setSummary((int)showProgress + "%");
              iconBgTransparentPref.setOnPreferenceClickListener(new DrawerPreferenceClickListener(this, 8));
           }
           Preference slideOrientationPref = (IconListPreference) findPreference("pref_drawer_slide_orientation");
           if (slideOrientationPref != null) {
              // The summary is the label for the stored orientation; changes go to
              // DrawerPreferenceChangeListener with code 1.
              slideOrientationPref.setSummary(com.bumptech.glide.SystemHelpers.getDrawerSlideOrientationLabel(mContext, PrefsUtil.getDrawerSlideOrientation(mContext)));
              slideOrientationPref.setOnPreferenceChangeListener(new DrawerPreferenceChangeListener(this, 1));
           }

           cardColorPref = (ColorPickerPreference) findPreference("pref_drawer_card_color");
           if (cardColorPref != null) {
              SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

              // The card colour is editable only when the stored animation is not "Zoom". With
              // nothing stored, the default "Zoom" disables it.
              String effect = prefs.getString("pref_drawer_transition_animation", "Zoom");
              if (TextUtils.equals(effect, "Zoom")) {
                 ((ColorPickerPreference)cardColorPref).setEnabled(false);
              } else {
                 ((ColorPickerPreference)cardColorPref).setEnabled(true);
              }
           }
           transitionAnimationPref = (IconListPreference) findPreference("pref_drawer_transition_animation");
           if (transitionAnimationPref != null) {
              // Code 0 marks the transition animation list, as opposed to code 1 for slide
              // orientation.
              transitionAnimationPref.setOnPreferenceChangeListener(new DrawerPreferenceChangeListener(this, 0));
           }

           iconLabelColorPref = (ColorPickerPreference) findPreference("pref_drawer_icon_label_color");
           
           showPagesAsCardsPref = (CheckBoxPreference)findPreference("pref_drawer_show_pages_as_cards");
           if (showPagesAsCardsPref != null) {
              showPagesAsCardsPref.setOnPreferenceClickListener(new DrawerPreferenceClickListener(this, 2));
           }
           iconScalePref = (Preference)findPreference("pref_drawer_icon_scale");
           if (iconScalePref != null) {
              // A stored scale of 0.9 shows as 90%; the int cast truncates.
              int progress = (int)(PrefsUtil.getDrawerIconScale(mContext) * 100f);
              iconScalePref.setSummary(progress + "%");
              iconScalePref.setOnPreferenceClickListener(new DrawerPreferenceClickListener(this, 3));
           }
           textSizePref = findPreference("pref_drawer_text_size");
           if (textSizePref != null) {
              SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
              // Text size defaults to 1f, which shows as 100%.
              int progress = (int)(sp.getFloat("pref_drawer_text_size", 1f) * 100);
              textSizePref.setSummary(progress + "%");
              textSizePref.setOnPreferenceClickListener(new DrawerPreferenceClickListener(this, 4));
           }
           
           drawerGroupPref = findPreference("pref_drawer_group");
           if (drawerGroupPref != null) {
              // The group row is clickable only outside the S9, Super P and S10 builds. On those
              // builds it is removed from pref_drawer_operation, but drawerGroupPref still holds
              // it, so the layout calls below still reach it.
              if (!Utilities2.IS_S9_LAUNCHER && !Utilities2.IS_SUPER_P_LAUNCHER && !Utilities2.IS_S10_LAUNCHER) {
                 drawerGroupPref.setOnPreferenceClickListener(new DrawerPreferenceClickListener(this, 5));
              } else {
                 PreferenceGroup preferenceGroup = (PreferenceGroup)findPreference("pref_drawer_operation");
                 if (preferenceGroup != null) {
                    preferenceGroup.removePreference(drawerGroupPref);
                 }
              }
           }
           
           // drawerFoldersPref is used without a null check here and below, so pref_drawer_folders
           // must exist in the XML.
           if (Utilities2.IS_S10_LAUNCHER) {
              drawerFoldersPref.setLayoutResource(R.layout.preference_material_widget);
              if (drawerGroupPref != null) {
                 drawerGroupPref.setLayoutResource(R.layout.preference_material_widget);
              }
              if (hideAppsPref != null) {
                 hideAppsPref.setLayoutResource(R.layout.preference_material_widget);
              }
              if (iconScalePref != null) {
                 iconScalePref.setLayoutResource(R.layout.preference_material_widget);
              }
           }
           
           // When isCharge is false, the four rows switch layout and have their listeners wrapped.
           // When it is true, the transition effect is enabled only when the drawer does not slide
           // vertically.
           if (!isCharge) {
              drawerFoldersPref.setLayoutResource(R.layout.preference_material_widget);
              SettingsActivity.wrapPreferenceListeners(getActivity(), drawerFoldersPref);

              if (drawerGroupPref != null) {
                 drawerGroupPref.setLayoutResource(R.layout.preference_material_widget);
                 SettingsActivity.wrapPreferenceListeners(getActivity(), drawerGroupPref);
              }

              if (hideAppsPref != null) {
                 hideAppsPref.setLayoutResource(R.layout.preference_material_widget);
                 SettingsActivity.wrapPreferenceListeners(getActivity(), hideAppsPref);
              }
              if (iconScalePref != null) {
                 iconScalePref.setLayoutResource(R.layout.preference_material_widget);
                 SettingsActivity.wrapPreferenceListeners(getActivity(), iconScalePref);
              }
           } else {
              transitionEffectPref.setEnabled(!PrefsUtil.isDrawerSlideVertical(getActivity()));
           }
           // The A-Z bar is enabled here regardless of sort order, unlike DrawerStylePref, which
           // enables it only for order 0.
           quickAzBarPref.setEnabled(true);
           
           // Landscape uses its own row and column pair; for example, 5 rows and 4 columns give "5
           // x 4". Both grid fields must be non-null here.
           gridSizePref.setSummary(mProfile.drawerRows + " x " + mProfile.drawerColumns);
           landscapeGridSizePref.setSummary(mProfile.landscapeDrawerRows + " x " + mProfile.landscapeDrawerColumns);
           drawerFoldersPref.setSummary(R.string.pref_drawer_folders_summary);
        }
    
}
