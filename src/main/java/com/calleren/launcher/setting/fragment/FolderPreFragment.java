package com.calleren.launcher.setting.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.calleren.launcher.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import app.prefs.PrefsUtil;

/**
 * Folder settings. The grid, icon scale and text size open dialogs; the folder style enables the
 * preview style and background color only for the native style; preview background 5 picks a
 * custom image, saved as temp.png where FolderIcon reads it.
 */
public class FolderPreFragment extends BasePrefFragment {
   public static final int defaultCode = 0;
   public Preference maxGridSizePreference;
   public Preference folderIconScalePreference;
   public Preference textSizePref;
   public Preference folderBackgroundColorPreference;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      addPreferencesFromResource(R.xml.preferences_folder);
      maxGridSizePreference = findPreference("pref_max_folder_grid_size");
      if (maxGridSizePreference != null) {
         maxGridSizePreference.setSummary(mProfile.maxFolderRows + " x " + mProfile.maxFolderColumns);
         maxGridSizePreference.setOnPreferenceClickListener(new FolderPreferenceClickListener(this, 0));
      }
      folderIconScalePreference = findPreference("pref_folder_icon_scale");
      if (folderIconScalePreference != null) {
         folderIconScalePreference.setSummary((int) (PrefsUtil.getFolderIconScale(mContext) * 100f) + "%");
         folderIconScalePreference.setOnPreferenceClickListener(new FolderPreferenceClickListener(this, 1));
      }
      textSizePref = findPreference("pref_folder_text_size");
      if (textSizePref != null) {
         SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
         textSizePref.setSummary((int) (sp.getFloat("pref_folder_text_size", 1f) * 100) + "%");
         textSizePref.setOnPreferenceClickListener(new FolderPreferenceClickListener(this, 2));
      }
      folderBackgroundColorPreference = findPreference("pref_folder_background_color");
      Preference previewStylePref = findPreference("pref_key_folder_preview_style");
      Preference folderStylePref = findPreference("pref_folder_style");
      if (folderStylePref != null && previewStylePref != null && folderBackgroundColorPreference != null) {
         // Preview style and background color only apply to the native folder style.
         boolean nativeStyle = TextUtils.equals(PreferenceManager.getDefaultSharedPreferences(mContext)
                 .getString("pref_folder_style", "android_native_style"), "android_native_style");
         previewStylePref.setEnabled(nativeStyle);
         folderBackgroundColorPreference.setEnabled(nativeStyle);
         folderStylePref.setOnPreferenceChangeListener(new PreferenceChangeGuard(this, previewStylePref));
      }
      Preference previewBackgroundPref = findPreference("pref_key_folder_preview_background");
      if (previewBackgroundPref != null) {
         previewBackgroundPref.setOnPreferenceChangeListener(new PreferenceChangeListener(this, 1));
      }
   }

   /**
    * Request 1 is the image chosen for the custom folder background. It is stored as temp.png in
    * the launcher folder, or in the fallback folder when that cannot be written.
    */
   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      if (requestCode != 1 || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
         return;
      }
      Bitmap bitmap = null;
      Uri uri = data.getData();
      try (InputStream in = mContext.getContentResolver().openInputStream(uri)) {
         bitmap = BitmapFactory.decodeStream(in);
      } catch (Exception e) {
         e.printStackTrace();
      }
      if (bitmap == null) {
         return;
      }
      if (!saveBackground(bitmap, com.bumptech.glide.DeviceHelpers.getLauncherFolder())) {
         saveBackground(bitmap, com.bumptech.glide.DeviceHelpers.getExternalLauncherFolder());
      }
   }

   private static boolean saveBackground(Bitmap bitmap, String dir) {
      File folder = new File(dir);
      if (!folder.exists() && !folder.mkdirs()) {
         return false;
      }
      try (FileOutputStream out = new FileOutputStream(new File(folder, "temp.png"))) {
         return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      } catch (Exception e) {
         return false;
      }
   }
}
