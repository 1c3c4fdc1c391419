package com.calleren.launcher.setting.fragment;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.Preference;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.calleren.launcher.R;
import com.calleren.launcher.setting.pref.CheckBoxPreference;

import app.util3.DialogClickListener;

/**
 * Gmail unread count. The launcher reads the count from Gmail's labels provider, which needs the
 * accounts and Gmail provider permissions: switching on asks for them first (request 2001) and the
 * switch follows the answer.
 */
public class GmailUnreadPreFragment extends BasePrefFragment implements Preference.OnPreferenceChangeListener {
   public static final int defaultCode = 0;
   public static final String[] PERMISSIONS = {
           "android.permission.GET_ACCOUNTS", "com.google.android.gm.permission.READ_CONTENT_PROVIDER"};
   public CheckBoxPreference gmailPref;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      addPreferencesFromResource(R.xml.preferences_gmail_unread);
      gmailPref = (CheckBoxPreference) findPreference("pref_more_unread_gmail_count");
      if (gmailPref != null) {
         gmailPref.setOnPreferenceChangeListener(this);
      }
   }

   private boolean hasPermissions() {
      for (String permission : PERMISSIONS) {
         if (mContext.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            return false;
         }
      }
      return true;
   }

   @Override
   public boolean onPreferenceChange(Preference preference, Object newValue) {
      if (!((Boolean) newValue) || hasPermissions()) {
         return true;
      }
      MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(getActivity());
      dialog.setTitle(R.string.gmail_unread_permission_title).setMessage(R.string.gmail_unread_permission_msg)
              .setPositiveButton(R.string.ok, new DialogButtonListener(1, this, PERMISSIONS))
              .setNegativeButton(R.string.cancel, new DialogClickListener(3));
      Drawable background = dialog.getBackground();
      if (background instanceof MaterialShapeDrawable) {
         ((MaterialShapeDrawable) background).setCornerSize(getResources().getDimension(R.dimen.dialog_corner_radius));
      }
      dialog.show();
      // The switch turns on only when the permissions are granted.
      return false;
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      if (requestCode == 2001 && gmailPref != null) {
         gmailPref.setChecked(hasPermissions());
      }
   }
}
