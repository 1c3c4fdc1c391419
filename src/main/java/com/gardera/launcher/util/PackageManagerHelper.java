package com.gardera.launcher.util;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.LauncherApps;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Process;
import android.os.UserHandle;
import android.widget.Toast;

import com.calleren.launcher.AppWidgetItemInfo;
import com.gardera.launcher.PendingAddItemInfo;
import com.gardera.launcher.R;
import com.gardera.launcher.model.data.ItemInfo;

/**
 * Package lookups and launches that go through LauncherApps.
 */
public class PackageManagerHelper {

    public final Context context;
    public final LauncherApps launcherApps;

    public PackageManagerHelper(Context context) {
        this.context = context;
        this.launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
    }

    /**
     * Opens the system's app details screen of the app behind the item (an app, a shortcut, a
     * widget's provider). Items without a component are ignored; a failed start shows a toast.
     */
    public void startDetailsActivityForInfo(ItemInfo info, Rect sourceBounds, Bundle opts) {
        ComponentName componentName;
        if (info instanceof AppWidgetItemInfo) {
            componentName = ((AppWidgetItemInfo) info).provider;
        } else if (info instanceof PendingAddItemInfo) {
            componentName = ((PendingAddItemInfo) info).componentName;
        } else {
            componentName = info.getTargetComponent();
        }
        if (componentName == null) {
            return;
        }
        UserHandle user = info.user != null ? info.user.user : Process.myUserHandle();
        try {
            launcherApps.startAppDetailsActivity(componentName, user, sourceBounds, opts);
        } catch (SecurityException | ActivityNotFoundException e) {
            Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }
}
