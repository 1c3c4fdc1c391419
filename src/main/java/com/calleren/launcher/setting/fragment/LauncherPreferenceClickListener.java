/*
 * Click handler for launcher settings with three behaviors picked by mode. Mode 0 guards the
 * desktop lock, mode 1 marks the app as rated, and any other mode handles the ad opt-out when the
 * host is a SettingsActivity. If no unlock pattern is stored, a dialog appears whose OK button
 * goes through DialogActionListener to the pattern chooser. If a pattern exists, the unlock screen
 * opens instead. Every branch returns false.
 */
package com.calleren.launcher.setting.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import android.widget.Toast;

import app.prefs.PrefsUtil;
import app.util.AppUtils;
import com.bumptech.glide.SystemHelpers;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.ironsource.sdk.mediation.R;
import com.calleren.launcher.locker.UnlockPatternActivity;
import com.calleren.launcher.setting.pref.SettingsActivity;

public final class LauncherPreferenceClickListener implements Preference.OnPreferenceClickListener {
    public final LauncherSettingFragment fragment;
    public final int mode;

    public LauncherPreferenceClickListener(LauncherSettingFragment preFragment, int mode) {
        this.mode = mode;
        this.fragment = preFragment;
    }


    @Override
    public boolean onPreferenceClick(Preference preference) {
        switch (mode) {
            case 0:
                final String lockPattern = PrefsUtil.getUnlockPattern(fragment.getActivity());
                // A null and an empty stored pattern both count as not set; for example, a profile
                // that never saved a pattern gets the explanation dialog.
                if (lockPattern == null || lockPattern.isEmpty()) {
                    final Activity activity = fragment.getActivity();
                    final MaterialAlertDialogBuilder builder =
                            new MaterialAlertDialogBuilder(activity);
                    builder.setTitle(R.string.lock_unlock_desktop)
                            .setMessage(R.string.pattern_is_not_set_lock)
                            .setPositiveButton(R.string.ok,
                                    new DialogActionListener(activity))
                            .setNegativeButton(R.string.cancel, null);
                    final Drawable background = builder
                            .getBackground();
                    // The corner size is set only when the builder's background is a
                    // MaterialShapeDrawable; any other drawable keeps its default shape.
                    if (background instanceof MaterialShapeDrawable) {
                        // Apply the custom corner radius.
                        ((MaterialShapeDrawable) background)
                                .setCornerSize(activity.getResources()
                                        .getDimension(
                                                R.dimen.padding_medium));
                    }
                    builder.show();
                } else {
                    // Uses the same request code 1102 as the chooser started from the dialog path.
                    UnlockPatternActivity.start(fragment.getActivity(), null, null,
                            1102);
                }
                return false;
            case 1:
                AboutPreFragment.markAppRated(fragment.getActivity());
                return false;
            default:
                final Activity activity = fragment.getActivity();
                // Outside a SettingsActivity nothing happens, because billingHelper and resultFlag
                // are read from that class.
                if (activity instanceof SettingsActivity) {
                    // While ads should still be shown only a toast appears; otherwise the
                    // activity's billingHelper and resultFlag are passed to SystemHelpers.G.
                    if (AppUtils.shouldShowAds(fragment.getActivity())) {
                        Toast.makeText(activity, R.string.google_ads_opt_out_enable, Toast.LENGTH_SHORT).show();
                    } else
                        SystemHelpers.G(activity, ((SettingsActivity) activity).billingHelper, ((SettingsActivity) activity).resultFlag);
                }
                return false;
        }
    }
}
