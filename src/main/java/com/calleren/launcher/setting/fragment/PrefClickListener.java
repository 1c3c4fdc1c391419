/*
 * Wraps preference clicks in one of two behaviours, chosen by the constructor. Mode 0 copies a
 * checkbox's state into the persistent search bar setting. Mode 1 checks a click before forwarding
 * it to another listener. It stops when the activity is finishing, when the host is not a
 * SettingsActivity, or when the host has no prime subscription; in that last case the icon-scale
 * keys may open the upgrade screen instead.
 */
package com.calleren.launcher.setting.fragment;

import android.app.Activity;
import android.content.Context;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.text.TextUtils;

import com.bumptech.glide.SystemHelpers;
import com.calleren.da.billing.UpgradePrimeDialogActivity;
import com.calleren.launcher.Utilities2;
import com.calleren.launcher.setting.pref.CheckBoxPreference;
import com.calleren.launcher.setting.pref.SettingsActivity;

import app.prefs.PrefsUtil;

public final class PrefClickListener implements OnPreferenceClickListener {
    /**
     * target is the checkbox or the host activity, and source is the search fragment or the
     * wrapped listener, depending on the constructor.
     */
    public final Object target, source;
    public final int mode;

    public PrefClickListener(SearchPreFragment fragment, CheckBoxPreference checkBoxPreference) {
        mode = 0;
        this.source = fragment;
        this.target = checkBoxPreference;
    }

    public PrefClickListener(Activity activity, OnPreferenceClickListener lis) {
        mode = 1;
        this.target = activity;
        this.source = lis;
    }

    @Override
    public final boolean onPreferenceClick(Preference pref) {
        switch (mode) {
            case 0:
                CheckBoxPreference ab = (CheckBoxPreference) target;
                if (ab.isChecked()) {
                    PrefsUtil.setPersistentSearchBar(((SearchPreFragment) source).getActivity(), true);
                } else {
                    PrefsUtil.setPersistentSearchBar(((SearchPreFragment) source).getActivity(), false);
                }
                // Returns false so the click is not reported as handled here.
                return false;
            default:
                int code = SettingsActivity.defaultCode;
                String key = pref.getKey();
                Context context = (Context) target;
                // Icon scale keys skip this first check and are handled by the prime check below
                if ((context instanceof Activity)
                        && !TextUtils.equals(key, "pref_desktop_icon_scale") && !TextUtils.equals(key, "pref_drawer_icon_scale")
                        && SystemHelpers.isFinishingOrDestroyed((Activity) context)) {
                    return false;
                } else {
                    // A true return reports the click as handled without forwarding it.
                    if (!(context instanceof SettingsActivity)) {
                        return true;
                    }
                    if (!(((SettingsActivity) context).primeSubscribed)) {
                        // Only when IS_S10_LAUNCHER is set do unsubscribed clicks on either
                        // icon-scale key open the upgrade screen and stop there.
                        if (Utilities2.IS_S10_LAUNCHER && (TextUtils.equals(key, "pref_desktop_icon_scale") || TextUtils.equals(key, "pref_drawer_icon_scale"))) {
                            UpgradePrimeDialogActivity.start(context);
                            return false;
                        }
                        // When F returns false, the click ends here and is reported as handled.
                        // When it returns true, or the user is subscribed, control reaches the
                        // wrapped listener.
                        if (!SystemHelpers.F((Activity) context, ((SettingsActivity) context).billingHelper)) {
                            return true;
                        }
                    }
                    OnPreferenceClickListener lis = (OnPreferenceClickListener) source;
                    if (lis != null) {
                        return lis.onPreferenceClick(pref);
                    }
                    // With no wrapped listener, the click is left unhandled.
                    return false;
                }
        }
    }
}
