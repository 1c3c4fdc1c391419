/*
 * Runs a service that posts an ongoing notification with a custom layout of up to five tappable
 * toolbar slots, and handles the taps that come back to it. Each tap arrives as a start command
 * carrying an operation code in an extra. The init operation reads the slot list from shared
 * preferences. It fills remoteViews with an icon, a label and a PendingIntent per slot that
 * targets this same service, then posts the notification. Other operations flip the Wi-Fi or
 * mobile-data flags, open settings, the launcher's all-apps view or a chosen app, and redraw
 * through updateNotification, which does nothing until init has set the layout, manager and
 * builder.
 */
package com.calleren.notificationtoolbar;

import app.util.AppUtils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.android.wallpaper.module.ModuleBroadcastReceiver;
import com.bumptech.glide.DeviceHelpers;
import com.calleren.launcher.AppInfo;
import com.calleren.launcher.Launcher;
import com.calleren.launcher.AppContextHolder;
import com.calleren.launcher.LauncherModel;
import com.calleren.launcher.Utilities2;

import toolbar.AppEntry;

import java.lang.reflect.Method;
import java.util.ArrayList;

@Deprecated
public class NotificationToolbarService extends Service {
    /**
     * Action carried by every toolbar PendingIntent; onStartCommand ignores intents with any other
     * action.
     */
    private static final String ACTION_NOTIFICATION_TOOLBAR = "com.calleren.launcher.ACTION_NOTIFICATION_TOOLBAR";
    /**
     * Operation codes sent in the "extra_tools_notify_operation" extra; -1 stands for a missing
     * extra and leads to no work.
     */
    private static final int TOOLS_NOTIFY_OPERATION_MORE = 1;
    private static final int TOOLS_NOTIFY_OPERATION_WIFI = 2;
    private static final int TOOLS_NOTIFY_OPERATION_DATA = 3;
    private static final int TOOLS_NOTIFY_OPERATION_BATTERY = 4;
    private static final int TOOLS_NOTIFY_OPERATION_ALL_APPS = 5;
    private static final int TOOLS_NOTIFY_OPERATION_INIT = 8;
    private static final int TOOLS_NOTIFY_OPERATION_STOP = 9;
    private static final int TOOLS_NOTIFY_OPERATION_APP = 10;

    /**
     * Built by the init operation and null until then, which makes updateNotification return
     * without doing anything.
     */
    public RemoteViews remoteViews;
    public NotificationManager notificationManager;
    public NotificationCompat.Builder notificationBuilder;
    /**
     * Raw lists of Integer view ids for the icon views of slots holding the Wi-Fi or data tab,
     * filled in slot order during init. They tell updateNotification which views need the on or
     * off image.
     */
    public ArrayList wifiIconIds = new ArrayList();
    public ArrayList dataIconIds = new ArrayList();
    /**
     * The service's own view of the Wi-Fi and data state, flipped on each tap. wifiToggled starts
     * false and is never read from the system. mobileDataToggled is seeded from the device only
     * when init finds a data slot.
     */
    public boolean wifiToggled;
    public boolean mobileDataToggled;
    /**
     * Registered for connectivity broadcasts during init, but only when at least one Wi-Fi slot
     * exists.
     */
    public final ModuleBroadcastReceiver connectivityReceiver = new ModuleBroadcastReceiver(this, 4);

    /**
     * Closes the notification shade through reflection on StatusBarManager, which is not public
     * API. It tries collapsePanels first and, on any exception, retries with collapse. If both
     * fail it only prints the stack trace, so callers never see an exception.
     */
    public static void collapseStatusBar(Context context) {
        try {
            Class<?> cls = Class.forName("android.app.StatusBarManager");
            Object statusBarManager = context.getSystemService("statusbar");
            Method collapsePanels = cls.getMethod("collapsePanels", new Class[0]);
            // The fallback path below invokes collapse without this accessibility override.
            collapsePanels.setAccessible(true);
            collapsePanels.invoke(statusBarManager, new Object[0]);
        } catch (Exception e) {
            // Older platforms only offer collapse()
            try {
                Class<?> cls = Class.forName("android.app.StatusBarManager");
                Object statusBarManager = context.getSystemService("statusbar");
                Method collapse = cls.getMethod("collapse", new Class[0]);
                collapse.invoke(statusBarManager, new Object[0]);
            } catch (Exception fallbackError) {
                fallbackError.printStackTrace();
            }
        }
    }

