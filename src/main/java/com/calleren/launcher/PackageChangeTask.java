package com.calleren.launcher;

import android.content.Context;
import android.preference.PreferenceManager;

import com.gardera.launcher.model.data.ItemInfo;

import compat.UserHandleCompat;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Runs on the loader thread after packages were installed, changed, removed or became
 * (un)available. op 1 adds the packages' apps, 2 updates them, 3 removes them for good and 4
 * removes them while their storage is unavailable. The drawer list is brought up to date and the
 * launcher is told what changed.
 */
public final class PackageChangeTask implements Runnable {
    public final Object owner;
    public final int op;
    public final String[] packages;
    public final UserHandleCompat user;

    public PackageChangeTask(LauncherModel owner, int op, String[] packages, UserHandleCompat user) {
        this.owner = owner;
        this.op = op;
        this.packages = packages;
        this.user = user;
    }

    @Override
    public void run() {
        if (packages == null || packages.length == 0) {
            return;
        }
        LauncherModel model = (LauncherModel) owner;
        Context context = AppContextHolder.sContext;
        AppListModel apps = model.mDataModel;
        final ArrayList added;
        final ArrayList modified;
        final ArrayList removed;
        synchronized (apps) {
            for (String packageName : packages) {
                switch (op) {
                    case 1:
                        apps.addPackage(context, packageName, user);
                        break;
                    case 2:
                        apps.updatePackage(context, packageName, user);
                        break;
                    default:
                        apps.removePackage(packageName, user);
                        break;
                }
            }
            added = new ArrayList(apps.added);
            modified = new ArrayList(apps.modified);
            removed = new ArrayList(apps.removed);
            apps.added.clear();
            apps.modified.clear();
            apps.removed.clear();
        }

        final boolean permanent = op == 3;
        if (permanent) {
            // The desktop, dock and folder items of the uninstalled packages leave the database,
            // whether or not a launcher is shown.
            for (String packageName : packages) {
                ArrayList items;
                synchronized (LauncherModel.sLock) {
                    items = LauncherModel.filterItemInfos(LauncherModel.sItemsById.values(),
                            new LauncherDelegate(packageName, 2));
                }
                for (Object item : items) {
                    LauncherModel.deleteItemFromDatabase(context, (ItemInfo) item);
                }
            }
        }

        LauncherHost callbacks = model.mCallbacks != null ? model.mCallbacks.get() : null;
        if (callbacks == null) {
            return;
        }

        if (!added.isEmpty()) {
            // New apps always reach the drawer. They also get a desktop icon in the desktop-only
            // layout, which has no drawer, or when the user asked for new installs on the desktop.
            boolean toDesktop = op == 1 && (LauncherApplication.disableAllApps
                    || PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_auto_add_new_install", false));
            model.bindUpdatedItems(context, toDesktop ? new ArrayList(added) : new ArrayList(), callbacks, added);
        }

        if (!modified.isEmpty()) {
            model.runOnWorker(new ModelCallback(model, callbacks, modified));
        }

        if (!removed.isEmpty() || permanent) {
            ArrayList<String> removedPackages = new ArrayList<>(Arrays.asList(packages));
            model.runOnWorker(new LauncherActionTask(this, callbacks, removedPackages, removed, permanent));
        }
    }
}
