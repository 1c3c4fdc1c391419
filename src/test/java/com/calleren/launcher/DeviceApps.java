package com.calleren.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.shadows.ShadowPackageManager;

/** Installs apps into Robolectric's package manager, as a device has them. */
public final class DeviceApps {
    public static final String[][] APPS = {
            {"com.example.phone", "Phone"},
            {"com.example.messages", "Messages"},
            {"com.example.camera", "Camera"},
            {"com.example.browser", "Browser"},
            {"com.example.gallery", "Gallery"},
            {"com.example.clock", "Clock"},
    };

    private DeviceApps() {
    }

    public static void installAll(Context context) {
        for (String[] app : APPS) {
            install(context, app[0], app[1]);
        }
    }

    /** Adds a package whose main activity answers MAIN/LAUNCHER. */
    public static ComponentName install(Context context, String packageName, String label) {
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        ApplicationInfo appInfo = new ApplicationInfo();
        appInfo.packageName = packageName;
        appInfo.name = label;
        appInfo.nonLocalizedLabel = label;
        appInfo.flags = ApplicationInfo.FLAG_INSTALLED;
        appInfo.enabled = true;
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = packageName;
        activity.name = packageName + ".MainActivity";
        activity.nonLocalizedLabel = label;
        activity.applicationInfo = appInfo;
        activity.exported = true;
        activity.enabled = true;
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = appInfo;
        packageInfo.activities = new ActivityInfo[] {activity};
        pm.installPackage(packageInfo);
        ComponentName component = new ComponentName(packageName, activity.name);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(component, filter);
        return component;
    }
}
