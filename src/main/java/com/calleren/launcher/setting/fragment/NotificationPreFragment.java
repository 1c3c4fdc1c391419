package com.calleren.launcher.setting.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.Preference;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.calleren.launcher.R;
import com.calleren.launcher.WidgetHost;
import com.calleren.launcher.hide.ChoseNotificationAppActivity;
import com.calleren.launcher.setting.pref.CheckBoxPreference;

import app.prefs.PrefsUtil;
import app.util3.DialogClickListener;

/**
 * Notification badge settings: missed calls, unread SMS, WhatsApp and the apps that show badges.
 * Badges of other apps need notification-listener access; without it the access dialog is shown.
 */
public class NotificationPreFragment extends BasePrefFragment implements Preference.OnPreferenceChangeListener {
   public static final int defaultIndex = 0;
   /** The rows PrefsUtil.setNotificationPreference ticks once an app is chosen for them. */
   public static CheckBoxPreference missedCallPref;
   public static CheckBoxPreference unreadSmsPref;
   /** The row whose access dialog was opened last. */
   public static CheckBoxPreference checkBoxPreference;
   public CheckBoxPreference whatsappPref;
   public WidgetHost appWidgetHost;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      addPreferencesFromResource(R.xml.preferences_notification);
      missedCallPref = (CheckBoxPreference) findPreference("pref_more_missed_call_count");
      unreadSmsPref = (CheckBoxPreference) findPreference("pref_more_unread_sms_count");
      whatsappPref = (CheckBoxPreference) findPreference("pref_more_unread_whatsapp_count");
      missedCallPref.setOnPreferenceChangeListener(this);
      unreadSmsPref.setOnPreferenceChangeListener(this);
      Preference pref = findPreference("pref_more_apps_with_badges");
      if (pref != null) {
         pref.setOnPreferenceClickListener(new SearchMorePreferenceClickListener(this, 0));
      }
   }

   /** Switching missed calls or messages on picks their app first; the pick's OK ticks the row. */
   @Override
   public boolean onPreferenceChange(Preference preference, Object newValue) {
      if (!((Boolean) newValue)) {
         return true;
      }
      String key = preference.getKey() + "_string";
      ChoseNotificationAppActivity.launch(getActivity(), PrefsUtil.getShortcutString(mContext, key), key);
      return false;
   }

   /**
    * Explains that badges need notification access; OK opens the listener settings, cancelling
    * turns the WhatsApp switch off.
    */
   public final void showAccessDialog(Activity activity) {
      checkBoxPreference = whatsappPref;
      MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(activity);
      dialog.setTitle(R.string.noti_dot_desk_title).setMessage(R.string.noti_dot_desk_content)
              .setPositiveButton(R.string.ok, new NotificationDialogClickListener(this, 1))
              .setNegativeButton(R.string.cancel, new DialogClickListener(4));
      if (whatsappPref != null) {
         dialog.setOnCancelListener(new NotificationCancelListener(this));
      }
      Drawable background = dialog.getBackground();
      if (background instanceof MaterialShapeDrawable) {
         ((MaterialShapeDrawable) background).setCornerSize(getResources().getDimension(R.dimen.dialog_corner_radius));
      }
      dialog.show();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      if (appWidgetHost != null) {
         try {
            appWidgetHost.stopListening();
         } catch (Exception e) {
         }
      }
   }
}
