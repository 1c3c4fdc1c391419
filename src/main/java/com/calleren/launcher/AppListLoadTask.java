/*
 * Hands a loaded list to the launcher for LauncherCallbacks, with the mode deciding how the list
 * is bound. In every mode the owner's resolveHost turns the stored callback into the live host,
 * and nothing is bound when it returns null. Mode 0 binds the list as all apps, unchanged. Mode 1
 * sorts it by app name before binding and updates preference flags. Any other mode binds it as
 * workspace screens and reports failures through MobclickAgent.
 */
package com.calleren.launcher;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;

public final class AppListLoadTask implements Runnable {
    public final int mode;
    public final LauncherCallbacks owner;
    public final LauncherHost callback;
    public final ArrayList apps;

    public AppListLoadTask(LauncherCallbacks threadPoolExecutor, LauncherHost launcherHost, ArrayList arrayList, int i) {
        this.mode = i;
        this.owner = threadPoolExecutor;
        this.callback = launcherHost;
        this.apps = arrayList;
    }

    @Override
    public final void run() {
        LauncherHost launcherHost;
        switch (this.mode) {
            case 0:
                SystemClock.uptimeMillis();
                LauncherCallbacks threadPoolExecutor = this.owner;
                // A null host means there is no launcher to bind to, so the list is dropped.
                launcherHost = threadPoolExecutor.resolveHost(this.callback);
                if (launcherHost != null) {
                    ArrayList arrayList = this.apps;
                    ((Launcher) launcherHost).bindAllApps(arrayList);
                }
                return;
            case 1:
                ArrayList arrayList2 = this.apps;
                SystemClock.uptimeMillis();
                LauncherCallbacks threadPoolExecutor2 = this.owner;
                launcherHost = threadPoolExecutor2.resolveHost(this.callback);
                LauncherApplication launcherApplication = LauncherApplication.instance;
                boolean drawerOpenBlank;
                SharedPreferences.Editor edit;
                // When the application instance is null, edit stays null and drawerOpenBlank stays
                // false. Every later write is either guarded by edit != null or reachable only
                // when drawerOpenBlank is true.
                if (launcherApplication != null) {
                    SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(launcherApplication);
                    defaultSharedPreferences.getBoolean("load_allApps_fail", false);
                    drawerOpenBlank = defaultSharedPreferences.getBoolean("drawer_open_blank", false);
                    edit = defaultSharedPreferences.edit();
                } else {
                    edit = null;
                    drawerOpenBlank = false;
                }
                if (launcherHost != null) {
                    try {
                        // A failed sort is only logged, and the list is then bound in whatever
                        // order it has.
                        Collections.sort(arrayList2, AppsCustomizePagedView.getAppNameComparator());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ((Launcher) launcherHost).bindAllApps(arrayList2);
                    // drawerOpenBlank can be true only when preferences were opened, so edit is
                    // non-null here.
                    if (drawerOpenBlank) {
                        SharedPreferences.Editor editor = edit;
                        editor.putBoolean("drawer_open_blank", false);
                    }
                } else {
                    // With no host to bind to, a notification flag is set on LauncherModel and the
                    // value 2 is recorded under a preference key.
                    LauncherModel.sIsNotified = true;
                    if (edit != null) {
                        SharedPreferences.Editor editor2 = edit;
                        editor2.putInt("bindAllApps_calback_null", 2);
                    }
                }
                if (edit != null) {
                    SharedPreferences.Editor editor3 = edit;
                    // The single commit writes the earlier puts along with this one,
                    // synchronously. Without an editor nothing is saved.
                    editor3.putBoolean("load_allApps_fail", false).commit();
                    return;
                }
                return;
            default:
                LauncherHost launcherHost2 = this.callback;
                LauncherCallbacks threadPoolExecutor3 = this.owner;
                launcherHost = threadPoolExecutor3.resolveHost(launcherHost2);
                if (launcherHost != null) {
                    try {
                        ArrayList arrayList3 = this.apps;
                        ((Launcher) launcherHost).bindScreens(arrayList3);
                        return;
                    } catch (Exception e2) {
                        MobclickAgent.reportError(threadPoolExecutor3.context, (Throwable) e2);
                        return;
                    }
                }
                return;
        }
    }
}
