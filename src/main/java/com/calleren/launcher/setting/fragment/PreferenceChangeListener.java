/*
 * Validates or reacts to preference changes for several screens, with clickType choosing how the
 * untyped target is cast. Returning true lets the framework store the new value and returning
 * false rejects it. The fingerprint branch and the default-launcher branch can refuse a change,
 * while the other branches accept it after their side effects. Case 0 guards the fingerprint
 * switch, case 1 handles the folder preview background list, case 2 copies a checkbox into a
 * SettingItem, case 3 drives the default-launcher switch, and any other value shows a
 * search-engine toast.
 */
package com.calleren.launcher.setting.fragment;

import android.content.Intent;
import android.os.Build;
import android.preference.Preference;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.calleren.launcher.R;
import com.calleren.launcher.Utilities2;
import app.prefs.PrefsUtil;
import com.calleren.launcher.locker.FingerprintLocker;
import com.calleren.launcher.setting.pref.CommonSecurityAndPrivacyPrefActivity;
import com.calleren.launcher.setting.pref.SettingsActivity;

import java.util.Locale;

public final class PreferenceChangeListener implements Preference.OnPreferenceChangeListener {

    public final Object target;
    public final int clickType;

    public PreferenceChangeListener(Object target, int clickType) {
        this.clickType = clickType;
        this.target = target;
    }

    @Override
    public final boolean onPreferenceChange(Preference p, Object newValue) {
        switch (clickType) {
            case 0:
                CommonSecurityAndPrivacyPreFragment csPrivacyPreFragment = (CommonSecurityAndPrivacyPreFragment) target;
                FingerprintLocker fingerprintLocker = new FingerprintLocker(csPrivacyPreFragment.getActivity());
                // Turning the switch off, or having no fingerprint hardware, is accepted without
                // further checks. Turning it on with hardware present is accepted only when at
                // least one fingerprint is enrolled, and an exception from the enrollment query
                // counts as none enrolled.
                if (((Boolean) newValue).booleanValue() && fingerprintLocker.hardwareDetected) {
                    try {
                        if (fingerprintLocker.fingerprintManager.hasEnrolledFingerprints()) {
                            return true;
                        }
                    } catch (Throwable th) {
                    }
                    // No fingerprint enrolled yet: offer to open the fingerprint settings
                    CommonSecurityAndPrivacyPrefActivity finishActivity = (CommonSecurityAndPrivacyPrefActivity) csPrivacyPreFragment.getActivity();
                    // The dialog's OK button passes the Activity and 5 to PreferenceClickListener,
                    // and the switch stays off because false is returned.
                    new AlertDialog.Builder(finishActivity, androidx.appcompat.R.style.Theme_AppCompat_DayNight_Dialog_Alert).setMessage(R.string.jump_to_fingerprint_setting_msg).setPositiveButton(com.ironsource.sdk.mediation.R.string.ok, new com.calleren.launcher.setting.sub.PreferenceClickListener(finishActivity, 5)).setNegativeButton(com.ironsource.sdk.mediation.R.string.cancel, null).show();
                    return false;
                }
                return true;
            case 1:
                int o = SettingsActivity.defaultCode;
                // The new value must be a numeric string; otherwise parseInt throws
                // NumberFormatException, and nothing here catches it.
                int i_value = Integer.parseInt((String) newValue);
                int h = FolderPreFragment.defaultCode;
                FolderPreFragment folderPreFragment = (FolderPreFragment) target;
                switch (i_value) {
                    // Only the value 5 has an effect here: "1" is written and then "5", and an
                    // image chooser opens with request code 1. Any failure to start the chooser is
                    // ignored, and every numeric value is accepted.
                    case 5:
                        PrefsUtil.setFolderPreviewBackground(folderPreFragment.mContext, "1");
                        PrefsUtil.setFolderPreviewBackground(folderPreFragment.mContext, "5");
                        try {
                            Intent g = new Intent().setType("image/*");
                            g.setAction("android.intent.action.PICK");
                            folderPreFragment.startActivityForResult(Intent.createChooser(g, folderPreFragment.getString(2131952013)), 1);
                            break;
                        } catch (Exception e) {
                            break;
                        }
                    default:
                        break;
                }
                return true;
            case 2:
                ((SettingItem) target).selected = (Boolean) newValue;
                return true;
            case 3:
                int defaultCode = SettingsActivity.defaultCode;
                LauncherSettingFragment launcherSettingFragment = (LauncherSettingFragment) target;
                // The flag is set before any check, so a refresh is requested even when the change
                // is rejected below.
                launcherSettingFragment.needsSummaryRefresh = true;
                // When Utilities2.ATLEAST_API28 is true and the lower-cased device brand equals
                // one of the two names checked, the change is refused with a long toast.
                if (Utilities2.ATLEAST_API28 && (TextUtils.equals("huawei", Build.BRAND.toLowerCase(Locale.ROOT))
                        || TextUtils.equals("honor", Build.BRAND.toLowerCase(Locale.ROOT)))) {
                    Toast.makeText(launcherSettingFragment.getActivity(),
                            "Unable to set as default launcher on HuaWei devices with Android 10, please feedback to HuaWei",
                            Toast.LENGTH_LONG).show();
                    return false;
                } else if (((Boolean) newValue) ? !launcherSettingFragment.defaultLauncherPref.isChecked() : launcherSettingFragment.defaultLauncherPref.isChecked()) {
                    SettingsActivity.openDefaultLauncherSettings(launcherSettingFragment.getActivity());
                    return true;
                } else {
                    return true;
                }
            default:
                SearchPreFragment searchPreFragment = (SearchPreFragment) target;
                // Either value is accepted; only the toast message depends on whether the option
                // was turned on or off.
                if (((Boolean) newValue)) {
                    Toast.makeText(searchPreFragment.getActivity(), R.string.set_default_search_engine_msg, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(searchPreFragment.getActivity(), R.string.cancel_default_search_engine_msg, Toast.LENGTH_LONG).show();
                }
                return true;
        }
    }

}
