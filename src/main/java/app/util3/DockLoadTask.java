/*
 * Runnable with four jobs chosen by type, whose three Object fields hold that job's inputs under a
 * different meaning per type. Type 0 shows an ad slot or an interstitial and then runs
 * AdHelper.afterAd. Type 1 applies a weather config to a clock view. Type 2 fetches text with a
 * Bundle and passes it to a callback. Any other type, including 3 from the ShortcutsPage
 * constructor, builds the default dock: it reapplies theme overlays, resolves four preferred apps
 * plus defaults into ShortcutInfo2 items, and passes them to a PopupTask on the model executor.
 */
package app.util3;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.android.billingclient.api.AdManager;
import com.android.wallpaper.util.WallpaperColorWrap;
import com.gardera.launcher.LooperExecutor;
import com.gardera.launcher.model.data.ItemInfo;
import com.gardera.launcher.popup.PopupTask;
import com.gardera.launcher.util.Executors;
import com.calleren.launcher.AppContextHolder;
import com.calleren.launcher.AppInfo;
import com.calleren.launcher.AppListModel;
import com.calleren.launcher.DeviceProfile;
import com.calleren.launcher.LauncherProvider;
import com.calleren.launcher.ShortcutInfo2;
import com.calleren.launcher.ThemeIconProvider;
import com.calleren.launcher.Utilities2;
import com.calleren.launcher.widget.weather.WeatherCfgBean;
import com.calleren.launcher.widget.weather.WeatherDateClockView;

