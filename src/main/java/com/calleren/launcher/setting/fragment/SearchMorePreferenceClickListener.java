/*
 * Handles clicks on two preferences that open further screens, casting the BasePrefFragment to the
 * subtype each clickType expects. Case 0, on the notification screen, shows an access dialog until
 * the app holds notification listener access and then opens MoreAppsCountActivity. Any other value
 * opens SearchStyleActivity from the search screen.
 */
package com.calleren.launcher.setting.fragment;

import android.app.Activity;
import android.content.Intent;
import android.preference.Preference;

import com.calleren.launcher.setting.MoreAppsCountActivity;
import com.calleren.launcher.setting.SearchStyleActivity;
import com.calleren.launcher.setting.pref.CheckBoxPreference;

public final class SearchMorePreferenceClickListener implements Preference.OnPreferenceClickListener {

    public final BasePrefFragment fragment;
    public final int clickType;

    public SearchMorePreferenceClickListener(BasePrefFragment fragment, int clickType) {
        this.clickType = clickType;
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference item) {
        switch (clickType) {
            case 0:
                NotificationPreFragment notificationPreFragment = (NotificationPreFragment) fragment;
                // Access is checked on every click, so if it is later revoked the dialog appears
                // again.
                if (!com.bumptech.glide.AppHelpers.hasNotificationListenerAccess(notificationPreFragment.getActivity())) {
                    Activity msActivity = notificationPreFragment.getActivity();
                    CheckBoxPreference pref = NotificationPreFragment.checkBoxPreference;
                    notificationPreFragment.showAccessDialog(msActivity);
                    // This branch reports the click as handled, while the search-style branch
                    // returns false.
                    return true;
                } else {
                    Activity msActivity2 = notificationPreFragment.getActivity();
                    notificationPreFragment.startActivity(new Intent(msActivity2, MoreAppsCountActivity.class));
                    return true;
                }
            default:
                SearchPreFragment searchPreFragment = (SearchPreFragment) fragment;
                Activity activity = searchPreFragment.getActivity();
                searchPreFragment.startActivity(new Intent(activity, SearchStyleActivity.class));
                return false;
        }
    }
}
