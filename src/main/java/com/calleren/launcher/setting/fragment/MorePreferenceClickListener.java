/*
 * Runs the actions behind the More settings screen according to clickType: a restore-defaults
 * confirmation, a process kill, an export dialog, an import list of backup files, and by default
 * an exit. The exit broadcasts to the launcher and then finishes the settings Activity. Dialogs
 * are built with MaterialAlertDialogBuilder, and their buttons or list items hand off to
 * ResetDefaultsClickListener or PrefDialogListener. The import branch stores its file array in
 * fragment.backupFiles, on the same fragment it hands to the item listener. Every branch returns
 * false.
 */
package com.calleren.launcher.setting.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.calleren.launcher.R;
import com.calleren.launcher.setting.pref.SettingsActivity;
import com.umeng.analytics.MobclickAgent;

import app.util3.LauncherFiles;

import java.io.File;
import java.util.Calendar;

public final class MorePreferenceClickListener implements Preference.OnPreferenceClickListener {

    public final MorePreFragment fragment;
    public final int clickType;

    public MorePreferenceClickListener(MorePreFragment fragment, int clickType) {
        this.clickType = clickType;
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        switch (clickType) {
            case 0:
                int i = SettingsActivity.defaultCode;
                final MaterialAlertDialogBuilder materialDialogBuilder = new MaterialAlertDialogBuilder(fragment.getActivity());
                // The positive button passes the fragment and 0 to ResetDefaultsClickListener, and
                // the cancel button only closes the dialog.
                materialDialogBuilder.setTitle(R.string.restore_all_default_title)
                        .setMessage(R.string.restore_all_default_info)
                        .setPositiveButton(2131951848, new ResetDefaultsClickListener(fragment, 0))
                        .setNegativeButton(com.ironsource.sdk.mediation.R.string.cancel, null);
                Drawable background = materialDialogBuilder.getBackground();
                // The corner radius is applied only when the builder's background is a
                // MaterialShapeDrawable; any other background keeps its own shape.
                if (background instanceof MaterialShapeDrawable) {
                    ((MaterialShapeDrawable) background).setCornerSize(fragment.getResources().getDimension(R.dimen.m3_alert_dialog_corner_radius));
                }
                materialDialogBuilder.show();
                return false;
            case 1:
                int j = SettingsActivity.defaultCode;
                // MobclickAgent.onKillProcess must be called first, because nothing in this
                // process runs once killProcess takes effect.
                MobclickAgent.onKillProcess(fragment.mContext);
                android.os.Process.killProcess(android.os.Process.myPid());
                return false;
            case 2:
                int k = SettingsActivity.defaultCode;
                final Activity activity = fragment.getActivity();
                LayoutInflater inflater = activity.getLayoutInflater();
                final View layout = inflater.inflate(R.layout.pref_export, null);
                final EditText filename = (EditText) layout.findViewById(R.id.filename_edit);
                // The suggested file name is the current time in a pattern made of digits, dashes
                // and one underscore, so it holds no spaces or colons.
                final CharSequence dateFormat = DateFormat.format("yyyy-MM-dd_kk-mm-ss", Calendar.getInstance());
                filename.setText(dateFormat);
                final MaterialAlertDialogBuilder materialDialogBuilder2 = new MaterialAlertDialogBuilder(activity);
                materialDialogBuilder2.setTitle(R.string.title_settings_export).setView(layout)
                        .setPositiveButton(2131951848, new PrefDialogListener(fragment, filename, activity, 4))
                        .setNegativeButton(com.ironsource.sdk.mediation.R.string.cancel, null);
                Drawable background2 = materialDialogBuilder2.getBackground();
                if (background2 instanceof MaterialShapeDrawable) {
                    ((MaterialShapeDrawable) background2).setCornerSize(fragment.getResources().getDimension(R.dimen.m3_alert_dialog_corner_radius));
                }
                materialDialogBuilder2.show();
                return false;
            case 3:
                int l = SettingsActivity.defaultCode;
                fragment.getActivity();
                StringBuilder pref_builder = new StringBuilder();
                pref_builder.append(LauncherFiles.getBackupDir()).append("/");
                String targetPath = pref_builder.toString();
                // listFiles returns null when the path is not a readable directory, and then no
                // dialog appears. An empty directory gives an empty array and a dialog with no
                // items.
                fragment.backupFiles = new File(targetPath).listFiles();
                if (fragment.backupFiles == null) {
                    return false;
                }
                // Sort the backups so the most recently modified comes first
                int nextSlot = 1;
                // Each pass swaps any newer file into slot nextSlot-1. With zero or one file the
                // loop is skipped. The sorted order is written back into fragment.backupFiles, so
                // names[i] stays aligned with backupFiles[i].
                if (nextSlot < fragment.backupFiles.length) {
                    do {
                        for (int candidate = nextSlot; candidate < fragment.backupFiles.length; candidate++) {
                            // Example with lastModified values 5, 9, 7: the first pass swaps 9
                            // into slot 0, giving 9, 5, 7. The second pass swaps 7 into slot 1,
                            // giving 9, 7, 5. nextSlot then reaches 3 and the loop ends.
                            if (fragment.backupFiles[nextSlot - 1].lastModified() < fragment.backupFiles[candidate].lastModified()) {
                                File temp = fragment.backupFiles[nextSlot - 1];
                                fragment.backupFiles[nextSlot - 1] = fragment.backupFiles[candidate];
                                fragment.backupFiles[candidate] = temp;
                            }
                        }
                        nextSlot++;
                    } while (nextSlot < fragment.backupFiles.length);
                }
                String[] names = new String[fragment.backupFiles.length];
                for (int fileIndex = 0; fileIndex < fragment.backupFiles.length; fileIndex++) {
                    names[fileIndex] = fragment.backupFiles[fileIndex].getName();
                }
                final MaterialAlertDialogBuilder materialDialogBuilder3 = new MaterialAlertDialogBuilder(fragment.getActivity(), R.style.AlertDialogTheme);
                // The chosen item's index points into fragment.backupFiles, which
                // ResetDefaultsClickListener reaches through the fragment passed with 1.
                materialDialogBuilder3.setTitle(R.string.title_settings_import).setItems(names, new ResetDefaultsClickListener(fragment, 1));
                Drawable background3 = materialDialogBuilder3.getBackground();
                if (background3 instanceof MaterialShapeDrawable) {
                    ((MaterialShapeDrawable) background3).setCornerSize(fragment.getResources().getDimension(R.dimen.m3_alert_dialog_corner_radius));
                }
                materialDialogBuilder3.show();
                return false;
            default:
                int defaultCode = SettingsActivity.defaultCode;
                final Intent exitIntent = new Intent("com.calleren.launcher.broadcast.action_exit_launcher");
                // setPackage limits the exit broadcast to receivers in the launcher's own package.
                exitIntent.setPackage("com.calleren.launcher");
                fragment.getActivity().sendBroadcast(exitIntent);
                // if this is the default launcher, let the user go to the system default launcher list
                if (SettingsActivity.isDefaultLauncher(fragment.mContext)) {
                    SettingsActivity.openDefaultLauncherSettings(fragment.getActivity());
                }
                // The settings Activity finishes even when the default launcher settings were
                // opened, so it does not stay behind them.
                fragment.getActivity().finish();
                return false;
        }
    }

}
