package com.calleren.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;

import com.gardera.launcher.model.data.ItemInfoWithIcon;

import compat.AppComponentInfo;
import compat.UserHandleCompat;
import icons.BitmapInfo;

/**
 * An app of the app drawer: a launchable activity with its label and icon. Entries without a
 * component are built-in actions (actionType) or tool entries (tabKey) listed next to the apps.
 */
public class AppInfo extends ItemInfoWithIcon {
    public ComponentName componentName;
    public Intent intent;
    public Bitmap iconBitmap;
    public boolean usingLowResIcon;
    /** When the package was first installed, in ms. */
    public long timestamp;
    /** Id of a built-in action entry; 0 for apps. */
    public int actionType;
    /** Key of a tool entry; null for apps. */
    public String tabKey;

    public AppInfo() {
        this.itemType = 0;
    }

    /** The app of a resolved launcher activity, with title and icon from the cache. */
    public AppInfo(ResolveInfo info, ThemeIconProvider iconCache) {
        this();
        this.componentName = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        this.intent = makeLaunchIntent(this.componentName);
        synchronized (iconCache.cache) {
            IconBundle entry = iconCache.cacheLocked(this.componentName, null, this.user);
            this.title = entry.title;
            this.iconBitmap = entry.icon;
        }
        if (this.title == null) {
            this.title = info.loadLabel(iconCache.packageManager);
        }
        this.bitmapInfo = BitmapInfo.fromBitmap(this.iconBitmap);
        setStatusAndTime(iconCache.packageManager, info.activityInfo.applicationInfo);
    }

    /** The app of a LauncherApps activity of user, with title and icon from the cache. */
    public AppInfo(Context context, AppComponentInfo info, UserHandleCompat user, ThemeIconProvider iconCache) {
        this();
        this.user = user;
        this.componentName = info.getComponentName();
        this.intent = makeLaunchIntent(this.componentName);
        iconCache.bindEntry(this, info, false);
        setStatusAndTime(context.getPackageManager(), info.info.getApplicationInfo());
    }

    public static Intent makeLaunchIntent(ComponentName component) {
        return new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(component)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    private void setStatusAndTime(PackageManager pm, ApplicationInfo appInfo) {
        if (appInfo != null) {
            if (!appInfo.enabled) {
                this.status |= FLAG_DISABLED_BY_PACKAGE;
            }
            if ((appInfo.flags & ApplicationInfo.FLAG_SUSPENDED) != 0) {
                this.status |= FLAG_DISABLED_SUSPENDED;
            }
        }
        try {
            PackageInfo pi = pm.getPackageInfo(this.componentName.getPackageName(), 0);
            this.timestamp = pi.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    @Override
    public Intent getIntent() {
        return this.intent;
    }

    @Override
    public ComponentName getTargetComponent() {
        return this.componentName;
    }

    @Override
    public String toString() {
        return "ApplicationInfo(title=" + this.title + " id=" + this.id + " type=" + this.itemType
                + " container=" + this.container + " screen=" + this.screenId + " cellX=" + this.cellX
                + " cellY=" + this.cellY + " spanX=" + this.spanX + " spanY=" + this.spanY
                + " component=" + this.componentName + ")";
    }
}