import ads.manager.IronSourceAdsManager;
import app.ads2.AdSlot;
import app.common.AdHelper;
import app.data.ItemHolder;
import app.launcher.home.TaskRunner;
import app.launcher.home.ShortcutsPage;
import app.prefs.PrefsUtil;
import app.support.ResultCallback;
import launcher.controller.MultiTargetController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class DockLoadTask implements Runnable {
    /**
     * Holds the AdSlot for type 0, the string for fetchText for type 2 and the TaskRunner for the
     * dock build.
     */
    public Object field1;
    /**
     * Holds the Activity for type 0, the clock view for type 1, the Bundle for type 2 (created on
     * first run when null) and the AppContextHolder for the dock build.
     */
    public Object field2;
    /**
     * Holds the ad container ViewGroup for type 0, the WeatherCfgBean for type 1, the
     * ResultCallback for type 2 and the ShortcutsPage for the dock build.
     */
    public Object field3;
    public final int type;

    /**
     * Leaves all three fields null, so callers set field1, and optionally field2 and field3,
     * before the task runs.
     */
    public DockLoadTask() {
        this.type = 2;
    }

    /**
     * Activity and View both implement KeyEvent.Callback, so this argument takes the Activity for
     * type 0 and the clock view for type 1.
     */
    public DockLoadTask(Object first, KeyEvent.Callback callback, Object third, int type) {
        this.type = type;
        this.field1 = first;
        this.field2 = callback;
        this.field3 = third;
    }

    public DockLoadTask(ShortcutsPage shortcutsPage, TaskRunner loaderContext, AppContextHolder appContextHolder) {
        this.type = 3;
        this.field3 = shortcutsPage;
        this.field1 = loaderContext;
        this.field2 = appContextHolder;
    }

    @Override // java.lang.Runnable
    public void run() {
        switch (this.type) {
            case 0: {
                Activity activity = (Activity) this.field2;
                AdSlot adSlot = (AdSlot) this.field1;
                if (adSlot != null) {
                    // The close listener is built around this task and set before the slot is
                    // shown.
                    adSlot.setCloseListener(new MultiTargetController(this, 1));
                    AdManager.getInstance(activity).g(adSlot, activity, (ViewGroup) this.field3);
                } else {
                    // getClass() throws if getInstance returned null, before the static show call
                    // runs.
                    IronSourceAdsManager.getInstance().getClass();
                    IronSourceAdsManager.showInterstitialIfReady();
                }
                // Runs after either branch, whether or not an ad was actually shown.
                AdHelper.afterAd(activity);
                return;
            }
            case 1: {
                WeatherDateClockView weatherDateClockView = (WeatherDateClockView) this.field2;
                String tag = weatherDateClockView.tag;
                weatherDateClockView.getMeasuredWidth();
                weatherDateClockView.getMeasuredHeight();
                weatherDateClockView.applyConfig((WeatherCfgBean) this.field3);
                return;
            }
            case 2: {
                String str;
                try {
                    if ((Bundle) this.field2 == null) {
                        // The new Bundle is stored back in field2, so the lines below and any
                        // later run see the same non-null Bundle.
                        this.field2 = new Bundle();
                    }
                    str = com.bumptech.glide.AppHelpers.fetchText((String) this.field1, (Bundle) this.field2);
                } catch (IOException e) {
                    e.printStackTrace();
                    // Only IOException is caught and turned into a null result. Other exceptions
                    // leave run() before the callback.
                    str = null;
                }
                ((Bundle) this.field2).toString();
                ResultCallback callback = (ResultCallback) this.field3;
                // A null callback drops the result, while a present one must accept null.
                if (callback != null) {
                    callback.onResult(str);
                }
                return;
            }
            default: {
                ItemHolder itemHolder = new ItemHolder(24);
                ThemeIconProvider iconProvider = AppContextHolder.getInstance((TaskRunner) this.field1).iconCache;
                // Locking on the provider keeps other code that locks on it from running while the
                // preview overlays and the last wallpaper colors are applied.
                synchronized (iconProvider) {
                    iconProvider.applyThemeOverlays(Utilities2.getAppPreferences(iconProvider.context).getString("theme_customization_overlay_packages_preview", "{}"), WallpaperColorWrap.lastColors, null);
                }
                ShortcutsPage shortcutsPage = (ShortcutsPage) this.field3;
                AppContextHolder appContextHolder = (AppContextHolder) this.field2;
                Context context = shortcutsPage.context;
                // Only the text before the first ';' of each stored value is used as a package
                // name. For example, the browser default yields com.android.browser.
                String[] missedCallParts = PrefsUtil.getDefaultMissedCallComponent(context).split(";");
                String[] smsParts = PrefsUtil.getDefaultUnreadSmsComponent(context).split(";");
                String[] browserParts = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_more_missed_browser_dock_default", "com.android.browser;com.android.browser.BrowserActivity;").split(";");
                String[] cameraParts = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_more_missed_camera_dock_default", "com.android.camera;com.android.camera.Camera").split(";");
                ArrayList packageNames = new ArrayList();
                packageNames.add(missedCallParts[0]);
                packageNames.add(smsParts[0]);
                packageNames.add(browserParts[0]);
                packageNames.add(cameraParts[0]);
                ArrayList apps = new ArrayList();
                context.getPackageManager();
                // Each package's first launchable activity becomes an AppInfo. Packages with none
                // are skipped, and any exception or error for one package is printed while the
                // loop moves on.
                for (String packageName : (ArrayList<String>) packageNames) {
                    try {
                        List<ResolveInfo> findLaunchableActivities = AppListModel.findLaunchableActivities(context, packageName);
                        if (findLaunchableActivities.size() > 0) {
                            ResolveInfo resolveInfo = findLaunchableActivities.get(0);
                            // Chrome is left out of the default dock
                            if (TextUtils.equals("com.android.chrome", resolveInfo.activityInfo.packageName)) {
                                continue;
                            }
                            apps.add(new AppInfo(resolveInfo, appContextHolder.iconCache));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
                // Defaults are appended after the preferred apps, with no duplicate check in this
                // method.
                apps.addAll(LauncherProvider.loadDefaultApps(context, appContextHolder.iconCache));
                DeviceProfile deviceProfile = (DeviceProfile) appContextHolder.profileHolder.profile;
                int hotseatCount = (int) deviceProfile.numHotseatIcons;
                int rowCount = (int) deviceProfile.numRows;
                for (int i = 0; i < apps.size(); i++) {
                    AppInfo appInfo = (AppInfo) apps.get(i);
                    appInfo.getClass();
                    ItemInfo itemInfo = new ShortcutInfo2(appInfo);
                    long screenId;
                    // The first items go to the hotseat, the rest to the desktop
                    if (i < hotseatCount) {
                        itemInfo.container = -101L;
                        itemInfo.cellX = i;
                        itemInfo.cellY = 0;
                        screenId = i + 1000;
                    } else {
                        itemInfo.container = -100L;
                        itemInfo.cellX = i % hotseatCount;
                        itemInfo.cellY = (i / hotseatCount) + (rowCount - 3);
                        screenId = 1L;
                    }
                    itemInfo.screenId = screenId;
                    ((LongSparseStore) itemHolder.itemMap).put(i, itemInfo);
                    ((ArrayList) itemHolder.itemList).add(itemInfo);
                }
                HashMap map = new HashMap();
                LooperExecutor executor = Executors.MODEL_EXECUTOR;
                TaskRunner loaderContext = (TaskRunner) this.field1;
                // The holder and an empty map are passed to a PopupTask of type 6 on the model
                // executor, and this run returns without waiting for it.
                executor.execute(new PopupTask(this, loaderContext, itemHolder, map, 6));
                return;
            }
        }
    }
}
