package com.gardera.launcher.popup;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.os.Process;
import android.os.UserHandle;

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
}
