package com.gardera.launcher.popup;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.os.Process;
import android.os.UserHandle;

import com.gardera.launcher.model.data.ItemInfo;
import com.gardera.launcher.util.PackageUserKey;

import java.util.ArrayList;
import java.util.List;

/**
 * What the popups show besides the item itself: the widgets a package offers.
 */
public class PopupDataProvider {

    public final Context context;

    public PopupDataProvider(Context context) {
        this.context = context;
    }

    /**
     * The widget providers of the package for the user, as AppWidgetManager lists them now. Empty
     * when the package offers none.
     */
    public List<AppWidgetProviderInfo> getWidgetsForPackageUser(PackageUserKey key) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        if (manager == null || key == null || key.packageName == null) {
            return new ArrayList<>();
        }
        UserHandle user = key.user != null ? key.user : Process.myUserHandle();
        List<AppWidgetProviderInfo> providers = manager.getInstalledProvidersForPackage(key.packageName, user);
        return providers != null ? providers : new ArrayList<>();
    }

    /** How many app shortcuts the item's activity offers, as LauncherApps lists them now. */
    public int getShortcutCountForItem(ItemInfo info) {
        ComponentName component = info.getTargetComponent();
        LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
        if (component == null || launcherApps == null) {
            return 0;
        }
        try {
            LauncherApps.ShortcutQuery query = new LauncherApps.ShortcutQuery().setPackage(component.getPackageName())
                    .setActivity(component).setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC
                            | LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST);
            List<ShortcutInfo> shortcuts = launcherApps.getShortcuts(query,
                    info.user != null ? info.user.user : Process.myUserHandle());
            return shortcuts != null ? shortcuts.size() : 0;
        } catch (SecurityException | IllegalStateException e) {
            // Only the default home app may read shortcuts.
            return 0;
        }
    }
}
