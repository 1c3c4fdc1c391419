/*
 * Routes broadcasts to one owner object, picking the action by the integer eventType fixed at
 * construction. Each case casts target to the owner type that case expects, checks the intent's
 * action or extras where it needs to, and then updates that owner's fields, views or data. The
 * owners include picker activities, widgets, theme and wallpaper screens, a toolbar service,
 * quick-settings tiles and a package monitor. eventType and target must be passed as a matching
 * pair, or the cast in onReceive throws ClassCastException. The receiver keeps no state of its own
 * beyond its two final fields.
 */
package com.android.wallpaper.module;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;

import com.android.customization.model.mode.DarkModeSectionController;
import com.android.customization.picker.mode.DarkModeSectionView;
import com.android.wallpaper.picker.CustomizationPickerActivity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.ironsource.sdk.mediation.R;
import com.welrovan.lib.theme.ThemeInstalledView;
import com.welrovan.lib.theme.ThemeOnlineView;
import com.welrovan.lib.theme.ThemeTabActivity;
import com.welrovan.lib.theme.WallpaperLocalView;
import com.welrovan.lib.theme.WallpaperTabActivity;
import com.calleren.customwidget.freestyle.util.FreeStyleSettingData;
import com.calleren.customwidget.rahmen.FrameRahmenWidgetView;
import com.calleren.launcher.AppContextHolder;
import com.calleren.launcher.DialogClickListener;
import com.calleren.launcher.EditModePagedView;
import com.calleren.notificationtoolbar.NotificationToolbarService;
import com.calleren.slidingmenu.BaseActivity;
import com.calleren.switchwidget.SwitchWidgetView;
import com.calleren.switchwidget.util.RingtoneSeekBar;
import com.weather.widget.BatteryClockWeather4x2;
import com.dalnorio.lib.randomwallpaper.RandomWallpaperWidgetView;
import com.android.wallpaper.module.PickerItem;
import app.theme.picker.PreviewUpdater;
import app.util3.DismissHandler;
import app.theme.store.WallpaperConfig;
import app.parallax.ParallaxWallpaperEngine;
import tiles.ServiceToggleTile;
import tiles.IconToggleTile;
import tiles.WifiTile;
import net.ixrino.LauncherUtils;
import compat.PackageMonitor;
import compat.UserHandleCompat;
import util.DensityUtil;

import java.util.ArrayList;
import java.util.Iterator;

import rounded.corners.roundcorner.MainActivity;

/**
 * One instance serves exactly one owner, so an owner that needs several broadcast kinds registers
 * several receivers, each with its own eventType.
 */
public final class ModuleBroadcastReceiver extends BroadcastReceiver {
    public final Object target;
    /**
     * Any value not listed in the switch, such as 1, 23 or a negative number, falls through to the
     * default branch and is treated as a parallax wallpaper engine.
     */
    public final int eventType;

