package com.calleren.launcher;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.util3.BadgeUtils;
import drawer.AppDrawerManager;
import app.favorite.FavoriteTask;
import app.prefs.PrefsUtil;
import prefs.PrefsHelper;
import app.sidebar.SidebarToggleView;
import app.tasks.ActionHandler;
import app.util.AppUtils;

import com.welrovan.lib.theme.config.ThemeConfigService;
import com.gardera.launcher.blur.BlurWallpaperProvider;
import com.gardera.launcher.model.data.ItemInfo;
import com.calleren.accessibility.NotificationAccessService;
import com.calleren.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class LauncherReceiver extends BroadcastReceiver {
    public final int type;
    public final Launcher launcher;

    public LauncherReceiver(Launcher launcher) {
        this(launcher, 6);
        int serviceState = NotificationAccessService.sServiceState;
    }

    public LauncherReceiver(Launcher launcher, int type) {
        this.type = type;
        this.launcher = launcher;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        Launcher launcher = this.launcher;
        // The type chosen at construction selects which broadcasts this receiver handles.
        switch (this.type) {
            case 0:
                onLauncherAction(context, intent);
                return;
            case 1:
                // Wi-Fi connectivity change
                if (intent != null && intent.getAction() != null) {
                    try {
                        if (((ConnectivityManager) launcher.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(1).isConnected()) {
                            launcher.wifiIcon.setVisibility(View.VISIBLE);
                        } else {
                            launcher.wifiIcon.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                    }
                }
                return;
            case 2: {
                // Battery level and charging state
                launcher.batteryLevel = intent.getIntExtra("level", 0);
                if (intent.getIntExtra("status", 0) != 2) {
                    launcher.isCharging = false;
                } else {
                    launcher.isCharging = true;
                }
                int level = launcher.batteryLevel;
                int iconRes = 0;
                if (level == 0) {
                    iconRes = 2131231562;
                } else if (level > 0 && level <= 15) {
                    iconRes = 2131231564;
                } else if (level > 15 && level <= 28) {
                    iconRes = 2131231565;
                } else if (level > 28 && level <= 43) {
                    iconRes = 2131231566;
                } else if (level > 43 && level <= 57) {
                    iconRes = 2131231567;
                } else if (level > 57 && level <= 71) {
                    iconRes = 2131231568;
                } else if (level > 71 && level <= 85) {
                    iconRes = 2131231569;
                } else if (level > 85) {
                    iconRes = 2131231563;
                }
                if (iconRes != 0) {
                    // Charging icons follow the plain ones, eight resources further on
                    int resId = launcher.isCharging ? iconRes + 8 : iconRes;
                    launcher.batteryIcon.setImageResource(resId);
                }
                return;
            }
            case 3: {
                // Ringer mode change
                int ringerMode = ((AudioManager) launcher.getApplicationContext().getSystemService(Context.AUDIO_SERVICE))
                        .getRingerMode();
                if (ringerMode != 0 && ringerMode != 1) {
                    if (ringerMode == 2) {
                        launcher.silentModeIcon.setVisibility(View.GONE);
                    }
                } else {
                    launcher.silentModeIcon.setVisibility(View.VISIBLE);
                }
                return;
            }
            case 4:
                if (PrefsUtil.getDesktopEditMode(context) == 4 || PrefsUtil.getDesktopEditMode(context) == 3) {
                    BitmapDrawable bitmapDrawable = Launcher.defaultIconDrawable;
                    launcher.updateDesktopMode();
                }
                return;
            case 5:
                launcher.getWindow().closeAllPanels();
                launcher.waitingForResult = false;
                return;
            case 6:
                onNotificationChanged(intent);
                return;
            case 7:
                onBadgeUpdate(intent);
                return;
            default:
                if ("whatsapp_updata_action".equals(intent.getAction())) {
                    int count = intent.getIntExtra("whatsapp_updata_extra", -1);
                    launcher.uiHandler.removeMessages(2018);
                    Handler handler = launcher.uiHandler;
                    Message message = handler.obtainMessage(2018);
                    message.arg1 = count;
                    handler.sendMessage(message);
                }
                return;
        }
    }

    private void onLauncherAction(Context context, Intent intent) {
        Launcher launcher = this.launcher;
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.equals(action, "com.calleren.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT")) {
            ArrayList<ComponentName> parcelableArrayListExtra = intent.getParcelableArrayListExtra("intent_key_apps");
            CharSequence title = intent.getStringExtra("intent_key_title");
            ArrayList<ShortcutInfo2> shortcuts = new ArrayList<>();
            for (ComponentName name : parcelableArrayListExtra) {
                if (name == null) {
                    continue;
                }
                shortcuts.add(new ShortcutInfo2(name, launcher.iconCache));
            }
            int size = shortcuts.size();
            if (size > 0) {
                FolderInfo2 folderInfo = new FolderInfo2();
                folderInfo.title = title == null ? launcher.getText(2131952022) : title;
                LauncherModel.addItemToDatabase(launcher, folderInfo, -200L, 0L, 0, 0);
                // Grid width grows with the number of apps in the folder
                int columns;
                if (size < 5) {
                    columns = 2;
                } else if (size < 10) {
                    columns = 3;
                } else {
                    columns = 4;
                }
                for (int i = 0; i < size; i++) {
                    ShortcutInfo2 shortcutInfo = shortcuts.get(i);
                    LauncherModel.addOrMoveItemInDatabase(launcher, shortcutInfo, folderInfo.id, 0L, i / columns, i % columns);
                    folderInfo.addItem(shortcutInfo);
                }
                LauncherModel.sLoadedMap.put(folderInfo.id, folderInfo);
                if (intent.getBooleanExtra("extra_refresh_allapps_view", false)) {
                    launcher.appsPagedView.refreshAllApps();
                } else {
                    launcher.appsPagedView.updateDrawerApps(parcelableArrayListExtra, new ArrayList<>());
                }
            }
            return;
        }
        if (action.equals(launcher.getPackageName() + ".ACTION_TOUCHER_ADD_FAVORITE_APPS")) {
            ArrayList<ComponentName> arrayListParseComponentNames = AppUtils.parseComponentNames(intent.getStringExtra("extra_toucher_add_favorite_apps_strings"));
            ChoseAppsActivity.startPicker(launcher, arrayListParseComponentNames, launcher.getString(R.string.myfavorite_apps), 51);
            return;
        }
        if (action.equals(launcher.getPackageName() + ".ACTION_TOUCHER_CHANGE_BRIGHTNESS")) {
            int intExtra = intent.getIntExtra("extra_change_brightness_progress", -1);
            int i = SidebarToggleView.DEFAULT_STATE;
            if (intExtra != -1) {
                if (!TextUtils.equals(Build.BRAND, "samsung")) {
                    WindowManager.LayoutParams attributes = launcher.getWindow().getAttributes();
                    attributes.screenBrightness = (float) (intExtra / 255.0d);
                    launcher.getWindow().setAttributes(attributes);
                }
                try {
                    com.bumptech.glide.SystemHelpers.setBrightness(launcher.getApplicationContext().getContentResolver(), intExtra, false);
                    return;
                } catch (Exception e) {
                    return;
                }
            }
            try {
                com.bumptech.glide.SystemHelpers.setBrightness(launcher.getApplicationContext().getContentResolver(), intExtra, true);
                return;
            } catch (Exception e2) {
                return;
            }
        }
        if (action.equals(launcher.getPackageName() + ".ACTION_TOUCHER_BY_UPDATA_BRIGHTNESS")) {
            int intExtra2 = intent.getIntExtra("extra_change_brightness_progress", -1);
            int i2 = SidebarToggleView.DEFAULT_STATE;
            if (TextUtils.equals(Build.BRAND, "samsung")) {
                return;
            }
            Window window = launcher.getWindow();
            WindowManager.LayoutParams attributes2 = window.getAttributes();
            attributes2.screenBrightness = intExtra2 / 255.0F;
            window.setAttributes(attributes2);
            return;
        }
        if (action.equals("com.calleren.launcher.ACTION_HIDE_APPS_CHANGE")) {
            ArrayList<Integer> integerArrayListExtra = intent.getIntegerArrayListExtra("extra_hide_apps_change_folder_ids");
            if (integerArrayListExtra == null || integerArrayListExtra.size() == 0) {
                return;
            }
            ArrayList parcelableArrayListExtra2 = intent.getParcelableArrayListExtra("extra_hide_apps_change_folder_contents");
            for (int i3 = 0; i3 < integerArrayListExtra.size(); i3++) {
                long folderId = integerArrayListExtra.get(i3).intValue();
                launcher.reconcileFolderContents((FolderInfo2) LauncherModel.sFolders.get(folderId), (List) parcelableArrayListExtra2.get(i3), false);
            }
            return;
        }
        if (action.equals("android.intent.action.WALLPAPER_CHANGED")) {
            PrefsHelper.getInstance(launcher).putInt(16777215, PrefsHelper.getPrefsName(launcher), "pref_desktop_kk_color_wallpaper");
            ((SlidingMenu) launcher.slidingMenuHolder.store).setBackgroundColor(PreferenceManager.getDefaultSharedPreferences(launcher).getInt("pref_desktop_kk_color_wallpaper", 16777215));
            BlurWallpaperProvider blurWallpaperProvider = launcher.blurWallpaperProvider;
            if (blurWallpaperProvider != null) {
                blurWallpaperProvider.refresh();
            }
            com.bumptech.glide.SystemHelpers.runOnBackgroundThread(new LauncherTaskRunnable(this, 16));
            if (Utilities2.IS_S22_LAUNCHER) {
                com.bumptech.glide.AppHelpers.matchStatusBarToWallpaper(launcher);
                return;
            }
            return;
        }
        if (action.equals("ACTION_APPLY_THEME")) {
            String stringExtra = intent.getStringExtra("EXTRA_THEME_PKG");
            String stringExtra2 = intent.getStringExtra("EXTRA_THEME_NAME");
            if (TextUtils.equals("com.calleren.launcher.androidN_1", stringExtra)) {
                PrefsUtil.setFolderPreviewStyle(launcher, "clip");
            } else if (TextUtils.equals("com.calleren.launcher.android.S", stringExtra) || TextUtils.equals("com.calleren.launcher.android.S.unity", stringExtra)) {
                PrefsUtil.setFolderPreviewStyle(launcher, "grid2");
                PrefsUtil.setFolderPreviewBackground(launcher, "6");
            } else if (TextUtils.equals(PrefsUtil.getThemePackageName(launcher), "com.calleren.launcher.androidN_1")) {
                SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(launcher);
                BitmapDrawable bitmapDrawable = Launcher.defaultIconDrawable;
                if (TextUtils.equals(defaultSharedPreferences.getString("pref_key_folder_preview_style", "grid2"), "clip")) {
                    PrefsUtil.setFolderPreviewStyle(launcher, (Utilities2.IS_S9_LAUNCHER || Utilities2.IS_S10_LAUNCHER) ? "grid2" : "clip");
                }
            }
            PrefsUtil.setThemeFileName(context, intent.getStringExtra("EXTRA_THEME_FILE_NAME"));
            PrefsHelper.getInstance(launcher).putString(PrefsHelper.getPrefsName(launcher), "pref_theme_app_name", stringExtra2);
            PrefsUtil.cachedThemePackage = stringExtra;
            PrefsHelper.getInstance(launcher).putString(PrefsHelper.getPrefsName(launcher), "pref_theme_package_name", stringExtra);
            launcher.iconCache.flush();
            // As after a locale change: the home screen and drawer load anew with the theme's icons.
            launcher.model.stopLoader(true);
            launcher.onResumeNeedsLoad = true;
            return;
        }
        if (action.equals("com.calleren.launcher.ACTION_UPDATE_UNREAD")) {
            Launcher.pendingPackageName = PrefsUtil.getShortcutString(launcher, "pref_more_missed_call_count_string");
            Launcher.pendingComponentName = PrefsUtil.getDefaultMissedCallComponent(launcher);
            Launcher.pendingShortcutId = PrefsUtil.getShortcutString(launcher, "pref_more_unread_sms_count_string");
            Launcher.pendingAction = PrefsUtil.getDefaultUnreadSmsComponent(launcher);
            launcher.updateUnreadBadges(false);
            return;
        }
        if (action.equals("com.calleren.launcher.ACTION_UNREAD_UPDATE_APP")) {
            String stringExtra3 = intent.getStringExtra("extra_app_componentname");
            if (Launcher.isSearchVisible && Launcher.cachedStringE.contains(stringExtra3)) {
                int unreadGmailCount = launcher.getUnreadGmailCount();
                if (unreadGmailCount != 0) {
                    launcher.setUnreadCount(unreadGmailCount, Launcher.cachedStringE);
                }
            }
            if (Launcher.isWidgetPickerOpen && "com.fsck.k9;com.fsck.k9.activity.Accounts;K-9 Mail;".contains(stringExtra3)) {
                int unreadCount = BadgeUtils.getUnreadCount(launcher);
                if (unreadCount != 0) {
                    launcher.setUnreadCount(unreadCount, "com.fsck.k9;com.fsck.k9.activity.Accounts;K-9 Mail;");
                }
            }
            if (Launcher.sDrawableCacheLock) {
                if ("com.android.email;com.android.email.activity.Welcome;Email;".contains(stringExtra3)) {
                    int badgeCount = BadgeUtils.getBadgeCount(launcher);
                    if (badgeCount != 0) {
                        launcher.setUnreadCount(badgeCount, "com.android.email;com.android.email.activity.Welcome;Email;");
                    }
                }
                if ("com.samsung.android.email.provider;com.samsung.android.email.ui.activity.MessageListXL;Email;".contains(stringExtra3)) {
                    int badgeCount2 = BadgeUtils.getBadgeCount(launcher);
                    if (badgeCount2 != 0) {
                        launcher.setUnreadCount(badgeCount2, "com.samsung.android.email.provider;com.samsung.android.email.ui.activity.MessageListXL;Email;");
                    }
                }
            }
            return;
        }
        if (action.equals("com.calleren.launcher.ACTION_KK_THEME_ICON_CHANGE")) {
            int i4 = ThemeConfigService.INITIAL_VERSION;
            boolean z = launcher.getSharedPreferences("store_pref_file", 4).getBoolean("THEME_NEW", false);
            if (Launcher.isWallpaperChanged != z) {
                Launcher.isWallpaperChanged = z;
                Workspace workspace = launcher.workspace;
                if (workspace != null) {
                    Iterator it = workspace.getWorkspaceAndHotseatCellLayouts().iterator();
                    while (it.hasNext()) {
                        ShortcutsAndWidgetsContainer shortcutsAndWidgets = ((CellLayout) it.next()).getShortcutsAndWidgets();
                        launcher.workspace.post(new ThemeBadgeTask(launcher, shortcutsAndWidgets, z));
                    }
                    return;
                }
                return;
            }
            return;
        }
        if (action.equals("com.calleren.launcher.ACTION_GROUPS_CHANGE")) {
            if (launcher.appsTabHost == null || launcher.appsPagedView == null) {
                return;
            }
            Launcher.hasCustomTheme = launcher.hasGroupsInDatabase();
            Launcher.customPagesChanged = true;
            AppsCustomizeTabHost appsCustomizeTabHost = launcher.appsTabHost;
            if (appsCustomizeTabHost.tabWidget == null) {
                appsCustomizeTabHost.tabWidget = appsCustomizeTabHost.getTabWidget();
            } else {
                appsCustomizeTabHost.tabWidget.removeAllViews();
            }
            if (appsCustomizeTabHost.pagedView == null) {
                appsCustomizeTabHost.pagedView = (AppsCustomizePagedView) appsCustomizeTabHost.findViewById(R.id.apps_customize_pane_content);
            }
            if (!Utilities2.IS_S9_LAUNCHER && !Utilities2.IS_S10_LAUNCHER && !Utilities2.IS_S22_LAUNCHER && !Utilities2.IS_SUPER13_LAUNCHER && !Utilities2.IS_SUPER_P_LAUNCHER) {
                appsCustomizeTabHost.setupTabs(appsCustomizeTabHost.tabWidget, appsCustomizeTabHost.pagedView);
            }
            launcher.appsPagedView.setApps(new ArrayList<>(launcher.model.mDataModel.data));
            launcher.appsPagedView.snapToPage(0, 0, true);
            launcher.appsPagedView.refreshPages();
            return;
        }
        if (action.equals("com.calleren.launcher.ACTION_ALL_APPS")) {
            launcher.onDrawerOpened(true, true);
            return;
        }
        if (action.equals("com.calleren.launcher.ACTION_SHOW_TEACHING_VIEW")) {
            launcher.showTeachingView();
            return;
        }
        if (action.equals("com.calleren.launcher.ACTION_UPDATA_DRAWER_SOFT")) {
            AppDrawerManager appDrawerManager = AppDrawerManager.getInstance(launcher);
            new FavoriteTask(appDrawerManager).execute(new Void[0]);
            return;
        }
        if (action.equals("_editinfo_action")) {
            int iLongExtra = (int) intent.getLongExtra("icon_id", -1L);
            String stringExtra4 = intent.getStringExtra("icon_title");
            Bitmap bitmap = (Bitmap) intent.getParcelableExtra("icon_bitmap");
            boolean booleanExtra = intent.getBooleanExtra("isApplyInDrawer", false);
            boolean booleanExtra2 = intent.getBooleanExtra("isReset", false);
            ComponentName componentName = (ComponentName) intent.getParcelableExtra("component_name");
            if (iLongExtra == -1) {
                if (bitmap != null) {
                    if (booleanExtra2) {
                        if (componentName != null) {
                            ActionHandler.getInstance(launcher);
                            ActionHandler.removeIcon(componentName.getPackageName(), componentName.getClassName());
                        }
                        if (launcher.active) {
                            Launcher.isPreviewShown = true;
                            return;
                        } else {
                            new Handler().postDelayed(new LauncherTask(launcher, 10), 200L);
                            return;
                        }
                    }
                    if (componentName != null) {
                        launcher.updateAppIcon(componentName, bitmap, stringExtra4);
                        return;
                    }
                    return;
                }
                return;
            }
            BubbleTextView viewForId = launcher.workspace.getViewForId(iLongExtra);
            if (viewForId == null) {
                return;
            }
            ShortcutInfo2 shortcutInfo2 = (ShortcutInfo2) viewForId.getTag();
            if (shortcutInfo2 == null) {
                return;
            }
            shortcutInfo2.title = stringExtra4;
            Bitmap bitmapFitBitmapToCanvas = Utilities2.fitBitmapToCanvas(launcher, bitmap);
            shortcutInfo2.iconBitmap = bitmapFitBitmapToCanvas;
            // the icon the view shows (ShortcutInfo2.getIcon)
            shortcutInfo2.bitmapInfo = icons.BitmapInfo.fromBitmap(bitmapFitBitmapToCanvas);
            viewForId.applyAppInfo(shortcutInfo2, launcher.iconCache);
            ContentValues contentValues = new ContentValues();
            if (booleanExtra2) {
                if (componentName != null) {
                    ActionHandler.getInstance(launcher);
                    ActionHandler.removeIcon(componentName.getPackageName(), componentName.getClassName());
                }
                contentValues.put("title", stringExtra4);
                contentValues.put("itemType", (Integer) 0);
                contentValues.put("appWidgetId", Integer.valueOf(-1));
            } else {
                contentValues.put("icon", ItemInfo.flattenBitmap(bitmapFitBitmapToCanvas));
                contentValues.put("title", stringExtra4);
                contentValues.put("appWidgetId", Integer.valueOf(-1));
                contentValues.put("itemType", (Integer) 1);
            }
            if (booleanExtra && componentName != null) {
                launcher.updateAppIcon(componentName, bitmapFitBitmapToCanvas, stringExtra4);
            }
            long itemId = shortcutInfo2.id;
            HandlerThread workerThread = LauncherModel.loaderThread;
            ContentResolver contentResolver = launcher.getContentResolver();
            LauncherModel.runOnLoaderThread(new DatabaseUpdateTask(contentResolver, contentValues, itemId));
            return;
        }
        if (action.equals("weather_show_prime_action") && !AppUtils.shouldShowAds(launcher)) {
            launcher.promptRateApp();
        }
    }

    private void onNotificationChanged(Intent intent) {
        Launcher launcher = this.launcher;
        int serviceState = NotificationAccessService.sServiceState;
        if (intent == null || !"com.calleren.launcher.CHANGE_NOTIFICATION".equals(intent.getAction())) {
            return;
        }
        boolean clean = intent.getBooleanExtra("extra_notification_icon_clean", false);
        String packageName = intent.getStringExtra("extra_notification_package");
        if (packageName.equals("android")) {
            return;
        }
        int iconId = intent.getIntExtra("extra_notification_icon_id", -1);
        if (clean) {
            int size = launcher.notificationPackages.size();
            int index = -1;
            for (int i = 0; i < size; i++) {
                if (((String) launcher.notificationPackages.get(i)).equals(packageName)) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                launcher.notificationPackages.remove(index);
                Handler handler = launcher.uiHandler;
                Message message = handler.obtainMessage(3001);
                message.arg1 = index;
                handler.removeMessages(3001);
                handler.sendMessage(message);
            }
        } else {
            int size = launcher.notificationPackages.size();
            for (int i = 0; i < size; i++) {
                if (((String) launcher.notificationPackages.get(i)).equals(packageName)) {
                    return;
                }
            }
            launcher.notificationPackages.add(0, packageName);
            Handler handler = launcher.uiHandler;
            Message message = handler.obtainMessage(3001);
            if (iconId != -1) {
                try {
                    Bitmap bitmap = ((BitmapDrawable) launcher.iconCache.getDrawableFromPackage(iconId, packageName)).getBitmap();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        message.obj = bitmap;
                        message.arg1 = -1;
                        handler.removeMessages(3001);
                        handler.sendMessage(message);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    private void onBadgeUpdate(Intent intent) {
        Launcher launcher = this.launcher;
        if (!intent.getAction().equals(launcher.getPackageName() + ".update_app_badge_action")) {
            return;
        }
        String packageName = intent.getStringExtra("extra_package_name");
        boolean refreshBadge = intent.getBooleanExtra("extra_refresh_badge", false);
        Handler handler = launcher.uiHandler;
        Message message;
        if (refreshBadge) {
            ArrayList list = launcher.badgeCounts;
            if (list == null) {
                return;
            }
            Map found = null;
            for (Object item : list) {
                Map map = (Map) item;
                if (map.containsKey(packageName)) {
                    found = map;
                    break;
                }
            }
            if (found == null) {
                return;
            }
            handler.removeMessages(2019);
            message = handler.obtainMessage(2019);
            message.arg1 = (Integer) found.get(packageName);
        } else if (intent.getBooleanExtra("extra_add_badge", false)) {
            ArrayList list = launcher.badgeCounts;
            if (list == null) {
                return;
            }
            for (Object item : list) {
                Map map = (Map) item;
                if (map.containsKey(packageName)) {
                    int count = ((Integer) map.get(packageName)).intValue() + 1;
                    map.put(packageName, count);
                    handler.removeMessages(2019);
                    Message countMessage = handler.obtainMessage(2019);
                    countMessage.arg1 = count;
                    countMessage.obj = packageName;
                    handler.sendMessage(countMessage);
                    return;
                }
            }
            HashMap<String, Integer> badge = new HashMap<>();
            badge.put(packageName, 1);
            launcher.badgeCounts.add(badge);
            handler.removeMessages(2019);
            message = handler.obtainMessage(2019);
            message.arg1 = 1;
        } else {
            ArrayList list;
            if (!intent.getBooleanExtra("extra_remove_badge", false) || (list = launcher.badgeCounts) == null) {
                return;
            }
            Iterator iterator = list.iterator();
            boolean removed = false;
            while (iterator.hasNext()) {
                if (((Map) iterator.next()).containsKey(packageName)) {
                    iterator.remove();
                    removed = true;
                    break;
                }
            }
            if (!removed) {
                return;
            }
            handler.removeMessages(2020);
            message = handler.obtainMessage(2020);
        }
        message.obj = packageName;
        handler.sendMessage(message);
    }
}
