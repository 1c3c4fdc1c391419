package com.calleren.launcher;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import settings.PrefsHelper;

/**
 * Action 0 toggles the hide-system checkbox. Action 1 confirms the selection according to the
 * request code. Any other action cancels with result 0 (RESULT_CANCELED).
 */
public final class ClickHandler implements View.OnClickListener {
    public final int action;
    public final ChoseAppsActivity activity;

    public ClickHandler(ChoseAppsActivity choseAppsActivity, int action) {
        this.action = action;
        activity = choseAppsActivity;
    }

    @Override
    public final void onClick(final View view) {
        switch (action) {
            case 0: {
                final CompoundButton hideSystemCheckBox = this.activity.hideSystemCheckBox;
                if (hideSystemCheckBox != null) {
                    // A missing checkbox makes this click a no-op.
                    hideSystemCheckBox.setChecked(hideSystemCheckBox.isChecked() ? false : true);
                    return;
                }
                return;
            }
            case 1: {
                final ChoseAppsActivity activity = this.activity;
                // Request codes 69, 68, 71 and 51 apply the selection and finish without setting a
                // result here.
                if (activity.requestCode == 69 || activity.requestCode == 68) {
                    activity.applySelection();
                    activity.finish();
                    return;
                }
                if (activity.requestCode == 71 || activity.requestCode == 51) {
                    activity.applySelection();
                    activity.finish();
                    return;
                }
                // Codes not listed below skip straight to finish() with no result set.
                switch (activity.requestCode) {
                    case 33: {
                        final CompoundButton hideSystemCheckBox2 = activity.hideSystemCheckBox;
                        boolean b = true;
                        if (hideSystemCheckBox2 != null) {
                            final boolean checked = hideSystemCheckBox2.isChecked();
                            final PrefsHelper helper = PrefsHelper.getInstance(activity);
                            final String string = PrefsHelper.getPrefsName(activity);
                            if (!checked) {
                                b = false;
                            }
                            // The preference is written only when the checkbox exists. The
                            // selected packages are returned with RESULT_OK (-1) either way.
                            helper.putBoolean(string, "pref_hide_apps_system_wide", b);
                        }
                        final Intent intent = new Intent();
                        intent.putStringArrayListExtra("intent_key_apps", activity.selectedPackages);
                        activity.setResult(-1, intent);
                        break;
                    }
                    case 34:
                    case 35:
                    case 36: {
                        // Codes 34 to 36 need at least two selected apps. With fewer, a toast is
                        // shown and the activity stays open.
                        if (activity.selectedApps != null && activity.selectedApps.size() >= 2) {
                            if (activity.selectedApps == null) {
                                activity.setResult(0);
                                break;
                            }
                            final Intent intent2 = new Intent();
                            intent2.putParcelableArrayListExtra("intent_key_apps", activity.selectedApps);
                            activity.setResult(-1, intent2);
                            break;
                        } else {
                            Toast.makeText(activity, 2131952351, 0).show();
                            return;
                        }
                    }
                }
                activity.finish();
                return;
            }

            default: {
                final Activity activity = this.activity;
                activity.setResult(0);
                activity.finish();
                return;
            }
        }
    }
}
