package com.calleren.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * The launcher's process-wide state: the model, the icon cache and the device profile, created
 * once from the application context. The model is registered here as the receiver of package,
 * locale and configuration changes. The profile is kept in profileHolder, where the settings
 * screens find and edit it.
 */
public final class AppContextHolder {
    public static Context sContext;
    public static AppContextHolder instance;
    /** The content provider, published by LauncherProvider.onCreate. */
    public static LauncherProvider provider;

    public final IconCache iconCache;
    public final LauncherModel model;
    public final DeviceProfileHolder profileHolder;
    public final boolean largeScreen;
    /** Whether arrow keys move the focus between the icons of the home screen. */
    public boolean keyNavigationEnabled;

    private AppContextHolder(Context context) {
        sContext = context;
        this.iconCache = new IconCache(context);
        this.model = new LauncherModel(this, this.iconCache);
        Configuration config = context.getResources().getConfiguration();
        this.largeScreen = config.smallestScreenWidthDp >= 600;
        this.keyNavigationEnabled = config.navigation == Configuration.NAVIGATION_DPAD
                || config.keyboard != Configuration.KEYBOARD_NOKEYS;
        this.profileHolder = new DeviceProfileHolder(createDeviceProfile(context));

        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addDataScheme("package");
        registerModelReceiver(context, filter);
        filter = new IntentFilter();
        filter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE);
        filter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE);
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(android.app.SearchManager.INTENT_GLOBAL_SEARCH_ACTIVITY_CHANGED);
        filter.addAction(android.app.SearchManager.INTENT_ACTION_SEARCHABLES_CHANGED);
        registerModelReceiver(context, filter);
    }

    private void registerModelReceiver(Context context, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this.model, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(this.model, filter);
        }
    }

    /** The state of the launcher's process, created on first use from the application context. */
    public static AppContextHolder getInstance(Context context) {
        synchronized (AppContextHolder.class) {
            if (instance == null) {
                Context app = context.getApplicationContext();
                instance = new AppContextHolder(app != null ? app : context);
            }
            return instance;
        }
    }

    /** The profile for the display the context shows on. */
    private DeviceProfile createDeviceProfile(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point smallest = new Point();
        Point largest = new Point();
        display.getCurrentSizeRange(smallest, largest);
        Point real = new Point();
        display.getRealSize(real);
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        return createDeviceProfile(context, Math.min(smallest.x, smallest.y), Math.min(largest.x, largest.y),
                real.x, real.y, dm.widthPixels, dm.heightPixels);
    }

    public DeviceProfile createDeviceProfile(Context context, int minWidthPx, int minHeightPx, int widthPx,
                                             int heightPx, int availableWidthPx, int availableHeightPx) {
        return new DeviceProfile(context, minWidthPx, minHeightPx, widthPx, heightPx, availableWidthPx, availableHeightPx);
    }
}
