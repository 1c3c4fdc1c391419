/*
 * Handles dialog button clicks for ten dialogs, with kind selecting the type the shared target is
 * cast to and the action that runs. The actions are: reloading wallpapers; opening system settings
 * for notification access, write settings, app details or notification policy; clearing a
 * font-loading flag; starting a purchase check; applying a theme and its wallpaper; starting a
 * service; and notifying a target fragment of a theme change. Cases 0 to 5 dismiss the dialog
 * themselves. Cases 6 to 8 and the default do not.
 */
package com.calleren.launcher;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;

import app.billing.BillingManager;
import app.billing.PurchaseCheckTask;
import app.tasks.ActionHandler;
import app.switchwidget.volume.RingtoneSeekListener;
import app.theme.picker.ActionHost;
import picker.ThemePickerHolder;
import app.util2.MathStringUtils;
import com.welrovan.lib.theme.KKStoreTabHostActivity;
import com.welrovan.lib.theme.ThemeOnlineView;
import com.calleren.launcher.setting.fragment.DesktopPreFragment;
import fonts.FontLoader;
import prefs.PrefsHelper;
import model.ThemeInfo;
import tiles.SettingTile;
import callbacks.ThemeCallback;

public final class PrimeClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public PrimeClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int arg) {
        Object obj = this.target;

