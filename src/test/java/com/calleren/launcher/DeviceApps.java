/*
 * Registers fake apps with Robolectric so the launcher sees them through both PackageManager and
 * LauncherApps. installAll walks the APPS table and calls install once per row. install builds the
 * application, activity and package records, installs the package into the shadow package manager,
 * and adds a matching LauncherActivityInfo for the current user to the shadow LauncherApps.
 * startProviders is separate: it creates every provider that the context's own package declares.
 * The class keeps no state; everything goes into the Robolectric shadows behind the given context.
 */
package com.calleren.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.IncrementalStatesInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherActivityInfoInternal;
import android.content.pm.LauncherApps;
import android.os.Process;
import android.os.UserHandle;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

/** Installs apps into Robolectric's package manager, as a device has them. */
public final class DeviceApps {
    /** Package, main activity and label of the apps a device comes with. */
    public static final String[][] APPS = {
            {"com.android.dialer", "com.android.dialer.DialtactsActivity", "Phone"},
            {"com.android.mms", "com.android.mms.ui.ConversationList", "Messages"},
            {"com.android.browser", "com.android.browser.BrowserActivity", "Browser"},
            {"com.android.camera", "com.android.camera.Camera", "Camera"},
            {"com.android.gallery3d", "com.android.gallery3d.app.GalleryActivity", "Gallery"},
            {"com.android.contacts", "com.android.contacts.activities.PeopleActivity", "Contacts"},
            {"com.android.calendar", "com.android.calendar.AllInOneActivity", "Calendar"},
            {"com.android.settings", "com.android.settings.Settings", "Settings"},
    };

    /**
     * No instances; all helpers are static.
     */
    private DeviceApps() {
    }

    /**
     * Each row is package, activity, label, passed to install in that order.
     */
    public static void installAll(Context context) {
        for (String[] app : APPS) {
            install(context, app[0], app[1], app[2]);
        }
    }

    /**
     * Android creates an app's content providers when its process starts; Robolectric creates
     * them at their first use. This creates the manifest's providers the way Android does.
     */
    public static void startProviders(Context context) throws Exception {
        // GET_PROVIDERS is what makes providers filled in; without that flag the array is left out
        // of the returned info.
        PackageInfo own = context.getPackageManager().getPackageInfo(context.getPackageName(),
                PackageManager.GET_PROVIDERS);
        for (ProviderInfo provider : own.providers) {
            // Acquiring a client makes Robolectric create the provider; the client is closed at
            // once, because only that side effect is wanted.
            context.getContentResolver().acquireContentProviderClient(provider.authority).close();
        }
    }

    /** Adds a package whose main activity answers MAIN/LAUNCHER. */
    public static ComponentName install(Context context, String packageName, String activityName, String label) {
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        ApplicationInfo appInfo = new ApplicationInfo();
        appInfo.packageName = packageName;
        // The label serves as both name and nonLocalizedLabel, so the shown label is this string
        // without any resources.
        appInfo.name = label;
        appInfo.nonLocalizedLabel = label;
        appInfo.flags = ApplicationInfo.FLAG_INSTALLED;
        appInfo.enabled = true;
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = packageName;
        activity.name = activityName;
        activity.nonLocalizedLabel = label;
        activity.applicationInfo = appInfo;
        // Exported and enabled, so another app such as the launcher may start the activity.
        activity.exported = true;
        activity.enabled = true;
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = appInfo;
        packageInfo.activities = new ActivityInfo[] {activity};
        // From here PackageManager queries return the package with its one activity.
        pm.installPackage(packageInfo);
        ComponentName component = new ComponentName(packageName, activity.name);
        // A launcher lists apps through LauncherApps, as the device's launcher service answers it.
        UserHandle user = Process.myUserHandle();
        // The constructor is called by reflection with the framework's internal info, built from
        // the same ActivityInfo and the current user. The incremental-install state passed in is
        // not loading, with progress 1.
        LauncherActivityInfo info = ReflectionHelpers.callConstructor(LauncherActivityInfo.class,
                ReflectionHelpers.ClassParameter.from(Context.class, context),
                ReflectionHelpers.ClassParameter.from(LauncherActivityInfoInternal.class,
                        new LauncherActivityInfoInternal(activity, new IncrementalStatesInfo(false, 1f, 0L), user)));
        // The entry is added under the same user handle, so a LauncherApps listing for this user
        // includes the app.
        shadowOf(context.getSystemService(LauncherApps.class)).addActivity(user, info);
        return component;
    }
}
