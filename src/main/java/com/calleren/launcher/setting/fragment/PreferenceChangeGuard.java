/*
 * Preference change listener with two modes. Mode 0 enables a dependent preference and the folder
 * background colour preference only when the new value is "android_native_style". Mode 1 guards
 * changes made inside a settings activity. It rejects them while the activity is finishing, sends
 * non-subscribers through prime checks, and only then passes the change to the wrapped listener.
 * Returning false keeps the old value.
 */
package com.calleren.launcher.setting.fragment;

import android.app.Activity;
import android.content.Context;
import android.preference.Preference;
import android.text.TextUtils;

import com.bumptech.glide.SystemHelpers;
import com.calleren.da.billing.UpgradePrimeDialogActivity;
import com.calleren.launcher.Utilities2;
import com.calleren.launcher.setting.pref.SettingsActivity;

public final class PreferenceChangeGuard implements Preference.OnPreferenceChangeListener {
    /**
     * Holds the Activity in mode 1 but the dependent Preference in mode 0; delegate likewise holds
     * either the wrapped listener or the FolderPreFragment.
     */
    public final Object target;
    public final Object delegate;
    public final int mode;

    public PreferenceChangeGuard(Activity activity, Preference.OnPreferenceChangeListener delegate) {
        mode = 1;
        this.target = activity;
        this.delegate = delegate;
    }

    public PreferenceChangeGuard(FolderPreFragment folderPreFragment,
                                 Preference preference) {
        mode = 0;
        this.delegate = folderPreFragment;
        this.target = preference;
    }


    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        switch (mode) {
            case 0: {
                // newValue must be a CharSequence here; any other type makes the cast throw.
                final boolean changedToAndroidNative = TextUtils.equals((CharSequence) newValue, "android_native_style");
                final FolderPreFragment folderPreFragment = (FolderPreFragment) delegate;
                final Preference preference1 = (Preference) target;

                if (changedToAndroidNative) {
                    preference1.setEnabled(true);
                    folderPreFragment.folderBackgroundColorPreference.setEnabled(true);
                } else {
                    preference1.setEnabled(false);
                    folderPreFragment.folderBackgroundColorPreference.setEnabled(false);
                }

                // Mode 0 never vetoes, so the chosen style is always stored.
                return true;
            }
            default: {
                final String key = preference.getKey();
                final Context activity = (Context) target;

                if (activity instanceof Activity) {
                    // The two icon-scale keys skip the finishing check and go straight on to the
                    // subscription checks.
                    if (!TextUtils.equals(key, "pref_desktop_icon_scale")
                            && !TextUtils.equals(key, "pref_drawer_icon_scale")
                            && SystemHelpers.isFinishingOrDestroyed((Activity) activity)) {
                        return false;
                    }
                }

                if (activity instanceof SettingsActivity) {
                    if (!((SettingsActivity) activity).primeSubscribed) {
                        // Example: a non-subscriber changing pref_drawer_icon_scale while
                        // IS_S10_LAUNCHER is true gets the upgrade screen and the change is
                        // rejected. Other keys are rejected only when SystemHelpers.F returns
                        // false.
                        if (Utilities2.IS_S10_LAUNCHER && (TextUtils.equals(key, "pref_desktop_icon_scale")
                                || TextUtils.equals(key, "pref_drawer_icon_scale"))) {
                            UpgradePrimeDialogActivity.start(activity);
                            return false;
                        } else if (!SystemHelpers.F((Activity) activity, ((SettingsActivity) activity).billingHelper)) {
                            return false;
                        }
                    }

                    final Preference.OnPreferenceChangeListener listener = (Preference.OnPreferenceChangeListener) delegate;
                    // A null delegate accepts the change; otherwise the delegate's answer decides.
                    return listener == null || listener.onPreferenceChange(preference, newValue);
                }
                // A target that is not a SettingsActivity rejects every change reaching this
                // point.
                return false;
            }

        }
    }
}
