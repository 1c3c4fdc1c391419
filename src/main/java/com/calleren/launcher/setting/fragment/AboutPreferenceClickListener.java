/*
 * Turns a click on one of the About screen's preferences into an action chosen by clickType. Cases
 * 0 to 3 open HelpActivity with the same "show_or_hide_title" extra and a different
 * "switch_webview_select" value. Later cases set a user-guide flag, record a rating, share the
 * app, compose a feedback email or open the market page. Each action reaches the system through
 * the hosting fragment's Activity, so the fragment must be attached when a click arrives. Only the
 * default branch reports the click as handled; every numbered case returns false.
 */
package com.calleren.launcher.setting.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;
import android.widget.Toast;

import app.util.AppUtils;
import prefs.PrefsHelper;
import com.calleren.launcher.R;
import com.calleren.launcher.setting.pref.SettingsActivity;
import com.calleren.launcher.util.HelpActivity;

/**
 * One instance is made per preference, and clickType picks the branch; any value outside 0 to 7
 * falls to the market branch.
 */
public final class AboutPreferenceClickListener implements Preference.OnPreferenceClickListener {

    public final AboutPreFragment fragment;
    public final int clickType;

    public AboutPreferenceClickListener(AboutPreFragment fragment, int clickType) {
        this.clickType = clickType;
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // The returned boolean tells the preference framework whether the click was consumed, and
        // false lets the preference's own default handling run afterwards.
        switch (clickType) {
            case 0:
                int j = SettingsActivity.defaultCode;
                Activity activity = fragment.getActivity();
                Intent authorintent = new Intent(activity, HelpActivity.class);
                authorintent.putExtra("show_or_hide_title", 101);
                // Cases 0 to 3 build the same intent and differ only in the value under
                // "switch_webview_select": 202, 201, 206 and 205.
                authorintent.putExtra("switch_webview_select", 202);
                // Case 0 starts the intent through the fragment, while cases 1 to 3 start it
                // through the Activity context; all four target the same HelpActivity.
                fragment.startActivity(authorintent);
                return false;
            case 1:
                int k = SettingsActivity.defaultCode;
                Context licenseContext = fragment.getActivity();
                int licenseID = AboutPreFragment.defaultIndex;
                Intent licenseIntent = new Intent(licenseContext, HelpActivity.class);
                licenseIntent.putExtra("show_or_hide_title", 101);
                licenseIntent.putExtra("switch_webview_select", 201);
                licenseContext.startActivity(licenseIntent);
                return false;
            case 2:
                int m = SettingsActivity.defaultCode;
                Context activity2 = fragment.getActivity();
                int j2 = AboutPreFragment.defaultIndex;
                Intent howtoIntent = new Intent(activity2, HelpActivity.class);
                howtoIntent.putExtra("show_or_hide_title", 101);
                howtoIntent.putExtra("switch_webview_select", 206);
                activity2.startActivity(howtoIntent);
                return false;
            case 3:
                int n = SettingsActivity.defaultCode;
                Context zhilIntentContext = fragment.getActivity();
                int helpID = AboutPreFragment.defaultIndex;
                Intent zhilIntent = new Intent(zhilIntentContext, HelpActivity.class);
                zhilIntent.putExtra("show_or_hide_title", 101);
                zhilIntent.putExtra("switch_webview_select", 205);
                zhilIntentContext.startActivity(zhilIntent);
                return false;
            case 4:
                int o = SettingsActivity.defaultCode;
                Activity aboutUserGuideContext = fragment.getActivity();
                // Stores true under "pref_user_guide" in the preference file named by
                // PrefsHelper.getPrefsName, and then finishes the settings Activity.
                PrefsHelper.getInstance(aboutUserGuideContext).putBoolean(PrefsHelper.getPrefsName(aboutUserGuideContext), "pref_user_guide", true);
                fragment.getActivity().finish();
                return false;
            case 5:
                int p = SettingsActivity.defaultCode;
                AboutPreFragment.markAppRated(fragment.getActivity());
                return false;
            case 6:
                int defaultCode = SettingsActivity.defaultCode;
                Context shareContext = fragment.getActivity();
                try {
                    Intent shareintent = new Intent(Intent.ACTION_SEND);
                    shareintent.setType("text/plain");
                    shareintent.putExtra(Intent.EXTRA_SUBJECT,
                            shareContext.getString(R.string.share_title));
                    // The body is the share_content string followed directly by the package name
                    // with no separator, so share_content must end with whatever should come
                    // before the name.
                    shareintent.putExtra(Intent.EXTRA_TEXT, shareContext.getString(R.string.share_content) + shareContext.getPackageName());
                    // The chooser lets the user pick the target app; any failure to start it is
                    // swallowed, so the click then does nothing visible.
                    shareContext.startActivity(Intent.createChooser(shareintent, shareContext.getString(R.string.choose_share)));
                } catch (Exception e) {
                }
                return false;
            case 7:
                int q = SettingsActivity.defaultCode;
                Context feedBackContext = fragment.getActivity();
                // The subject is the support_subject_extra format string filled with the app's
                // version name, and the body is the text returned by buildSystemInfo.
                String subject = fragment.getString(R.string.support_subject_extra, com.bumptech.glide.LauncherUtils2Kt.getVersionName(fragment.getActivity()));
                String len = com.android.wallpaper.module.AppUtils.buildSystemInfo(fragment.getActivity());
                try {
                    // ACTION_SENDTO with a mailto URI limits the handlers to apps that accept
                    // mailto links.
                    Intent feedbackintent = new Intent(Intent.ACTION_SENDTO);
                    feedbackintent.setData(Uri.parse("mailto:feedback@launcher.example"));
                    feedbackintent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    feedbackintent.putExtra(Intent.EXTRA_TEXT, len);
                    feedBackContext.startActivity(feedbackintent);
                } catch (ActivityNotFoundException e1) {
                    Toast.makeText(feedBackContext, feedBackContext.getString(R.string.unable_to_send_email),
                            Toast.LENGTH_SHORT).show();
                } catch (Exception e3) {
                }
                return false;
            default:
                // The package name comes from the fragment's mContext, so that field must already
                // be set when the click arrives.
                com.bumptech.glide.LauncherUtils2Kt.openMarket(fragment.getActivity(), fragment.mContext.getPackageName());
                return true;
        }
    }
}
