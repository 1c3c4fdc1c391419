package com.android.wallpaper.module;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import injection.ThemeManager;
import logging.EventLogger;

import java.util.ArrayList;

/**
 * The app's picker injector, installed in AppUtils.instance when the application starts. Beyond the
 * shared objects of its base it hands out the network status notifier, the picker's section
 * provider, the theme manager and the (silent) event logger, each created once.
 */
public class DefaultModuleInjector extends BaseModuleInjector {
    public WallpaperLoader networkNotifier;
    public SectionsProvider sectionsProvider;
    public ThemeManager themeManager;
    public EventLogger eventLogger;

    /**
     * The notifier is a WallpaperLoader whose store is the ConnectivityManager and whose items are
     * the registered pickers (PickerItem); ModuleBroadcastReceiver kind 0 tells them of changes.
     */
    @Override
    public synchronized PickerSection createSection(Context context) {
        if (networkNotifier == null) {
            Context appContext = context.getApplicationContext();
            WallpaperLoader notifier = new WallpaperLoader();
            notifier.store = appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            notifier.items = new ArrayList();
            appContext.registerReceiver(new ModuleBroadcastReceiver(notifier, 0),
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            networkNotifier = notifier;
        }
        return networkNotifier;
    }

    @Override
    public synchronized SectionsProvider getSectionProvider() {
        if (sectionsProvider == null) {
            sectionsProvider = new app.wallpaper2.WallpaperPaletteHelper(0);
        }
        return sectionsProvider;
    }

    @Override
    public synchronized ThemeManager getThemeManager(Context context) {
        if (themeManager == null) {
            themeManager = new ThemeManager();
        }
        return themeManager;
    }

    /** The app records no picker events. */
    @Override
    public synchronized EventLogger getEventLogger() {
        if (eventLogger == null) {
            eventLogger = new EventLogger() {
            };
        }
        return eventLogger;
    }
}
