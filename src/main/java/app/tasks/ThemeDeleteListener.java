/*
 * Runs when the user confirms deleting a theme. If that theme is the current one, it first applies
 * the theme at position 1. A theme that has a launch intent is an installed app, so the system
 * uninstall screen is opened. Otherwise, the theme's folder and zip in storage are deleted, the
 * list reloads, and an "action_uninstalled_theme" broadcast goes to this app's own package.
 */
package app.tasks;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.text.TextUtils;

import app.theme.store.LauncherUtils;
import model.ThemeInfo;
import app.util2.MathStringUtils;

import com.android.wallpaper.module.AppUtils;
import com.welrovan.lib.theme.ThemeInstalledView;

import java.io.File;

public final class ThemeDeleteListener implements DialogInterface.OnClickListener {
    public final ThemeInstalledView installedView;
    public final String packageName;
    public final int position;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        var installedView = this.installedView;
        String currentPackage = installedView.currentPackage;
        String packageName = this.packageName;
        // Switches to the theme at position 1 before anything is removed, so the active theme does
        // not stay pointed at the one being deleted.
        if (TextUtils.equals(currentPackage, packageName)) {
            installedView.applyTheme(1);
        }
        var context = installedView.context;
        if (context.getPackageManager().getLaunchIntentForPackage(packageName) != null) {
            Canvas canvas = LauncherUtils.scratchCanvas;
            try {
                Uri uri = Uri.parse("package:" + packageName);
                context.startActivity(new Intent("android.intent.action.DELETE", uri));
            } catch (Exception ex) {
            }
        } else {
            var themes = installedView.themes;
            int position = this.position;
            String themeName = ((ThemeInfo) themes.get(position)).packageName;
            // Only names longer than 22 characters are handled. The suffix starts at index 19, so
            // a 25-character name gives a 6-character suffix, used for both the folder path and
            // the "<themePath><suffix>.zip" path.
            if (themeName.length() > 22) {
                String suffix = themeName.substring(19);
                File file = new File(MathStringUtils.proportion11(new StringBuilder(), ((ThemeInfo) themes.get(position)).themePath, suffix));
                File zipFile = new File(((ThemeInfo) themes.get(position)).themePath + suffix + ".zip");
                // The reload and broadcast happen only if at least one of the two paths exists.
                if (file.exists() || zipFile.exists()) {
                    AppUtils.deleteQuietly(file.getPath());
                    AppUtils.deleteQuietly(zipFile.getPath());
                    installedView.reloadThemes();
                    Intent intent = new Intent();
                    intent.setAction("action_uninstalled_theme");
                    intent.setPackage(context.getPackageName());
                    context.sendBroadcast(intent);
                }
            }
        }
    }

    public ThemeDeleteListener(ThemeInstalledView view, String packageName, int position) {
        this.installedView = view;
        this.packageName = packageName;
        this.position = position;
    }
}