        switch (kind) {
            case 0: {
                BitmapDrawable defaultIcon = Launcher.defaultIconDrawable;
                ((Launcher) obj).loadWallpapers(true);
                dialog.dismiss();
                return;
            }
            case 1: {
                int state = DesktopPreFragment.defaultIndex;
                Fragment fragment = (DesktopPreFragment) obj;
                Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                fragment.startActivity(intent);
                dialog.dismiss();
                return;
            }
            case 2: {
                FontLoader fontLoader = (FontLoader) obj;
                fontLoader.isLoading = false;
                dialog.dismiss();
                return;
            }
            case 3: {
                BillingManager billingManager = (BillingManager) obj;
                PurchaseCheckTask purchaseCheckTask = new PurchaseCheckTask(billingManager);
                // If the billing manager is already ready, the check runs at once on this thread.
                // Otherwise the task is passed to billingManager.execute.
                if (billingManager.ready) {
                    purchaseCheckTask.run();
                } else {
                    billingManager.execute(purchaseCheckTask);
                }

                dialog.dismiss();
                return;
            }
            case 4: {
                // The target here is a receiver whose target field holds the ThemeOnlineView
                // carrying the pending theme.
                ThemeOnlineView theme = (ThemeOnlineView) ((com.android.wallpaper.module.ModuleBroadcastReceiver) obj).target;
                ThemeInfo themeInfo = theme.pendingTheme;
                String packageName = themeInfo.packageName;

                // The file name is the package name with its first 19 characters dropped, so a
                // 25-character package name gives a 6-character file name. A name shorter than 19
                // characters throws StringIndexOutOfBoundsException.
                String fileName = packageName.substring(19);

                Intent applyIntent = new Intent("ACTION_APPLY_THEME");
                applyIntent.putExtra("EXTRA_THEME_FILE_NAME", fileName);
                applyIntent.putExtra("EXTRA_THEME_PKG", packageName);
                applyIntent.putExtra("EXTRA_THEME_NAME", themeInfo.themeName);

                Context context = theme.context;
                // Setting the package limits the ACTION_APPLY_THEME broadcast to receivers in this
                // app.
                applyIntent.setPackage(context.getPackageName());

                context.sendBroadcast(applyIntent);
                String storagePath = KKStoreTabHostActivity.storagePath;
                // The file name, package name and theme name are saved to preferences after the
                // broadcast has been sent.
                PrefsHelper.getInstance(context).putString(
                        PrefsHelper.getPrefs(context),
                        "theme_file_name",
                        fileName
                );
                PrefsHelper.getInstance(context).putString(
                        PrefsHelper.getPrefs(context),
                        "pref_theme_package_name",
                        themeInfo.packageName
                );
                PrefsHelper.getInstance(context).putString(
                    PrefsHelper.getPrefs(context),
                    "theme_name",
                    themeInfo.themeName
                );

                // Spaces are removed for the first path tried, so a theme named "Blue Sky" looks
                // for "BlueSky/wallpaper.jpg" under themePath.
                String trimmedName = themeInfo.themeName.replace(" ", "").trim();
                String wallpaperPath = themeInfo.themePath + trimmedName + "/wallpaper.jpg";
                androidx.browser.trusted.TaskRunnable loadTask;
                ActionHandler handler;
                // Try the trimmed name, then the full name, then external storage
                if (com.android.wallpaper.module.AppUtils.fileExists(wallpaperPath)) {
                    loadTask = new androidx.browser.trusted.TaskRunnable(28, theme, wallpaperPath);
                    handler = new ActionHandler(theme, 0);
                    // Whichever path is found first gets the same TaskRunnable kind 28 and
                    // ActionHandler kind 0 pair.
                    com.bumptech.glide.DeviceHelpers.runInBackground(loadTask, handler);
                } else {
                    // Built from themePath, the unmodified theme name and the "/wallpaper.jpg"
                    // suffix.
                    String namedPath = MathStringUtils.proportion11(new StringBuilder().append(themeInfo.themePath), themeInfo.themeName, "/wallpaper.jpg");
                    if (!com.android.wallpaper.module.AppUtils.fileExists(namedPath)) {
                        try {
                            // This path uses the space-stripped name under a hidden ".Theme"
                            // folder. If that file is also missing, a file-not-found toast is
                            // shown, and any exception in this attempt is swallowed.
                            String externalPath = Environment.getExternalStorageDirectory() + "/.Theme/" + trimmedName
                                    + "/wallpaper.jpg";
                            if (com.android.wallpaper.module.AppUtils.fileExists(externalPath)) {
                                com.bumptech.glide.DeviceHelpers.runInBackground(new androidx.browser.trusted.TaskRunnable(28, theme, externalPath),
                                        new ActionHandler(theme, 0));
                            } else {
                                com.bumptech.glide.LauncherUtils2Kt.makeToastFromResId(context, R.string.file_not_found, 1).show();
                            }
                        } catch (Exception e) {
                        }
                    } else {
                        loadTask = new androidx.browser.trusted.TaskRunnable(28, theme, namedPath);
                        handler = new ActionHandler(theme, 0);
                        com.bumptech.glide.DeviceHelpers.runInBackground(loadTask, handler);
                    }
                }
                dialog.dismiss();
                return;
            }
            case 5: {
                SettingTile settingTileView = (SettingTile) obj;
                Intent intent2 = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                Activity activity = (Activity) settingTileView.host;
                // The package: URI points the write-settings screen at this app.
                intent2.setData(Uri.parse("package:" + activity.getPackageName()));
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // A failed launch is ignored, and the dialog is still dismissed.
                try {
                    activity.startActivity(intent2);
                } catch (Exception e) {
                }

                dialog.dismiss();
                return;
            }
            case 6: {
                ThemePickerHolder holder = (ThemePickerHolder) obj;

                androidx.fragment.app.Fragment fragment = holder.fragment;
                Context activity = fragment.getActivity();
                // Nothing opens without an attached activity. Request code 1 identifies the result
                // in the fragment's onActivityResult.
                if (activity != null) {
                    Intent detailsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    detailsIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    fragment.startActivityForResult(detailsIntent, 1);
                }
                return;
            }
            case 7: {
                ActionHost actionObj = (ActionHost) obj;

                // The service starts only when an intent is present, and only then is the running
                // state set to false.
                if (actionObj.serviceIntent != null) {
                    actionObj.requireContext().startService(actionObj.serviceIntent);
                    actionObj.setRunning(false);
                }
                return;
            }
            case 8: {
                androidx.fragment.app.Fragment pickerFragment = (androidx.fragment.app.Fragment) obj;

                ((ThemeCallback) pickerFragment.getTargetFragment()).onThemeChanged();
                return;
            }
            default: {
                final RingtoneSeekListener ringtoneSeekListener = (RingtoneSeekListener) obj;
                Intent policyIntent = new Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS");
                policyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // The seek bar's context starts the activity, and FLAG_ACTIVITY_NEW_TASK lets that
                // work when the context is not an activity.
                ringtoneSeekListener.seekBar.getContext().startActivity(policyIntent);

                return;
            }
        }
    }
}
