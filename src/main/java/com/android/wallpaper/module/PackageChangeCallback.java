/*
 * Forwards package events that concern one intent action to a WallpaperColorListener as event
 * codes 1, 2 or 3. Each callback first asks hasMatchingComponent whether the package declares a
 * service or activity for the action, either for the single package or for each name in a batch.
 * The one exception is onPackageRemoved, which forwards without asking. In the batch callbacks,
 * becoming available or unsuspended counts as added or changed, and suspension or non-replacing
 * unavailability counts as removed. All queries reuse the single mIntent, so its target package is
 * whatever the last query set.
 */
package com.android.wallpaper.module;

import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.os.UserHandle;

/**
 * Reports package events to the listener as 1 (added), 2 (changed) or 3 (removed).
 */
public final class PackageChangeCallback extends LauncherApps.Callback {
    public final Context mContext;
    public final Intent mIntent;
    public final WallpaperColorListener mListener;

    /** Whether the package has a service or activity handling the watched action. */
    public final boolean hasMatchingComponent(String packageName) {
        // The shared intent is changed in place, so it stays targeted at packageName after this
        // call. Services are queried first, and activities are queried only when no service
        // matches.
        Intent intent = this.mIntent;
        intent.setPackage(packageName);
        PackageManager packageManager = this.mContext.getPackageManager();
        return !packageManager.queryIntentServices(intent, 0).isEmpty() || !packageManager.queryIntentActivities(intent, 0).isEmpty();
    }

    public PackageChangeCallback(Context context, String action, WallpaperColorListener listener) {
        super();
        // Keeping the application context means the callback holds no reference to the caller's
        // own context object.
        this.mContext = context.getApplicationContext();
        this.mIntent = new Intent(action);
        this.mListener = listener;
    }

    @Override
    public final void onPackageAdded(String packageName, UserHandle user) {
        if (this.hasMatchingComponent(packageName)) this.mListener.notifyChange(1, packageName);
    }

    @Override
    public final void onPackageChanged(String packageName, UserHandle user) {
        if (this.hasMatchingComponent(packageName)) this.mListener.notifyChange(2, packageName);
    }

    @Override
    public final void onPackageRemoved(String packageName, UserHandle user) {
        // Removal skips the component query, so every removed package reaches the listener with
        // code 3.
        this.mListener.notifyChange(3, packageName);
    }

    @Override
    public final void onPackagesAvailable(String[] names, UserHandle user, boolean replacing) {
        String[] names1 = names;
        int length = names.length;

        for (int i = 0; i < length; ++i) {
            String name = names1[i];
            if (this.hasMatchingComponent(name)) {
                int event;
                // For example, a package arriving with replacing true is reported as changed (2),
                // and one arriving with replacing false is reported as added (1).
                if (replacing) {
                    event = 2;
                } else {
                    event = 1;
                }

                this.mListener.notifyChange(event, name);
            }
        }

    }

    @Override
    public final void onPackagesSuspended(String[] names, UserHandle user) {
        String[] names1 = names;
        int length = names.length;

        for (int i = 0; i < length; ++i) {
            String name = names1[i];
            if (this.hasMatchingComponent(name)) {
                this.mListener.notifyChange(3, name);
            }
        }

    }

    @Override
    public final void onPackagesUnavailable(String[] names, UserHandle user, boolean replacing) {
        String[] names1 = names;
        int length = names.length;

        for (int i = 0; i < length; ++i) {
            String name = names1[i];
            // The replacing check short-circuits, so names being replaced get neither a component
            // query nor a removal event.
            if (!replacing && this.hasMatchingComponent(name)) {
                this.mListener.notifyChange(3, name);
            }
        }

    }

    @Override
    public final void onPackagesUnsuspended(String[] names, UserHandle user) {
        String[] names1 = names;
        int length = names.length;

        for (int i = 0; i < length; ++i) {
            String name = names1[i];
            // An unsuspended package is reported as added (1), mirroring suspension, which is
            // reported as removed (3).
            if (this.hasMatchingComponent(name)) {
                this.mListener.notifyChange(1, name);
            }
        }

    }
}