    /**
     * Returns true only when the component's own package has an exported activity answering a
     * MAIN/LAUNCHER query whose class name equals the component's class. The app operation uses it
     * to refuse extra strings that do not name a launchable entry. For example,
     * "com.example/.Main" unflattens to class "com.example.Main", and that must equal
     * activityInfo.name exactly.
     */
    private boolean isLauncherActivity(ComponentName component) {
        if (component == null) {
            return false;
        }
        Intent query = new Intent("android.intent.action.MAIN");
        query.addCategory("android.intent.category.LAUNCHER");
        // Limiting the query to one package keeps the scan to that app's launcher activities
        // instead of every installed one.
        query.setPackage(component.getPackageName());
        for (ResolveInfo info : getApplicationContext().getPackageManager().queryIntentActivities(query, 0)) {
            if (info.activityInfo != null && info.activityInfo.exported
                    && component.getClassName().equals(info.activityInfo.name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets each recorded data and Wi-Fi icon view to an on or off drawable chosen by the toggle
     * flags. It then re-posts the whole notification from notificationBuilder, whose content is
     * remoteViews, so the image changes reach the shade only through this notify call.
     */
    public final void updateNotification() {
        // Null remoteViews means init has not run. The early return also avoids
        // notificationManager and notificationBuilder, which init sets in the same step.
        if (remoteViews == null) {
            return;
        }

        for (int i = 0; i < dataIconIds.size(); i++) {
            if (mobileDataToggled) {
                remoteViews.setImageViewResource(((Integer) dataIconIds.get(i)).intValue(), 2131232212);
            } else {
                remoteViews.setImageViewResource(((Integer) dataIconIds.get(i)).intValue(), 2131232211);
            }
        }
        for (int i = 0; i < wifiIconIds.size(); i++) {
            if (wifiToggled) {
                remoteViews.setImageViewResource(((Integer) wifiIconIds.get(i)).intValue(), 2131232227);
            } else {
                remoteViews.setImageViewResource(((Integer) wifiIconIds.get(i)).intValue(), 2131232226);
            }
        }
        // Id 110 must match the cancel in onDestroy. Notifying with the same id replaces the shown
        // notification instead of adding a second one.
        notificationManager.notify(110, notificationBuilder.build());
    }

    /** Registers connectivityReceiver for the filter, exported (RECEIVER_EXPORTED from API 33 on). */
    private void registerExported(IntentFilter filter) {
        // The flag argument exists only from API 33 on; older releases use the two-argument form.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(connectivityReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(connectivityReceiver, filter);
        }
    }

    /**
     * The service is only started, never bound, so binding is refused by returning null.
     */
    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Dispatches on the operation code in the extra. A null intent, another action, or a missing
     * extra skips the switch, as does any code without a case. In every path the result is super's
     * default return value.
     */
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {

        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }

        if (ACTION_NOTIFICATION_TOOLBAR.equals(intent.getAction())) {
            int requestedOperation = intent.getIntExtra("extra_tools_notify_operation", -1);
            if (requestedOperation != -1) {
                switch (requestedOperation) {
                    case TOOLS_NOTIFY_OPERATION_MORE: {
                        // The shade is collapsed first so the opened activity is not left hidden
                        // behind it.
                        collapseStatusBar(getApplicationContext());
                        Context applicationContext = getApplicationContext();
                        Intent moreIntent = new Intent(applicationContext, NotificationToolbarMoreActivity.class);
                        // Starting an activity from a non-activity context needs
                        // FLAG_ACTIVITY_NEW_TASK.
                        moreIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        applicationContext.startActivity(moreIntent);
                        break;
                    }
                    case TOOLS_NOTIFY_OPERATION_DATA: {
                        // The flag flips before anything else, so the redrawn icon shows the
                        // requested state even if the settings screen or the reflective call
                        // fails. Both failures are caught and only logged.
                        mobileDataToggled = !mobileDataToggled;
                        Context applicationContext = getApplicationContext();
                        Intent dataIntent = new Intent();
                        // An explicit component in the system settings package; if that activity
                        // is absent, startActivity throws and the catch below logs it.
                        dataIntent.setComponent(new ComponentName("com.android.settings",
                                "com.android.settings.Settings$DataUsageSummaryActivity"));
                        dataIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            applicationContext.startActivity(dataIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ConnectivityManager connectivityManager =
                                (ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                        try {
                            // setMobileDataEnabled is not part of the public ConnectivityManager
                            // API, so it is looked up and called by reflection with the new flag
                            // value.
                            connectivityManager.getClass().getMethod("setMobileDataEnabled", boolean.class)
                                    .invoke(connectivityManager, mobileDataToggled);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        updateNotification();
                        break;
                    }
                    case TOOLS_NOTIFY_OPERATION_WIFI: {
                        // Same order as the data case: flip, apply or open settings, then redraw
                        // from the flag.
                        wifiToggled = !wifiToggled;
                        Context applicationContext = getApplicationContext();
                        // Below API 29 the new flag value is applied directly through
                        // WifiManager.setWifiEnabled.
                        if (Utilities2.ATLEAST_API29) {
                            // Apps can no longer toggle Wi-Fi directly, open the settings instead
                            Intent wifiIntent = new Intent("android.settings.WIFI_SETTINGS");
                            wifiIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                applicationContext.startActivity(wifiIntent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ((WifiManager) applicationContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
                                    .setWifiEnabled(wifiToggled);
                        }
                        updateNotification();
                        break;
                    }
                    case TOOLS_NOTIFY_OPERATION_APP: {
                        collapseStatusBar(getApplicationContext());
                        // This extra is set only by the app-slot PendingIntents. A null or
                        // unparsable string gives a null component, which isLauncherActivity
                        // rejects, so the case breaks without launching anything.
                        String component = intent.getStringExtra("extra_tools_notify_com");
                        ComponentName appComponent = component == null ? null : ComponentName.unflattenFromString(component);
                        if (!isLauncherActivity(appComponent)) {
                            break;
                        }
                        Intent launchIntent = new Intent("android.intent.action.MAIN");
                        launchIntent.addCategory("android.intent.category.LAUNCHER");
                        // RESET_TASK_IF_NEEDED brings an existing task of the app back to its
                        // launch state, as a home-screen tap would. Start failures are swallowed
                        // without logging.
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        launchIntent.setComponent(appComponent);
                        try {
                            getApplicationContext().startActivity(launchIntent);
                        } catch (Exception e) {
                        }
                        break;
                    }
                    case TOOLS_NOTIFY_OPERATION_BATTERY:
                        // Init also maps the TAB_TORCH and TAB_BOOST tabs to this operation code.
                        AppUtils.openPowerUsage(this);
                        updateNotification();
                        break;
                    // Starts the launcher with the all-apps extra, then sends a broadcast that
                    // setPackage limits to that package, and finally collapses the shade.
                    case TOOLS_NOTIFY_OPERATION_ALL_APPS: {
                        Intent allAppsIntent = new Intent(getApplicationContext(), Launcher.class);
                        allAppsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        allAppsIntent.putExtra("EXTRA_IS_START_ALL_APPS", true);
                        startActivity(allAppsIntent);
                        sendBroadcast(new Intent("com.calleren.launcher.ACTION_ALL_APPS")
                                .setPackage("com.calleren.launcher"));
                        collapseStatusBar(getApplicationContext());
                        break;
                    }
                    case TOOLS_NOTIFY_OPERATION_STOP:
                        // stopSelf leads to onDestroy, which cancels the notification.
                        stopSelf();
                        break;
                    case TOOLS_NOTIFY_OPERATION_INIT:
                        // Builds everything from scratch; it can be sent again to rebuild after
                        // the preference changes.
                        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationBuilder = new NotificationCompat.Builder(getApplicationContext());
                        notificationBuilder.setAutoCancel(true);
                        notificationBuilder.setOngoing(true);
                        notificationBuilder.setContentText("Hello");
                        notificationBuilder.setContentTitle("Notification");
                        notificationBuilder.setSmallIcon(2131231913);
                        notificationBuilder.setWhen(System.currentTimeMillis());
                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        // The preference holds tab keys joined by ';'. String.split drops trailing
                        // empty strings, so the default yields exactly five keys: TAB_ALL_APPS,
                        // TAB_WIFI, TAB_DATA, TAB_BATTERY, TAB_BOOST.
                        String toolbarTabs = sharedPreferences.getString("pref_notification_toolbar_more",
                                "TAB_ALL_APPS;TAB_WIFI;TAB_DATA;TAB_BATTERY;TAB_BOOST;");
                        remoteViews = new RemoteViews(getPackageName(), 2131558853);
                        ArrayList<AppEntry> arrayList = new ArrayList<>();
                        String[] split = toolbarTabs.split(";");
                        // Clearing matters on a repeated init; otherwise old slot ids would stay
                        // and be repainted along with the new ones.
                        if (wifiIconIds == null) {
                            this.wifiIconIds = new ArrayList();
                        } else {
                            wifiIconIds.clear();
                        }
                        if (dataIconIds == null) {
                            this.dataIconIds = new ArrayList();
                        } else {
                            dataIconIds.clear();
                        }
                        Resources resources = getApplicationContext().getResources();
                        LauncherModel launcherModel = AppContextHolder.getInstance(this).model;
                        PackageManager packageManager = getApplicationContext().getPackageManager();
                        // Slot index i3 selects the container, icon and label view ids of layout
                        // slot i3. Indices 0 to 4 map to fixed ids; a sixth or later key keeps all
                        // three ids at 0.
                        for (int i3 = 0; i3 < split.length; i3++) {
                            AppEntry entry = null;
                            int R_id_toolbarItem = 0;
                            int R_id_toolbarIcon = 0;
                            int R_id_toolbarName = 0;
                            if (i3 == 0) {
                                R_id_toolbarItem = 2131363640;
                                R_id_toolbarIcon = 2131363634;
                                R_id_toolbarName = 2131363646;
                            } else if (i3 == 1) {
                                R_id_toolbarItem = 2131363641;
                                R_id_toolbarIcon = 2131363635;
                                R_id_toolbarName = 2131363647;
                            } else if (i3 == 2) {
                                R_id_toolbarItem = 2131363642;
                                R_id_toolbarIcon = 2131363636;
                                R_id_toolbarName = 2131363648;
                            } else if (i3 == 3) {
                                R_id_toolbarItem = 2131363643;
                                R_id_toolbarIcon = 2131363637;
                                R_id_toolbarName = 2131363649;
                            } else if (i3 == 4) {
                                R_id_toolbarItem = 2131363645;
                                R_id_toolbarIcon = 2131363639;
                                R_id_toolbarName = 2131363651;
                            }
                            // Keys are tested in this order: TAB_ALL_APPS, TAB_WIFI, TAB_DATA,
                            // TAB_TORCH or TAB_BATTERY, TAB_BOOST. Anything else is treated as a
                            // flattened component.
                            if (!TextUtils.equals(split[i3], "TAB_ALL_APPS")) {
                                if (!TextUtils.equals(split[i3], "TAB_WIFI")) {
                                    if (!TextUtils.equals(split[i3], "TAB_DATA")) {
                                        if (TextUtils.equals(split[i3], "TAB_TORCH") ||
                                                TextUtils.equals(split[i3], "TAB_BATTERY")) {
                                            entry = new AppEntry(((BitmapDrawable) resources.getDrawable(2131231911)).getBitmap(),
                                                    resources.getString(2131951725), TOOLS_NOTIFY_OPERATION_BATTERY,
                                                    split[i3], R_id_toolbarItem, R_id_toolbarIcon, R_id_toolbarName);
                                        } else if (TextUtils.equals(split[i3], "TAB_BOOST")) {
                                            entry = new AppEntry(((BitmapDrawable) resources.getDrawable(2131231911)).getBitmap(),
                                                    resources.getString(2131951725), TOOLS_NOTIFY_OPERATION_BATTERY,
                                                    split[i3], R_id_toolbarItem, R_id_toolbarIcon, R_id_toolbarName);
                                        } else {
                                            // Any other tab is a flattened component name of an app
                                            try {
                                                // Any exception while resolving or wrapping the
                                                // component is swallowed and leaves entry null, so
                                                // the key adds no entry.
                                                ComponentName tabComponent = ComponentName.unflattenFromString(split[i3]);
                                                Intent componentIntent = new Intent();
                                                componentIntent.setComponent(tabComponent);
                                                ResolveInfo resolveActivity = packageManager.resolveActivity(componentIntent, 0);
                                                AppInfo appInfo = new AppInfo(resolveActivity, launcherModel.mIconCache);
                                                entry = new AppEntry(appInfo.iconBitmap, appInfo.title.toString(),
                                                        TOOLS_NOTIFY_OPERATION_APP, split[i3], R_id_toolbarItem, R_id_toolbarIcon, R_id_toolbarName);
                                            } catch (Exception e) {
                                            }
                                        }
                                    } else {
                                        entry = new AppEntry(((BitmapDrawable) resources.getDrawable(2131232211)).getBitmap(),
                                                resources.getString(2131952905), TOOLS_NOTIFY_OPERATION_DATA,
                                                split[i3], R_id_toolbarItem, R_id_toolbarIcon, R_id_toolbarName);
                                        // The icon id is recorded so updateNotification can switch
                                        // this slot between its on and off images.
                                        dataIconIds.add(R_id_toolbarIcon);
                                    }
                                } else {
                                    entry = new AppEntry(((BitmapDrawable) resources.getDrawable(2131232226)).getBitmap(),
                                            resources.getString(2131952923), TOOLS_NOTIFY_OPERATION_WIFI, split[i3],
                                            R_id_toolbarItem, R_id_toolbarIcon, R_id_toolbarName);
                                    // Same bookkeeping as for the data slot, read by
                                    // updateNotification against wifiToggled.
                                    wifiIconIds.add(R_id_toolbarIcon);
                                }
                            } else {
                                entry = new AppEntry(((BitmapDrawable) resources.getDrawable(2131232367)).getBitmap(),
                                        resources.getString(2131952904), TOOLS_NOTIFY_OPERATION_ALL_APPS, split[i3],
                                        R_id_toolbarItem, R_id_toolbarIcon, R_id_toolbarName);
                            }
                            // Keys that produced no entry are dropped, so their slot views keep
                            // whatever the layout itself defines.
                            if (entry != null) {
                                arrayList.add(entry);
                            }
                        }
                        // The fixed "more" view gets request code 1, so its PendingIntent stays
                        // apart from the per-slot ones keyed by view id.
                        remoteViews.setOnClickPendingIntent(2131363644, PendingIntent.getService(getApplicationContext(), 1,
                                new Intent("com.calleren.launcher.ACTION_NOTIFICATION_TOOLBAR").setPackage(getPackageName())
                                        .putExtra("extra_tools_notify_operation", TOOLS_NOTIFY_OPERATION_MORE),
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                        for (AppEntry appEntry : arrayList) {
                            // Each entry carries the ids of its own slot, so icon, label and click
                            // target land in the matching views.
                            remoteViews.setImageViewBitmap(appEntry.iconViewId, appEntry.icon);
                            remoteViews.setTextViewText(appEntry.nameViewId, appEntry.label);
                            final int operation = appEntry.operation;
                            final int itemViewId = appEntry.itemViewId;
                            // A service intent names its package (Android 5 on refuses an implicit
                            // one), and Android 12 on wants the immutable flag.
                            // PendingIntents that differ only in extras count as the same intent.
                            // Each slot therefore uses its own itemViewId as request code.
                            // Otherwise, with FLAG_UPDATE_CURRENT, every slot would share one
                            // PendingIntent carrying the last operation written.
                            if (operation != TOOLS_NOTIFY_OPERATION_APP) {
                                remoteViews.setOnClickPendingIntent(itemViewId, PendingIntent.getService(getApplicationContext(), itemViewId,
                                        new Intent("com.calleren.launcher.ACTION_NOTIFICATION_TOOLBAR").setPackage(getPackageName())
                                                .putExtra("extra_tools_notify_operation", operation),
                                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                            } else {
                                // App slots also carry the flattened component string that the app
                                // case parses and checks before launching.
                                remoteViews.setOnClickPendingIntent(itemViewId, PendingIntent.getService(getApplicationContext(), itemViewId,
                                        new Intent("com.calleren.launcher.ACTION_NOTIFICATION_TOOLBAR").setPackage(getPackageName())
                                                .putExtra("extra_tools_notify_operation", operation)
                                                .putExtra("extra_tools_notify_com", appEntry.component),
                                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                            }
                        }
                        // Attaches the layout; the notification is first posted by the
                        // updateNotification call below.
                        notificationBuilder.setContent(remoteViews);
                        // Connectivity receivers are registered only when the layout has a Wi-Fi
                        // slot to keep current.
                        if (AppUtils.isCollectionNotEmpty(wifiIconIds)) {
                            registerExported(new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
                            registerExported(new IntentFilter("con.kk.launcher.ACTION_MOBILE_STATE"));
                        }
                        if (dataIconIds.size() > 0) {
                            // Seeding from the device makes the first data tap flip to the
                            // opposite of the real state.
                            mobileDataToggled = DeviceHelpers.isMobileDataEnabled();
                        }
                        // Posts the notification for the first time, or replaces it after a
                        // rebuild.
                        updateNotification();
                        break;
                }
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * notificationBuilder is non-null only after init, which sets notificationManager in the same
     * step, so the cancel runs only once the notification has been built.
     */
    @Override
    public final void onDestroy() {
        if (notificationBuilder != null) {
            notificationManager.cancel(110);
        }
        super.onDestroy();
    }
}
