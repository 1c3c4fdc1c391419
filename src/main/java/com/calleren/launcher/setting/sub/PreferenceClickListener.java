/*
 * A DialogInterface.OnClickListener whose action depends on kind and on the type the target is
 * cast to. Kinds 0 to 2 treat which as a row in a list preference's dialog: they store it as
 * selectedIndex, call the preference's onClick with -1 (DialogInterface.BUTTON_POSITIVE) and
 * dismiss, so the preference sees a positive close. Kind 1 can instead send "isPrime" rows to an
 * upgrade flow without selecting them. Kind 3 opens the write-settings screen for the package,
 * kind 4 forwards a confirm to a fragment, and any other kind opens the system settings.
 */
package com.calleren.launcher.setting.sub;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.calleren.da.billing.UpgradePrimeDialogActivity;
import com.calleren.launcher.Launcher;
import com.calleren.launcher.Utilities2;
import com.calleren.launcher.setting.pref.CommonSecurityAndPrivacyPrefActivity;
import com.calleren.launcher.setting.pref.SettingsActivity;

import app.theme.picker.ClickRelay;
import app.theme.picker.SearchFilter;

public final class PreferenceClickListener implements DialogInterface.OnClickListener {
	/**
	 * Cast per kind to a FontListPreference, IconListPreference, IconListPreference2, Context,
	 * SearchFilter or CommonSecurityAndPrivacyPrefActivity. A mismatched pair throws
	 * ClassCastException at click time.
	 */
	public final Object target;
	public final int kind;

	public PreferenceClickListener(final Object target, final int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		final Object target = this.target;
		switch (kind) {
			// which is the clicked row. Passing -1 records a positive button, so the dismiss leads
			// to onDialogClosed(true).
			case 0:
				((FontListPreference) target).selectedIndex = which;
				((FontListPreference) target).onClick(dialog, -1);
				dialog.dismiss();
				break;
			case 1: {
				final IconListPreference iconListPreference = (IconListPreference) target;
				// Only when the preference declares prime entries can an "isPrime" row leave
				// early; each such exit returns before selectedIndex is changed.
				if (iconListPreference.hasPrimeEntry) {
					CharSequence[] extras = iconListPreference.extras;
					if (extras != null) {
						CharSequence charSequence = extras[which];
						if (charSequence != null &&
								charSequence.equals("isPrime")) {
							final Context context = iconListPreference.getContext();
							// In SettingsActivity, unless IS_S10_LAUNCHER is set, SystemHelpers.F
							// receives the activity's billingHelper. With the flag set, control
							// falls through to UpgradePrimeDialogActivity.
							if (context instanceof SettingsActivity) {
								if (!Utilities2.IS_S10_LAUNCHER) {
									com.bumptech.glide.SystemHelpers.F(
											(Activity) context,
											((SettingsActivity) context).billingHelper
									);
									return;
								}
							} else {
								// Outside SettingsActivity, a Launcher runs its pending action.
								// Other contexts call SystemHelpers.F with no billing helper
								// unless IS_S10_LAUNCHER is set.
								if (context instanceof Launcher) {
									((Launcher) context).runPendingAction();
									return;
								}
								if (!Utilities2.IS_S10_LAUNCHER) {
									com.bumptech.glide.SystemHelpers.F(
											(Activity) context,
											null
									);
									return;
								}
							}
							UpgradePrimeDialogActivity.start(context);
							return;
						}
					}
				} else {
					CharSequence[] premiumTags = iconListPreference.extras;
					if (premiumTags != null) {
						if ("isPrime".equals(premiumTags[which])) {
							CharSequence[] entryNames = iconListPreference.entries;
							if (entryNames != null && !entryNames[which].toString().isEmpty()) {
								iconListPreference.getKey();
								iconListPreference.entries[which].toString();
								iconListPreference.getContext();
								int defaultCode = SettingsActivity.defaultCode;
							}
						}
					}
				}
				// Rows not tagged "isPrime", and every row when hasPrimeEntry is false, are
				// selected and the dialog is closed.
				iconListPreference.selectedIndex = which;
				iconListPreference.onClick(dialog, -1);
				dialog.dismiss();
				break;
			}
			case 2: {
				final IconListPreference2 iconListPreference2 = (IconListPreference2) target;
				final boolean primeOnly = iconListPreference2.primeOnly;
				CharSequence[] entryTags = iconListPreference2.entryTags;
				if (entryTags != null) {
					if ("isPrime".equals(entryTags[which])) {
						CharSequence[] entryNames = iconListPreference2.entries;
						if (entryNames != null && !entryNames[which].toString().isEmpty()) {
							iconListPreference2.getKey();
							iconListPreference2.entries[which].toString();
							iconListPreference2.getContext();
							int defaultCode = SettingsActivity.defaultCode;
						}
					}
				}
				// Unlike kind 1, rows tagged "isPrime" are still selected here.
				iconListPreference2.selectedIndex = which;
				iconListPreference2.onClick(dialog, -1);
				dialog.dismiss();
				break;
			}
			case 3: {
				// Opens the system page for granting write-settings access to this package.
				// NEW_TASK lets the start work from any Context.
				final Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
				final Context context = (Context) target;
				intent.setData(Uri.parse("package:" + context.getPackageName()));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// A missing settings activity is ignored, and the dialog is still dismissed.
				try {
					context.startActivity(intent);
				} catch (Exception ignored) {
				}
				dialog.dismiss();
				break;
			}
			case 4:
				((ClickRelay) ((SearchFilter) target).getTargetFragment()).onConfirm();
				break;
			default: {
				// Any unlisted kind opens the main system settings screen, and start failures are
				// ignored.
				final Intent intent = new Intent("android.settings.SETTINGS");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					((CommonSecurityAndPrivacyPrefActivity) target).startActivity(intent);
				} catch (Exception ignored) {
				}
				break;
			}
		}
	}
}
