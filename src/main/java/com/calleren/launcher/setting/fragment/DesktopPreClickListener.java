/*
 * Click listener for the desktop settings screen, where the mode given at construction picks one
 * of eight behaviours. Modes 0 to 2 open Material dialogs with number pickers or a seek bar,
 * seeded from the current grid, icon scale or text size. They hand those widgets to the
 * positive-button listeners that act on OK. Modes 3 and 4 keep the infinite-scrolling and
 * swipe-left options from both being on, and mode 4 also checks that a search activity exists.
 * Mode 5 opens the search style screen. Mode 6 and the default mode answer a newly checked box
 * with a dialog and clear the box again.
 */
package com.calleren.launcher.setting.fragment;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.TwoStatePreference;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.ironsource.sdk.mediation.R;
import com.calleren.launcher.PrimeClickListener;
import com.calleren.launcher.Utilities2;
import com.calleren.launcher.setting.SearchStyleActivity;
import com.calleren.launcher.setting.pref.CheckBoxPreference;
import com.calleren.launcher.setting.pref.SettingsActivity;
import app.prefs.PrefsUtil;

public final class DesktopPreClickListener implements Preference.OnPreferenceClickListener {
    public final int mode;
    public final DesktopPreFragment fragment;

    public DesktopPreClickListener(DesktopPreFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // The framework has already toggled any checkbox when this runs, so every isChecked call
        // below sees the new state. Returning false lets the framework continue its own click
        // handling, while true ends it.
        switch (mode) {
            case 0: {
                int launcher_code = SettingsActivity.defaultCode;
                final Activity ctx = fragment.getActivity();
                int layoutId = R.layout.lib_pref_dialog_grid_desktop;
                View view = ctx.getLayoutInflater().inflate(layoutId, null);
                final NumberPicker numPickerRows = view.findViewById(R.id.np0);
                // Both pickers allow 2 to 10. They start at the fragment's DeviceProfile rows and
                // columns, cast to int.
                numPickerRows.setMaxValue(10);
                numPickerRows.setMinValue(2);
                numPickerRows.setValue((int) fragment.mProfile.numRows);
                TextView label0 = view.findViewById(R.id.label0);
                label0.setText(R.string.rows);

                NumberPicker numPickerCols = view.findViewById(R.id.np1);
                numPickerCols.setMaxValue(10);
                numPickerCols.setMinValue(2);
                numPickerCols.setValue((int) fragment.mProfile.numColumns);
                TextView label1 = view.findViewById(R.id.label1);
                label1.setText(R.string.columns);

                MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(ctx);
                // GridDialogListener mode 0 receives both pickers and the activity for the OK
                // press. Cancel passes a null listener, so it only closes the dialog.
                dialog.setTitle(R.string.home_screen_grid).setView(view)
                        .setPositiveButton(R.string.modulus_label_ok, new GridDialogListener(fragment, numPickerRows, numPickerCols, ctx, 0))
                        .setNegativeButton(R.string.cancel, null);
                // This corner-radius step, repeated for every dialog below, applies only when the
                // builder's background is a MaterialShapeDrawable; any other background keeps its
                // own shape.
                Drawable background = dialog.getBackground();
                if (background instanceof MaterialShapeDrawable) {
                    MaterialShapeDrawable shapeDrawable = (MaterialShapeDrawable) background;
                    float dialogCornerRadius = ctx.getResources().getDimension(R.dimen.dialog_corner_radius);
                    shapeDrawable.setCornerSize(dialogCornerRadius);
                }
                dialog.show();
                return false;
            }
            case 1: {
                int launcher_code = SettingsActivity.defaultCode;
                final Activity ctx = fragment.getActivity();
                final Preference pref = fragment.iconScalePref;
                int layoutId = R.layout.lib_pref_dialog_seekbar;
                View view = ctx.getLayoutInflater().inflate(layoutId, null);
                final SeekBar seekBar = view.findViewById(R.id.seekbar);
                final TextView seekBarValue = view.findViewById(R.id.value);
                int iconSizePercent = 0;
                if (pref == fragment.iconScalePref) {
                    float size = PrefsUtil.getDesktopIconScale(ctx);
                    // The stored scale is a fraction, so 1.25 becomes 125 here.
                    iconSizePercent = (int) (size * 100);
                }
                seekBarValue.setText(iconSizePercent + "%");
                // The label shows the full percent but the bar is offset by 50, so 125% sits at
                // progress 75 and 100% at 50. A scale below 0.5 gives a negative progress, which
                // SeekBar clamps to 0.
                iconSizePercent -= 50;
                seekBar.setProgress(iconSizePercent);
                seekBar.setOnSeekBarChangeListener(new SeekBarLabelListener(seekBarValue, 0));

                MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(ctx);
                // GridDialogListener mode 2 receives the icon-scale preference and the seek bar,
                // so on OK it works from the bar's position at that moment.
                dialog.setTitle(2131952554).setView(view)
                        .setPositiveButton(R.string.modulus_label_ok, new GridDialogListener(fragment, pref, ctx, seekBar, 2))
                        .setNegativeButton(R.string.cancel, null);
                Drawable background = dialog.getBackground();
                if (background instanceof MaterialShapeDrawable) {
                    MaterialShapeDrawable shapeDrawable = (MaterialShapeDrawable) background;
                    float dialogCornerRadius = fragment.getResources().getDimension(R.dimen.dialog_corner_radius);
                    shapeDrawable.setCornerSize(dialogCornerRadius);
                }
                dialog.show();
                return false;
            }
            case 2: {
                int launcher_code = SettingsActivity.defaultCode;
                final Activity ctx = fragment.getActivity();
                int layoutId = R.layout.lib_pref_dialog_seekbar;
                View view = ctx.getLayoutInflater().inflate(layoutId, null);
                final SeekBar seekBar = view.findViewById(R.id.seekbar);
                final TextView seekBarValue = view.findViewById(R.id.value);

                TextView label = view.findViewById(R.id.label);
                label.setText(R.string.lib_font_text_size_summary);
                // Text size uses no offset: the bar runs from 0 to 150 and progress equals the
                // percent. For example, a stored 1.5 shows 150% with the bar at its end.
                seekBar.setMax(150);
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
                // The value is read from the default SharedPreferences, with 1.0 (100%) as the
                // fallback when nothing has been saved.
                float size = prefs.getFloat("pref_desktop_text_size", 1.0f);
                int iconSizePercent = (int) (size * 100);
                seekBarValue.setText(iconSizePercent + "%");
                seekBar.setProgress(iconSizePercent);
                seekBar.setOnSeekBarChangeListener(new SeekBarLabelListener(seekBarValue, 1));

                MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(ctx);
                dialog.setTitle(R.string.lib_font_text_size_desktop_title).setView(view)
                        .setPositiveButton(R.string.modulus_label_ok, new PrefDialogListener(fragment, ctx, seekBar, 0))
                        .setNegativeButton(R.string.cancel, null);
                Drawable background = dialog.getBackground();
                if (background instanceof MaterialShapeDrawable) {
                    MaterialShapeDrawable shapeDrawable = (MaterialShapeDrawable) background;
                    float dialogCornerRadius = fragment.getResources().getDimension(R.dimen.dialog_corner_radius);
                    shapeDrawable.setCornerSize(dialogCornerRadius);
                }
                dialog.show();
                return false;
            }
            case 3: {
                int launcher_code = SettingsActivity.defaultCode;
                // Infinite scrolling and swipe-left are kept mutually exclusive: turning infinite
                // scrolling on clears swipe-left, and mode 4 does the reverse. A null swipe-left
                // preference skips the step.
                if (fragment.allowSwipeLeftPref != null) {
                    if (fragment.infiniteScrollingPref.isChecked()) {
                        fragment.allowSwipeLeftPref.setChecked(false);
                        fragment.allowSwipeLeftPref.shouldCommit();
                    }
                }
                return false;
            }
            case 4: {
                int launcher_code = SettingsActivity.defaultCode;
                // Only turning swipe-left on needs work; turning it off returns false and changes
                // nothing else.
                if (fragment.allowSwipeLeftPref.isChecked()) {
                    if (fragment.infiniteScrollingPref != null) {
                        fragment.infiniteScrollingPref.setChecked(false);
                        fragment.infiniteScrollingPref.shouldCommit();
                    }

                    boolean isGoogleSearchAvailable = true;
                    Context context = fragment.getActivity();
                    TwoStatePreference box = fragment.allowSwipeLeftPref;
                    // Availability is decided in two steps. First it asks for a launch intent for
                    // the hard-coded search app package. Failing that, it checks whether any
                    // activity resolves for the system's global search component. Any exception
                    // counts as unavailable.
                    try {
                        String packageName = "com.google.android.googlequicksearchbox";
                        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                        if (intent == null) {
                            SearchManager searchManager = (SearchManager) context.getSystemService(Context.SEARCH_SERVICE);
                            ComponentName globalSearchActivity = searchManager.getGlobalSearchActivity();
                            Intent searchIntent = new Intent();
                            searchIntent.setComponent(globalSearchActivity);
                            List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(searchIntent, PackageManager.GET_ACTIVITIES);
                            // An empty result list means no activity can handle the search intent.
                            isGoogleSearchAvailable = activities.size() > 0;
                        }
                    } catch (Exception e) {
                        isGoogleSearchAvailable = false;
                    }
                    // Without a search activity the box is unchecked again and a toast explains
                    // why. The availability flag is then returned, so false lets the framework
                    // continue and true ends click handling.
                    if (!isGoogleSearchAvailable) {
                        box.setChecked(false);
                        Toast.makeText(context, context.getString(R.string.lib_launcherhasnosearch), Toast.LENGTH_SHORT).show();
                    }
                    return isGoogleSearchAvailable;
                }
                return false;
            }
            case 5: {
                Intent intent = new Intent(fragment.getActivity(), SearchStyleActivity.class);
                fragment.startActivity(intent);
                return false;
            }
            case 6: {
                int launcher_code = SettingsActivity.defaultCode;
                // Only a newly checked hide-notification-bar box triggers the warning. Its OK
                // button goes to DialogButtonListener mode 0, which receives the context and the
                // preference.
                if (fragment.hideNotificationBarPref.isChecked()) {
                    Context context = fragment.getActivity();
                    CheckBoxPreference pref = fragment.hideNotificationBarPref;
                    MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(context);
                    dialog.setTitle(R.string.hide_notification_bar).setMessage(R.string.hide_notification_bar_warning)
                            .setPositiveButton(R.string.modulus_label_ok, new DialogButtonListener(0, context, pref))
                            .setNegativeButton(R.string.cancel, null);
                    Drawable background = dialog.getBackground();
                    if (background instanceof MaterialShapeDrawable) {
                        MaterialShapeDrawable shapeDrawable = (MaterialShapeDrawable) background;
                        float dialogCornerRadius = context.getResources().getDimension(R.dimen.dialog_corner_radius);
                        shapeDrawable.setCornerSize(dialogCornerRadius);
                    }
                    dialog.show();
                    // show() does not wait for the user's answer, so the box is cleared while the
                    // warning is still open.
                    fragment.hideNotificationBarPref.setChecked(false);
                }
                return false;
            }
            default: {
                int launcher_code = SettingsActivity.defaultCode;
                // The dot dialog appears only when the box is on and the launcher lacks
                // notification-listener access; with access already granted, the box stays
                // checked.
                if (fragment.showNotificationPref.isChecked() && !com.bumptech.glide.AppHelpers.hasNotificationListenerAccess(fragment.getActivity())) {
                    Context context = fragment.getActivity();
                    CheckBoxPreference pref = fragment.showNotificationPref;

                    MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(context);
                    dialog.setTitle(R.string.noti_dot_desk_title);
                    // With FEATURE_FLAG_P set, the dialog offers Yes, handled by
                    // PrimeClickListener mode 1 with the fragment, and No. Otherwise it only
                    // informs, with a single OK.
                    if (Utilities2.FEATURE_FLAG_P) {
                        dialog.setMessage(R.string.noti_dot_desk_content).setPositiveButton(R.string.yes, new PrimeClickListener(fragment, 1))
                                .setNegativeButton(R.string.no, null);
                    } else {
                        dialog.setMessage(R.string.noti_dot_desk_content_name).setNegativeButton(R.string.ok, null);
                    }

                    Drawable background = dialog.getBackground();
                    if (background instanceof MaterialShapeDrawable) {
                        MaterialShapeDrawable shapeDrawable = (MaterialShapeDrawable) background;
                        float dialogCornerRadius = fragment.getResources().getDimension(R.dimen.dialog_corner_radius);
                        shapeDrawable.setCornerSize(dialogCornerRadius);
                    }
                    dialog.show();
                    // The box is cleared whenever the dialog was shown, whichever message it used.
                    fragment.showNotificationPref.setChecked(false);
                }

                return false;
            }
        }
    }
}
