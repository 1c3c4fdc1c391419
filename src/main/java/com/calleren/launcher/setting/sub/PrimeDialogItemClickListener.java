/*
 * Handles a tap in a preference's item list. Rows tagged "isPrime" can be routed to an upgrade
 * path; any other row stores the tapped index and closes the dialog as confirmed. Mode 0 expects
 * an IconListPreference gated by hasPrimeEntry and its extras tags. Any other mode expects an
 * IconListPreference2 gated by primeOnly and entryTags. The upgrade path depends on whether the
 * preference's context is a SettingsActivity, a Launcher or another Activity, and a diverted tap
 * leaves the selection and the dialog untouched.
 */
package com.calleren.launcher.setting.sub;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.DialogPreference;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import com.calleren.da.billing.UpgradePrimeDialogActivity;
import com.calleren.launcher.Launcher;
import com.calleren.launcher.Utilities2;
import com.calleren.launcher.setting.pref.SettingsActivity;

public final class PrimeDialogItemClickListener implements AdapterView.OnItemClickListener {
    public final int mode;
    public final DialogPreference preference;
    public final Dialog dialog;

    public PrimeDialogItemClickListener(DialogPreference preference, AlertDialog dialog, int mode) {
        this.mode = mode;
        this.preference = preference;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Dialog dialog = this.dialog;
        DialogPreference preference = this.preference;
        switch (mode) {
            case 0: {
                IconListPreference ilp = (IconListPreference) preference;
                // A row can divert only with hasPrimeEntry set and extras present; with tags but
                // no hasPrimeEntry, the else-if branch runs and the row is selected normally.
                if (ilp.hasPrimeEntry && ilp.extras != null) {
                    CharSequence cs = ilp.extras[position];
                    if (cs != null && cs.equals("isPrime")) {
                        Context context = ilp.getContext();
                        // A SettingsActivity passes its billingHelper to F unless IS_S10_LAUNCHER
                        // is set, in which case control falls through to
                        // UpgradePrimeDialogActivity. A Launcher always runs its pending action.
                        // Any other context goes to F with a null helper, or to
                        // UpgradePrimeDialogActivity under IS_S10_LAUNCHER, and it is cast to
                        // Activity first, so it must be one.
                        if (context instanceof SettingsActivity) {
                            if (!Utilities2.IS_S10_LAUNCHER) {
                                com.bumptech.glide.SystemHelpers.F((Activity)context, ((SettingsActivity) context).billingHelper);
                                return;
                            }
                        } else if (context instanceof Launcher) {
                            Launcher launcher = (Launcher) context;
                            launcher.runPendingAction();
                            return;
                        } else if (!Utilities2.IS_S10_LAUNCHER) {
                            com.bumptech.glide.SystemHelpers.F((Activity)context, null);
                            return;
                        }

                        UpgradePrimeDialogActivity.start(context);
                        return;
                    }
                } else if (ilp.extras != null) {
                    if ("isPrime".equals(ilp.extras[position]) && (ilp.entries != null && !ilp.entries[position].toString().isEmpty())) {
                        // values are read but not used
                        ilp.getKey();
                        ilp.entries[position].toString();
                        ilp.getContext();
                        int code = SettingsActivity.defaultCode;
                    }
                }

                // Runs for untagged rows and when no diversion applies: selectedIndex is written
                // before onClick(BUTTON_POSITIVE), so anything onClick reads sees the tapped
                // index, and the dialog is then closed.
                ilp.selectedIndex = position;
                ilp.onClick(null, DialogInterface.BUTTON_POSITIVE);
                dialog.dismiss();
                return;
            }
            default: {
                IconListPreference2 ilp = (IconListPreference2) preference;

                // Returns early, without selecting or closing anything, when
                // isFinishingOrDestroyed reports true for an Activity context.
                if (ilp.getContext() instanceof Activity && com.bumptech.glide.SystemHelpers.isFinishingOrDestroyed((Activity) ilp.getContext())) {
                    return;
                }
                // Under IS_S10_LAUNCHER no row diverts in this mode, and rows tagged "isPrime" are
                // selected like any other.
                if (ilp.primeOnly && !Utilities2.IS_S10_LAUNCHER) {
                    if (ilp.entryTags != null) {
                        CharSequence cs = ilp.entryTags[position];
                        if (cs != null && cs.equals("isPrime")) {
                            Context context = ilp.getContext();
                            // Unlike mode 0, every context type returns here with no
                            // UpgradePrimeDialogActivity fallback, since IS_S10_LAUNCHER is
                            // already known to be false.
                            if (context instanceof SettingsActivity) {
                                com.bumptech.glide.SystemHelpers.F((Activity)context, ((SettingsActivity) context).billingHelper);
                                return;
                            } else if (context instanceof Launcher) {
                                Launcher launcher = (Launcher) context;
                                launcher.runPendingAction();
                                return;
                            } else {
                                com.bumptech.glide.SystemHelpers.F((Activity)context, null);
                                return;
                            }
                        }
                    }
                } else if (ilp.entryTags != null) {
                    if ("isPrime".equals(ilp.entryTags[position]) && (ilp.entries != null && !ilp.entries[position].toString().isEmpty())) {
                        // values are read but not used
                        ilp.getKey();
                        ilp.entries[position].toString();
                        ilp.getContext();
                        int code = SettingsActivity.defaultCode;
                    }
                }
                ilp.selectedIndex = position;
                ilp.onClick(null, DialogInterface.BUTTON_POSITIVE);
                dialog.dismiss();
            }
        }
    }
}
