package com.calleren.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import compat.AppComponentInfo;
import compat.AppListManager;
import compat.UserHandleCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of launchable apps shown in the app drawer. Changes since the caller last looked are
 * kept in added, removed and modified, which the caller takes and clears.
 */
public final class AppListModel {
    /** Every app in the drawer (AppInfo). */
    public ArrayList data;
    /** Apps added since the lists were last taken. */
    public ArrayList added;
    /** Apps removed since the lists were last taken. */
    public ArrayList removed;
    /** Apps whose title or icon changed since the lists were last taken. */
    public ArrayList modified;
    public ThemeIconProvider iconCache;

    /**
     * The launcher activities of one package, through the package manager. An empty list means
     * the package has none (or is not installed).
     */
    public static List<ResolveInfo> findLaunchableActivities(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(packageName);
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> apps = pm.queryIntentActivities(intent, 0);
        return apps != null ? apps : new ArrayList<ResolveInfo>();
    }

    /** Adds the app unless one with the same component and user is already listed. */
    public final void add(AppInfo info) {
        if (findApp(info.componentName, info.user) != null) {
            return;
        }
        data.add(info);
        added.add(info);
    }

    public final void clear() {
        data.clear();
        added.clear();
        removed.clear();
        modified.clear();
    }

    /** Adds every launcher activity of the package. */
    public final void addPackage(Context context, String packageName, UserHandleCompat user) {
        List<AppComponentInfo> matches = AppListManager.getInstance(context).getComponents(packageName, user);
        for (AppComponentInfo info : matches) {
            add(newAppInfo(context, info, user));
        }
    }

    /** Moves every app of the package from data to removed. */
    public final void removePackage(String packageName, UserHandleCompat user) {
        for (int i = data.size() - 1; i >= 0; i--) {
            AppInfo info = (AppInfo) data.get(i);
            if (info.componentName.getPackageName().equals(packageName) && sameUser(info, user)) {
                removed.add(info);
                data.remove(i);
            }
        }
    }

    /**
     * Brings the package's apps up to date: apps whose activity is gone are removed, the others get
     * their title and icon again, and new activities are added.
     */
    public final void updatePackage(Context context, String packageName, UserHandleCompat user) {
        List<AppComponentInfo> matches = AppListManager.getInstance(context).getComponents(packageName, user);
        if (matches.isEmpty()) {
            removePackage(packageName, user);
            return;
        }
        for (int i = data.size() - 1; i >= 0; i--) {
            AppInfo app = (AppInfo) data.get(i);
            if (!app.componentName.getPackageName().equals(packageName) || !sameUser(app, user)) {
                continue;
            }
            AppComponentInfo match = null;
            for (AppComponentInfo info : matches) {
                if (app.componentName.equals(info.getComponentName())) {
                    match = info;
                    break;
                }
            }
            if (match == null) {
                removed.add(app);
                data.remove(i);
            } else {
                // The cached entry is dropped so the new title and icon are read from the package.
                iconCache.remove(app.componentName, user);
                iconCache.bindEntry(app, match, false);
                modified.add(app);
            }
        }
        for (AppComponentInfo info : matches) {
            if (findApp(info.getComponentName(), user) == null) {
                add(newAppInfo(context, info, user));
            }
        }
    }

    public final AppInfo findApp(ComponentName component, UserHandleCompat user) {
        for (Object o : data) {
            AppInfo info = (AppInfo) o;
            if (info.componentName.equals(component) && sameUser(info, user)) {
                return info;
            }
        }
        return null;
    }

    /** A drawer entry for the activity, with its title and icon from the icon cache. */
    public final AppInfo newAppInfo(Context context, AppComponentInfo info, UserHandleCompat user) {
        return new AppInfo(context, info, user, iconCache);
    }

    private static boolean sameUser(AppInfo info, UserHandleCompat user) {
        return user == null || info.user == null || user.equals(info.user);
    }
}