    public ModuleBroadcastReceiver(Object target, int eventType) {
        super();
        this.eventType = eventType;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // eventType selects which kind of owner this receiver serves
        switch (eventType) {
            // Reloads wallpapers only for picker activities whose stored network type differs from
            // the current one. For example, if t is 1 and an activity holds 0, it is set to 1 and
            // reloaded, and a repeat broadcast with t still 1 skips it.
            case 0: {
                WallpaperLoader i = (WallpaperLoader)target;
                int t = i.getNetworkType();
                for (int j = 0; j < ((ArrayList)i.items).size(); j++) {
                    CustomizationPickerActivity pk = ((PickerItem)((ArrayList)i.items).get(j)).activity;
                    if (t == pk.networkType) {
                        continue;
                    }
                    pk.networkType = t;
                    pk.themedIconLoader.loadWallpapers(true);
                }
            } break;
            // Only three actions are accepted, and a null intent or any other action ends the case
            // early.
            case 2: {
                if (intent == null) {
                    break;
                }
                String intentAction = intent.getAction();
                if (TextUtils.equals(intentAction, FrameRahmenWidgetView.ACTION_SELECT_RAHMEN_TO_PHOTO)) {
                    int appWidgetId = intent.getIntExtra(FrameRahmenWidgetView.EXTRA_WIDGET_ID, FrameRahmenWidgetView.WIDGET_ID_DEFAULT);
                    boolean isDropWidget = intent.getBooleanExtra(FrameRahmenWidgetView.EXTRA_IS_DROP_WIDGET, false);
                    // The widget id must equal the id the next database item will get, maxItemId +
                    // 1. For example, with maxItemId 41 only appWidgetId 42 goes on. A negative
                    // maxItemId means the counter was never set, and that throws.
                    long id = AppContextHolder.provider.dbHelper.maxItemId;
                    if (id < 0L)
                        throw new RuntimeException("Error: max item id was not initialized");
                    id += 1L;
                    if (appWidgetId != (int)id) {
                        break;
                    }
                } else if (TextUtils.equals(intentAction, "com.calleren.customwidget.ACTION_FREE_STYLE_WIDGET_CREATE")) {
                    // A missing extra gives -1, which cannot equal the next id while maxItemId is
                    // zero or more and fits in an int.
                    int appWidgetId = intent.getIntExtra("appWidgetId", -1);
                    boolean isDropWidget = intent.getBooleanExtra(FreeStyleSettingData.EXTRA_IS_DROP_WIDGET, false);
                    long id = AppContextHolder.provider.dbHelper.maxItemId;
                    if (id < 0L)
                        throw new RuntimeException("Error: max item id was not initialized");
                    id += 1L;
                    if (appWidgetId != (int)id) {
                        break;
                    }
                } else if (TextUtils.equals(intentAction, "action_clock_view_update")) {
                    boolean isDropWidget = intent.getBooleanExtra("extra_is_drop_widget", false);
                } else {
                    break;
                }
                ((EditModePagedView)target).getClass();
            } break;
            case 6:
                ((ThemeInstalledView)target).reloadThemes();
                break;
            // One-shot refresh: the list is reloaded from local storage and the adapter redrawn,
            // then the receiver unregisters itself. The owner's field is read for unregistering
            // before it is cleared to null.
            case 9: {
                // After receiving the broadcast, simply refresh the saved items
                ArrayList<String> strs = WallpaperConfig.getLocalWallpapers();
                ((com.welrovan.lib.theme.WallpaperLocalView)target).wallpapers = strs;
                ((com.welrovan.lib.theme.WallpaperLocalView)target).adapter.notifyDataSetChanged();
                ((com.welrovan.lib.theme.WallpaperLocalView)target).activity.unregisterReceiver(((com.welrovan.lib.theme.WallpaperLocalView)target).updateReceiver);
                ((com.welrovan.lib.theme.WallpaperLocalView)target).updateReceiver = null;
            } break;
            // The widget only rebinds when both the "WidgetId" extra (default 0) matches its own
            // id and the action is the switch-widget update, so other widgets' broadcasts are
            // ignored.
            case 14: {
                if (intent == null) {
                    break;
                }
                int appWidgetId = intent.getIntExtra("WidgetId", 0);
                if (((SwitchWidgetView)target).widgetId == appWidgetId && TextUtils.equals(intent.getAction(), "com.calleren.switchwidget.ACTION_SWITCH_WIDGET_UPDATE")) {
                    ((SwitchWidgetView)target).bindSwitches();
                    break;
                }
            } break;
            // The first value passed is the level extra, defaulting to 100. For example, level 57
            // with status CHARGING gives updateBattery(57, true), and status FULL gives
            // updateBattery(57, false).
            case 3: {
                if (!TextUtils.equals(intent.getAction(), "android.intent.action.BATTERY_CHANGED")) {
                    break;
                }
                int plugState;
                plugState = intent.getIntExtra("level", 100);
                // A missing status extra counts as charging. Full or discharging counts as not
                // charging.
                int curStatus = intent.getIntExtra("status", BatteryManager.BATTERY_STATUS_CHARGING);
                boolean status = false;
                if (curStatus == BatteryManager.BATTERY_STATUS_CHARGING) {
                    status = true;
                }
                ((BatteryClockWeather4x2)target).updateBattery(plugState, status);
            } break;
            // The custom mobile-state action carries the new mobile-data flag in its extra, so the
            // system is not queried. Every other action re-reads wifi and mobile state from the
            // system.
            case 4: {
                if (intent == null) {
                    break;
                }
                String action = intent.getAction();
                if (action == null) {
                    break;
                }
                if ("con.kk.launcher.ACTION_MOBILE_STATE".equals(action)) {
                    ((NotificationToolbarService)target).mobileDataToggled = intent.getBooleanExtra("mobile_state", false);
                    ((NotificationToolbarService)target).updateNotification();
                    break;
                }
                // Any exception, such as a null NetworkInfo, leaves the toolbar state and
                // notification unchanged.
                try {
                    ConnectivityManager connManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo mobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    NetworkInfo wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    ((NotificationToolbarService)target).wifiToggled = wifi.isConnectedOrConnecting();
                    ((NotificationToolbarService)target).mobileDataToggled = com.bumptech.glide.DeviceHelpers.isMobileDataEnabled();
                    ((NotificationToolbarService)target).updateNotification();
                }
                catch (Exception ex) {
                    break;
                }
            } break;
            // The action must be the app's package name plus ".action_enable_corner"; for package
            // p that is "p.action_enable_corner". The switch then shows the stored preference,
            // which is false when it has never been saved.
            case 21: {
                String action = intent.getAction();
                if (intent.getAction() != null && action.equals(((MainActivity)target).getPackageName() + ".action_enable_corner")) {
                    ((MainActivity)target).cornerSwitch.setChecked(
                            PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_enable_corner", false));
                }
            } break;
            // Handles package install, change and removal broadcasts, plus external-storage
            // availability. For the package actions the name comes from the data uri's
            // scheme-specific part, so "package:com.example" gives "com.example". A null or empty
            // name ends the case.
            case 5: {
                String packageName = null;
                UserHandleCompat.myUserHandle();
                if ("android.intent.action.PACKAGE_CHANGED".equals(intent.getAction()) || "android.intent.action.PACKAGE_REMOVED".equals(intent.getAction()) || "android.intent.action.PACKAGE_ADDED".equals(intent.getAction())) {
                    packageName = intent.getData().getSchemeSpecificPart();
                    boolean replacing = intent.getBooleanExtra("android.intent.extra.REPLACING", false);
                    if (packageName == null || packageName.length() == 0) break;
                    if ("android.intent.action.PACKAGE_CHANGED".equals(intent.getAction())) {
                        Iterator<?> i = ((PackageMonitor)target).getCallbacks().iterator();
                        while (i.hasNext()) {
                            LauncherUtils.checkCallback(i.next());
                            throw null;
                        }
                    } else if ("android.intent.action.PACKAGE_REMOVED".equals(intent.getAction())) {
                        // A removal that is part of a replace is skipped here, because the
                        // matching PACKAGE_ADDED with replacing set follows it.
                        if (!replacing) {
                            Iterator<?> i = ((PackageMonitor)target).getCallbacks().iterator();
                            while (i.hasNext()) {
                                LauncherUtils.checkCallback(i.next());
                                throw null;
                            }
                        }
                    } else if ("android.intent.action.PACKAGE_ADDED".equals(intent.getAction())) {
                        Iterator<?> i = ((PackageMonitor)target).getCallbacks().iterator();
                        if (replacing) {
                            while (i.hasNext()) {
                                LauncherUtils.checkCallback(i.next());
                                throw null;
                            }
                        } else {
                            while (i.hasNext()) {
                                LauncherUtils.checkCallback(i.next());
                                throw null;
                            }
                        }
                    }
                } else if ("android.intent.action.EXTERNAL_APPLICATIONS_AVAILABLE".equals(intent.getAction())) {
                    // When the replacing extra is missing, its default is the inverse of
                    // DensityUtil.enabled rather than a fixed false.
                    boolean replacing = intent.getBooleanExtra("android.intent.extra.REPLACING", !DensityUtil.enabled);
                    String[] packages = intent.getStringArrayExtra("android.intent.extra.changed_package_list");
                    Iterator<?> i = ((PackageMonitor)target).getCallbacks().iterator();
                    while (i.hasNext()) {
                        LauncherUtils.checkCallback(i.next());
                        throw null;
                    }
                } else if ("android.intent.action.EXTERNAL_APPLICATIONS_UNAVAILABLE".equals(intent.getAction())) {
                    boolean replacing = intent.getBooleanExtra("android.intent.extra.REPLACING", false);
                    String[] packages = intent.getStringArrayExtra("android.intent.extra.changed_package_list");
                    Iterator<?> i = ((PackageMonitor)target).getCallbacks().iterator();
                    while (i.hasNext()) {
                        LauncherUtils.checkCallback(i.next());
                        throw null;
                    }
                }
            } break;
            // An uninstall refreshes the online theme list. A download broadcast only opens the
            // confirm dialog when a theme is pending, and its message is formatted with that
            // theme's name.
            case 7: {
                String intentAction = intent.getAction();
                int defaultValue = ThemeOnlineView.DEFAULT_VALUE;
                if (TextUtils.equals(intentAction, "action_uninstalled_theme")) {
                    ((ThemeOnlineView)target).refreshThemes();
                } else if (TextUtils.equals(intentAction, "action_theme_download") && ((ThemeOnlineView)target).pendingTheme != null) {
                    final MaterialAlertDialogBuilder alertBuilder = new MaterialAlertDialogBuilder(((ThemeOnlineView)target).context, 2132017533);
                    String string = ((ThemeOnlineView)target).context.getResources().getString(2131952948, new Object[]{((ThemeOnlineView)target).pendingTheme.themeName});
                    alertBuilder.setMessage(string);
                    alertBuilder.setPositiveButton(
                            2131952939,
                            new DialogClickListener(this, 4)
                    ).setNegativeButton(R.string.cancel, null).setOnDismissListener(
                            new DismissHandler(this, 1)
                    );
                    // The dialog background's corners are resized only when the builder supplies a
                    // shape drawable; a null background is left as is.
                    MaterialShapeDrawable md3MD = (MaterialShapeDrawable)alertBuilder.getBackground();
                    if (md3MD != null) {
                        md3MD.setCornerSize(((ThemeOnlineView)target).getResources().getDimension(2131167037));
                    }
                    alertBuilder.show();
                }
            } break;
            // Only sets a flag; no reload work happens in this receiver.
            case 8: {
                String action = intent.getDataString();
                ((com.welrovan.lib.theme.ThemeTabActivity)target).needsReload = true;
            } break;
            // Runs for any broadcast that reaches it, with no action check, and refreshes the
            // online view right away as well as setting the flag.
            case 10: {
                ((com.welrovan.lib.theme.WallpaperTabActivity)target).needsRefresh = true;
                ((com.welrovan.lib.theme.WallpaperTabActivity)target).onlineView.refresh();
            } break;
            // Finishes the activity only on the launcher-exit action; a null intent is ignored.
            case 11: {
                if (intent != null && TextUtils.equals(intent.getAction(), "com.calleren.launcher.broadcast.action_exit_launcher")) {
                    ((BaseActivity)target).finish();
                }
            } break;
            // The click action runs the widget's click handler with a null view, as if tapped.
            // Success and both failure actions clear changingWallpaper.
            case 12: {
                String action = intent.getAction();
                if (TextUtils.equals(action, "action_handle_click_change_wallpaper")) {
                    ((RandomWallpaperWidgetView)target).onClick(null);
                } else if (TextUtils.equals(action, "android.intent.action.WALLPAPER_CHANGED") || TextUtils.equals(action, "CHANGE_WALLPAPER_FAILED_NETWORK") || TextUtils.equals(action, "CHANGE_WALLPAPER_FAILED_ACTION")) {
                    ((RandomWallpaperWidgetView)target).changingWallpaper = false;
                }
            } break;
            // The dark mode section is disabled while power save mode is on. It is skipped when
            // the section view has not been created, so the view is null.
            case 13: {
                if (TextUtils.equals(intent.getAction(), "android.os.action.POWER_SAVE_MODE_CHANGED")) {
                    DarkModeSectionView dv = ((DarkModeSectionController)target).sectionView;
                    if (dv != null) {
                        dv.setEnabled(!((DarkModeSectionController)target).powerManager.isPowerSaveMode());
                    }
                }
            }
            break;
            // The preview view is looked up in a shared static map by this updater's key. It is
            // attached before the refresh, and nothing happens if no view is stored for that key.
            case 15: {
                if (TextUtils.equals("workspace_update_immediately", intent.getAction())) {
                    View view = (View)PreviewUpdater.previewViews.get(((PreviewUpdater)target).key);
                    if (view != null) {
                        ((PreviewUpdater)target).attachPreview(view);
                        ((PreviewUpdater)target).refresh(false);
                    }
                }
            } break;
            // Needs the intent's explicit package to equal this app's package. An implicit
            // broadcast has a null package and so never matches, because TextUtils.equals(null,
            // name) is false.
            default: {
                String packageName = intent.getPackage();
                String action = intent.getAction();
                if (TextUtils.equals(packageName, context.getPackageName())
                        && TextUtils.equals(action, "setWallpaper")) {
                    ((ParallaxWallpaperEngine)target).parallaxRenderer.needsReload = true;
                }
            } break;
            // The tile's state is used directly as an index into icons, so every state it can
            // return must be within the array's bounds.
            case 16: {
                ServiceToggleTile tile = (ServiceToggleTile)target;
                int m = tile.getState();
                tile.icon.setImageResource(tile.icons[m]);
            }
            break;
            // States 0 and 1 pick the off and on icons; any other state leaves the current icon
            // unchanged.
            case 17: {
                byte offIndex = 0;
                IconToggleTile tile = (IconToggleTile)target;
                int n = tile.getState();
                switch (n) {
                    case 0: {
                        tile.icon.setImageResource(tile.icons[offIndex]);
                        break;
                    }
                    case 1: {
                        tile.icon.setImageResource(tile.icons[1]);
                        break;
                    }
                    default: {
                        break;
                    }
                }
            } break;
            case 18: {
                IconToggleTile tile = (IconToggleTile)target;
                int enabledIndex = 0;
                // A device with no Bluetooth adapter shows the off icon, index 0.
                BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
                if (btAdapter != null) {
                    enabledIndex = btAdapter.isEnabled() ? 1 : 0;
                }
                tile.icon.setImageResource(tile.icons[enabledIndex]);
            } break;
            // Same as case 16: the state returned by the tile indexes icons directly.
            case 19: {
                ServiceToggleTile tile = (ServiceToggleTile)target;
                int n = tile.getState();
                tile.icon.setImageResource(tile.icons[n]);
            } break;
            case 20: {
                if (intent != null && TextUtils.equals(intent.getAction(), "android.net.wifi.WIFI_STATE_CHANGED")) {
                    WifiTile tile = (WifiTile)target;
                    // Only WIFI_STATE_ENABLED maps to the on icon, index 1. Enabling, disabling,
                    // disabled and unknown all map to 0.
                    byte wifiOn = (byte)(tile.wifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLED ? 0 : 1);
                    int[] r = tile.icons;
                    switch (wifiOn) {
                        case 0: {
                            tile.icon.setImageResource(r[0]);
                            break;
                        }
                        case 1: {
                            tile.icon.setImageResource(r[1]);
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                }
            }
            break;
            // Silent, normal and vibrate all set the seek bar to the current ring stream volume,
            // and any other ringer mode leaves it unchanged.
            case 22:
                if (intent != null) {
                    RingtoneSeekBar tile = (RingtoneSeekBar)target;
                    int n = tile.audioManager.getRingerMode();
                    switch (n) {
                        case AudioManager.RINGER_MODE_SILENT: {
                            tile.volumeSeekBar.setProgress(tile.audioManager.getStreamVolume(AudioManager.STREAM_RING));
                        } break;
                        case AudioManager.RINGER_MODE_NORMAL: {
                            tile.volumeSeekBar.setProgress(tile.audioManager.getStreamVolume(AudioManager.STREAM_RING));
                        } break;
                        case AudioManager.RINGER_MODE_VIBRATE: {
                            tile.volumeSeekBar.setProgress(tile.audioManager.getStreamVolume(AudioManager.STREAM_RING));
                        } break;
                    }
                }
                break;
        }
    }
}
