/*
 * Hosts the launcher's settings screens: it picks a preference fragment from the "fragment_title"
 * extra, places it in content_frame, and swaps nested preference fragments in on top using the
 * back stack. Along the way it sets up billing and reads owned purchases, and it may show a prime
 * offer overlay, an ad or a rating dialog. Its static helpers check whether this app is the
 * current home app and open device-specific system screens for choosing the default launcher. Each
 * of those screens is followed by an in-app guide activity, and the HomeReset component is
 * switched on around the launch.
 */
package com.calleren.launcher.setting.pref;

import app.util.AppUtils;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.DialogPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.Purchase;
import com.bumptech.glide.SystemHelpers;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.sdk.mediation.R;
import com.liblauncher.launcherguide.GuideSetDefaultActivity;
import com.liblauncher.launcherguide.GuideSetDefaultSelectorActivity;
import com.calleren.launcher.setting.sub.HomeReset;
import com.gardera.launcher.FontWeightUtils;
import com.calleren.da.billing.PrimeActivityShowView;
import com.calleren.launcher.HideAppsShowActivity;
import com.calleren.launcher.Launcher;
import com.calleren.launcher.Utilities2;
import com.calleren.launcher.setting.fragment.DrawerPreFragment;
import com.calleren.launcher.setting.fragment.GesturePreFragment;
import com.calleren.launcher.setting.fragment.LauncherSettingFragment;
import com.calleren.launcher.setting.fragment.PrefClickListener;
import com.calleren.launcher.setting.fragment.BasePrefFragment;
import com.calleren.launcher.setting.fragment.PreferenceChangeGuard;
import com.umeng.analytics.MobclickAgent;

import app.billing.BillingCallback;
import app.billing.BillingManager;

import prefs.PrefsHelper;
import app.settings.AboutDialog;
import app.settings.listeners.BackStackTitleListener;
import app.util3.LauncherFiles;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SettingsActivity extends AppCompatActivity implements PreferenceFragment.OnPreferenceStartFragmentCallback, BillingCallback {
    /**
     * Set to true by onBillingSetup once BillingManager reports that setup has finished; nothing
     * else in this class writes it.
     */
    public boolean resultFlag;
    /**
     * Created only in onCreate, and only when AppUtils.shouldShowAds returns false. It stays null
     * if the constructor throws, and the same instance (or null) is handed to
     * PrimeActivityShowView.
     */
    public BillingManager billingHelper;
    /**
     * Used as the tag of the first fragment and to choose which fragment is created. onCreate
     * overwrites it with the "fragment_title" intent extra, so this initial value applies only
     * until then.
     */
    public String fragmentTitle = "SETTINGS_FRAGMENT";
    /**
     * Set to true when a prime or subscription purchase is loaded, or whenever
     * AppUtils.shouldShowAds returns true in onCreate or onWindowFocusChanged. It is never reset
     * to false here.
     */
    public boolean primeSubscribed;
    public Toolbar toolbar;
    public BasePrefFragment currentFragment = null;
    /**
     * The delayed runnables in openDefaultLauncherSettings compare a captured copy of this value
     * with the constant itself before they start their guide activity.
     */
    public static final int defaultCode = 0;

    /**
     * Null preferences are ignored. Checkbox and dialog preferences get a fixed "unavailable"
     * summary, and their change listener is wrapped in PreferenceChangeGuard. All other
     * preferences have their click listener wrapped in PrefClickListener. In both cases the
     * previous listener, which may be null, is passed into the wrapper.
     */
    public static void wrapPreferenceListeners(Activity activity, Preference preference) {
        if (preference == null) {
            return;
        }
        if (!(preference instanceof CheckBoxPreference) && !(preference instanceof DialogPreference)) {
            Preference.OnPreferenceClickListener listener = preference.getOnPreferenceClickListener();
            preference.setOnPreferenceClickListener(new PrefClickListener(activity, listener));
        } else {
            preference.setSummary(R.string.auto_set_default_launcher_unavalible);
            Preference.OnPreferenceChangeListener changeListener = preference.getOnPreferenceChangeListener();
            preference.setOnPreferenceChangeListener(new PreferenceChangeGuard(activity, changeListener));
        }
    }

    @Override
    public final void onPurchasesLoaded(ArrayList list) {
        boolean hasSubFlag = false;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                final Purchase purchase = (Purchase) list.get(i);
                if (purchase.getProducts().contains("super_s9_prime")) {  //永久的
                    com.android.wallpaper.module.AppUtils.setPurchasedFlag(getApplicationContext());
                    primeSubscribed = true;
                    Launcher.sToastPending = true;
                } else if (purchase.getProducts().contains("s_launcher_subscription_year") ||
                        purchase.getProducts().contains("s_launcher_subscription_half_year") ||
                        purchase.getProducts().contains("s_launcher_subscription_month")) {
                    hasSubFlag = true;
                    primeSubscribed = true;
                    Launcher.sToastPending = true;
                }
            }
        }
        // Always written, even for a null or empty list, so a user with no active subscription has
        // the sub flag cleared to false.
        com.android.wallpaper.module.AppUtils.setSubUserFlag(this, hasSubFlag);
    }

    /**
     * Resolves the activity that currently answers ACTION_MAIN with CATEGORY_HOME. When the
     * resolved package is "android", the system chooser is answering, which means no default is
     * set, and the group_select string is used as the label. Otherwise findLauncherLabel looks up
     * the label of that launcher. The result is true only when the label equals this app's
     * launcher_name string, so the test is done by visible label and not by package.
     */
    public static boolean isDefaultLauncher(final Context context) {
        boolean isDefaultLauncher;
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, 0);

        String value = null;
        if (resolveInfo.activityInfo.packageName.equals("android"))
            value = context.getResources().getString(R.string.group_select);
        else
            value = findLauncherLabel(context, resolveInfo.activityInfo.applicationInfo.packageName,
                    resolveInfo.activityInfo.applicationInfo.className, resolveInfo.activityInfo.packageName,
                    resolveInfo.activityInfo.name);
        if (context.getResources().getString(R.string.launcher_name).equals(value))
            isDefaultLauncher = true;
        else
            isDefaultLauncher = false;
        return isDefaultLauncher;
    }

    /**
     * Finds the launcher-category activity whose application pair or activity pair matches the
     * arguments and returns its label. It returns null when any argument is null, when querying
     * the package manager throws, or when nothing matches.
     */
    public static String findLauncherLabel(final Context context, String packageName,
                                           String className, String tempPackageName, String tempClassName) {

        // These bit flags record which name pairs were supplied. INFO_PACKAGE (2) covers the
        // application package and class, INFO_COMPONENT (1) covers the activity package and name,
        // and both together give INFO_BOTH (3).
        final int INFO_BOTH = 3;
        final int INFO_PACKAGE = 2;
        final int INFO_COMPONENT = 1;
        final int INFO_NONE = 0;
        int infoType = INFO_NONE;
        if (packageName != null && className != null) {
            infoType |= INFO_PACKAGE;
        }
        if (tempPackageName != null && tempClassName != null) {
            infoType |= INFO_COMPONENT;
        }

        // Any null argument returns here. So whenever the loop below runs, all four names are set,
        // infoType is 2|1 = 3, and the INFO_BOTH case is the one taken.
        if (packageName == null
                || className == null
                || tempPackageName == null
                || tempClassName == null) {
            return null;
        }

        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        PackageManager pm = null;
        List<ResolveInfo> apps = null;

        try {
            pm = context.getPackageManager();
            // The exception is swallowed on purpose. pm or apps then stays null, the loop is
            // skipped, and the method returns null.
            apps = pm.queryIntentActivities(intent, 0);
        } catch (Exception e) {
        }


        if (pm != null && apps != null) {
            final int numApps = apps.size();
            for (int i = 0; i < numApps; i++) {
                ResolveInfo app = apps.get(i);
                if (app != null) {
                    switch (infoType) {
                        case INFO_COMPONENT:
                            if (tempClassName.equals(app.activityInfo.name)
                                    && tempPackageName.equals(app.activityInfo.packageName)) {
                                return app.activityInfo.loadLabel(pm).toString();
                            }
                            break;
                        case INFO_BOTH:
                            // A match on either pair is enough: the application's package and
                            // class name, or the activity's package and name.
                            if ((className.equals(app.activityInfo.applicationInfo.className) &&
                                    packageName.equals(app.activityInfo.applicationInfo.packageName)) ||
                                    (tempClassName.equals(app.activityInfo.name) &&
                                            tempPackageName.equals(app.activityInfo.packageName))) {
                                return app.activityInfo.loadLabel(pm).toString();
                            }
                            break;
                        case INFO_PACKAGE:
                            if (className.equals(app.activityInfo.applicationInfo.className) &&
                                    packageName.equals(app.activityInfo.applicationInfo.packageName)) {
                                return app.activityInfo.loadLabel(pm).toString();
                            }
                            break;
                        default:
                            return null;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Opens a system screen where the user can pick the default home app, then stacks or delays an
     * in-app guide on top of it. The route depends on Build.BRAND: two brands tested by exact
     * name, a third compared in lower case, and everything else. Each route enables HomeReset
     * first and disables it before returning. In the delayed routes that happens right after the
     * launches are posted, before the delayed guide actually starts.
     */
    public static void openDefaultLauncherSettings(final Activity activity) {
        final String brand = Build.BRAND;
        final String model = Build.MODEL;
        // The step-by-step guide, used by the first two branches and by some brands in the last
        // one; the selector guide below is used by the remaining paths.
        Intent intent = new Intent(activity, GuideSetDefaultActivity.class);
        Intent selectorIntent = new Intent(activity, GuideSetDefaultSelectorActivity.class);
        if (brand.equals("Xiaomi") || brand.equals("Meizu")) {
            // HomeReset stays enabled only while the default launcher screen is being opened
            ComponentName homeReset = new ComponentName(activity, HomeReset.class);
            PackageManager pm = activity.getPackageManager();
            pm.setComponentEnabledSetting(homeReset,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);

            Intent homeIntent = new Intent(Intent.ACTION_MAIN);
            homeIntent.addCategory(Intent.CATEGORY_HOME);

            final Intent resolveActivity = new Intent();
            resolveActivity.setComponent(new ComponentName("android",
                    "com.android.internal.app.ResolverActivity"));

            boolean hasLauncher = false;
            try {
                // Checks whether the system ResolverActivity exists on this device. If it does
                // not, or the lookup throws, the home intent keeps no explicit component.
                ComponentName resolvedComponent = resolveActivity.resolveActivity(activity.getPackageManager());
                if (resolvedComponent != null) {
                    hasLauncher = true;
                }
            } catch (Exception e) {
            }
            if (hasLauncher) {
                homeIntent.setComponent(new ComponentName("android",
                        "com.android.internal.app.ResolverActivity"));
            }

            // This branch is entered only for the two brands tested above, so one of these
            // settings components always replaces the chooser component set just before.
            if (TextUtils.equals("Xiaomi", brand)) {
                ComponentName componentName = new ComponentName(
                        "com.android.settings", "com.android.settings.applications.PreferredListSettings"
                );
                homeIntent.setComponent(componentName);
            } else if (TextUtils.equals("Meizu", brand)) {
                ComponentName componentName = new ComponentName(
                        "com.android.settings", "com.android.settings.Settings$HomeSettingsActivity"
                );
                homeIntent.setComponent(componentName);
            }

            homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                if (brand.equals("Xiaomi")) {
                    // Passing both intents starts the settings screen with the guide activity
                    // above it in a single call.
                    activity.startActivities(new Intent[]{homeIntent, intent});
                } else {
                    activity.startActivities(new Intent[]{homeIntent, intent});
                }
                // HomeReset is disabled on every exit: after a successful launch, after the retry,
                // and at the end of the branch for any other failure.
                pm.setComponentEnabledSetting(homeReset,
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                return;
            } catch (Exception e) {
                // For the first brand only, a failed launch is retried once with a different
                // settings screen before the branch gives up.
                if (TextUtils.equals("Xiaomi", brand)) {
                    homeIntent.setComponent(
                            new ComponentName("com.android.settings",
                                    "com.android.settings.Settings$AdvancedAppsActivity"));
                    try {
                        activity.startActivities(new Intent[]{homeIntent, intent});
                        pm.setComponentEnabledSetting(homeReset,
                                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                        return;
                    } catch (Exception ignored) {
                        pm.setComponentEnabledSetting(homeReset,
                                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                    }
                }
            }

            pm.setComponentEnabledSetting(homeReset,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        } else if (TextUtils.equals("realme", brand.toLowerCase())) {
            final PackageManager pm = activity.getPackageManager();
            final ComponentName homeResetComponent = new ComponentName(activity, HomeReset.class);
            pm.setComponentEnabledSetting(homeResetComponent,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);

            try {
                // On API 30 and above, the fallbacks are tried in order: a vendor default-app list
                // in the permission controller, then a vendor default-app detail page, then the
                // PREFERRED_SETTINGS action, then ACTION_HOME_SETTINGS. Only the last two, if they
                // resolve, are started for result with request code 2101.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    try {
                        Intent intent1 = new Intent();
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent1.setPackage("com.android.permissioncontroller");
                        intent1.setComponent(new ComponentName("com.android.permissioncontroller",
                                "com.oplusos.permissioncontroller.defaultapp.activity.DefaultAppListActivity"));
                        activity.startActivity(intent1);

                    } catch (Exception e1) {
                        try {
                            Intent intent1 = new Intent();
                            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent1.setPackage("com.android.permissioncontroller");
                            intent1.setComponent(new ComponentName("com.android.permissioncontroller",
                                    "com.oppo.permissioncontroller.defaultapp.activity.DefaultAppDetailActivity"));
                            activity.startActivity(intent1);
                        } catch (Exception e3) {
                            Intent intent1 = new Intent("com.android.settings.PREFERRED_SETTINGS");
                            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            // When PREFERRED_SETTINGS resolves to nothing, ACTION_HOME_SETTINGS is
                            // tried next. If that does not resolve either, nothing is started from
                            // this fallback.
                            if (pm.resolveActivity(intent1, 0) == null) {
                                intent1 = new Intent(Settings.ACTION_HOME_SETTINGS);
                                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

                                if (pm.resolveActivity(intent1, 0) != null) {
                                    activity.startActivityForResult(intent1, 2101);
                                }
                            } else {
                                activity.startActivityForResult(intent1, 2101);
                            }
                        }
                    }

                    // The guide is started 400 ms after the settings launch is requested, so the
                    // two are not started in the same call.
                    final Handler handler = new Handler();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    final int index = defaultCode;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // index is a copy of defaultCode (0), so this check passes and the
                            // guide starts.
                            if (index != defaultCode) {
                                return;
                            }
                            activity.startActivity(intent);
                        }
                    }, 400);
                } else {
                    // Below API 30 the general Settings screen is opened from the application
                    // context with NEW_TASK, and the guide follows 200 ms later.
                    Intent intent1 = new Intent(Settings.ACTION_SETTINGS);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.getApplicationContext().startActivity(intent1);
                    final Handler handler = new Handler();

                    final int index = defaultCode;
                    // start from in-app, again
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (index != defaultCode) {
                                return;
                            }
                            activity.startActivity(intent);
                        }
                    }, 200);
                }
            } catch (Exception e2) {
                // Runs if anything in the block above throws: PREFERRED_SETTINGS is tried, then
                // ACTION_HOME_SETTINGS. As a last resort a plain HOME intent is started for result
                // with code 2101.
                try {
                    e2.printStackTrace();
                    Intent intent12 = new Intent("com.android.settings.PREFERRED_SETTINGS");
                    intent12.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    if (pm.resolveActivity(intent12, 0) == null) {
                        intent12 = new Intent(Settings.ACTION_HOME_SETTINGS);
                        intent12.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

                        if (pm.resolveActivity(intent12, 0) != null) {
                            activity.startActivityForResult(intent12, 2101);
                        }
                    } else {
                        activity.startActivityForResult(intent12, 2101);
                    }
                } catch (Exception e4) {
                    Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                    homeIntent.addCategory(Intent.CATEGORY_HOME);
                    activity.startActivityForResult(homeIntent, 2101);
                }
            }

            pm.setComponentEnabledSetting(homeResetComponent,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        } else {
            PackageManager pm = activity.getPackageManager();
            ComponentName homeReset = new ComponentName(activity, HomeReset.class);
            pm.setComponentEnabledSetting(homeReset,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);

            // For the brands listed here, the preferred-settings screen is opened if it resolves,
            // otherwise home settings. Two of those brands, matched without regard to case, also
            // get the guide started in the same call; the others get the settings screen alone.
            if ("HONOR".equals(brand) || "Huawei".equals(brand) || "Lenovo".equals(brand) || "Huawei".equals(brand)
                    || "HUAWEI".equals(brand)) {
                try {
                    Intent intent2 = new Intent("com.android.settings.PREFERRED_SETTINGS");
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    if (pm.resolveActivity(intent2, 0) != null) {
                        if (brand.equalsIgnoreCase("honor") || brand.equalsIgnoreCase("huawei")) {
                            activity.startActivities(new Intent[]{intent2, intent});
                        } else {
                            activity.startActivity(intent2);
                        }
                    } else {
                        intent2 = new Intent(Settings.ACTION_HOME_SETTINGS);
                        intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

                        if (pm.resolveActivity(intent2, 0) != null) {
                            if (brand.equalsIgnoreCase("honor") || brand.equalsIgnoreCase("huawei")) {
                                activity.startActivities(new Intent[]{intent2, intent});
                            } else {
                                activity.startActivity(intent2);
                            }
                        }
                    }
                } catch (Exception e) {
                    // If starting settings throws, the system home chooser is opened directly, and
                    // the selector guide is posted 200 ms later.
                    Intent intent2 = new Intent(activity, GuideSetDefaultSelectorActivity.class);

                    Intent intent3 = new Intent();
                    intent3.setAction(Intent.ACTION_MAIN);
                    intent3.addCategory(Intent.CATEGORY_HOME);

                    intent3.setComponent(new ComponentName("android",
                            "com.android.internal.app.ResolverActivity"));
                    try {
                        activity.startActivity(intent3);
                    } catch (Exception ignored) {
                    }

                    final Handler handler = new Handler();

                    final int index = defaultCode;
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (index != defaultCode) {
                                return;
                            }
                            activity.startActivity(intent2);
                        }
                    }, 200);
                }
            } else {
                // All other brands get a plain HOME intent. If no default is set, this normally
                // brings up the system chooser. The selector guide follows 200 ms later whether or
                // not that start succeeded.
                Intent intent2 = new Intent(Intent.ACTION_MAIN);
                intent2.addCategory(Intent.CATEGORY_HOME);
                try {
                    activity.startActivityForResult(intent2, 2101);
                } catch (Exception e) {
                }
                final Handler handler = new Handler();
                final int index = defaultCode;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (index != defaultCode) {
                            return;
                        }
                        activity.startActivity(selectorIntent);
                    }
                }, 200);
            }

            pm.setComponentEnabledSetting(homeReset,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        }
    }

    @Override
    public final void onBillingSetup() {
        resultFlag = true;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1101:
                    int dialogType = DrawerPreFragment.defaultIndex;
                    HideAppsShowActivity.open(this, 1001);
                    break;
                case 1102: {
                    startActivity(new Intent(this, CommonSecurityAndPrivacyPrefActivity.class));
                    break;
                }
                case 34:
                    // The drawer settings' folder row (DrawerPreferenceClickListener 6): the picked
                    // apps become a folder in the drawer, which the launcher's receiver makes.
                    sendBroadcast(new Intent("com.calleren.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT").putExtras(data).setPackage(getPackageName()));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Dark mode pref "0" forces light mode and "1" follows the system. Any other value leaves
        // the delegate's default night mode untouched.
        if (Utilities2.FEATURE_FLAG_P) {
            String currPreference = PrefsHelper.getInstance(this).getString(PrefsHelper.getPrefName(this), "pref_display_dark_mode", "0");
            switch (currPreference) {
                case "0":
                    getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                    break;
                case "1":
                    getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                    break;
            }
        }
        setContentView(R.layout.settings_activity);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        boolean needStartAd = false;

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives null here, which replaces the default tag, so callers are
            // expected to pass "fragment_title" as startSettings and startSettingsFragment do.
            String str = intent.getStringExtra("fragment_title");
            fragmentTitle = str;
        }
        // When AppUtils.shouldShowAds returns true the user is treated as subscribed, and no
        // BillingManager is created, so billingHelper stays null.
        if (AppUtils.shouldShowAds(this)) {
            primeSubscribed = true;
        } else {
            try {
                billingHelper = new BillingManager(this, this);
            } catch (Exception e) {

            }
        }

        // The null check stops the fragment from being added twice after a configuration change,
        // because the restored fragment already carries the tag. In that case the offer and ad
        // logic below is skipped too.
        if (getFragmentManager().findFragmentByTag(fragmentTitle) == null) {
            // "Draw" opens the drawer settings and "gueture" opens the gesture settings. Any other
            // tag, including the default "SETTINGS_FRAGMENT", opens the main settings, and only
            // that path can show the prime offer or an ad.
            if (TextUtils.equals(fragmentTitle, "Draw")) {
                currentFragment = new DrawerPreFragment();
            } else if (TextUtils.equals(fragmentTitle, "gueture")) {
                currentFragment = new GesturePreFragment();
            } else {
                currentFragment = new LauncherSettingFragment();
                if (!AppUtils.shouldShowAds(this)) {
                    boolean show = false;
                    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
                    long currentTime = System.currentTimeMillis();
                    long oldTime = prefs.getLong("pref_setting_show_prime_times", -1);
                    // the prime offer is shown at most once every 12 hours
                    if (currentTime - oldTime > 12 * 60 * 60 * 1000) {
                        // commit() writes the time synchronously, so a quick reopen of the
                        // activity already sees the new timestamp.
                        prefs.edit().putLong("pref_setting_show_prime_times", currentTime).commit();
                        show = true;
                    }

                    if (show) {
                        ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();
                        PrimeActivityShowView primeActivityShowView = new PrimeActivityShowView(this, null);
                        primeActivityShowView.billingHelper = billingHelper;
                        primeActivityShowView.subscribed = AppUtils.shouldShowAds(primeActivityShowView.context);
                        viewGroup.addView(primeActivityShowView);
                        // While the offer overlay is showing, needStartAd stays false, so the
                        // rating prompt below can still appear in the same launch.
                        needStartAd = false;
                    } else {
                        needStartAd = AppUtils.showAdIfReady(this, (ViewGroup) getWindow().getDecorView());
                    }
                } else {
                    needStartAd = AppUtils.showAdIfReady(this, (ViewGroup) getWindow().getDecorView());
                }
                setTitle(getResources().getString(R.string.settings_label));
            }

            getFragmentManager().beginTransaction().add(R.id.content_frame, currentFragment,
                    fragmentTitle)
                    .commit();
        }

        // The listener is registered on every creation, restored or not, so titles follow
        // back-stack changes after a recreate as well.
        getFragmentManager().addOnBackStackChangedListener(new BackStackTitleListener(this, 2));
        Launcher.showTransitionDialog(this);

        // The rating prompt is considered only when no ad was shown. It is skipped once
        // key_already_rate is true or the ".rate" folder exists under the app directory.
        if (!needStartAd) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            boolean status = sharedPreferences.getBoolean("key_already_rate", false);
            File rateFile = new File(LauncherFiles.getAppDir() + "/.rate/");
            if (!status && !rateFile.exists()) {
                // This is a countdown that starts at 8. Each qualifying visit decrements it, so
                // visits one to eight take it from 8 down to 0, and the ninth visit sees 0 and
                // shows the dialog. Once it is 0 it is no longer decremented, so the dialog
                // appears on every later qualifying visit.
                int later = sharedPreferences.getInt("key_later_counts", 8);
                if (later == 0) {
                    Random random = new Random();
                    AboutDialog aboutDialog = new AboutDialog(this);
                    Window rateDialogWindow = aboutDialog.getWindow();
                    if (rateDialogWindow != null) {
                        View dialogView = rateDialogWindow.getDecorView();
                        dialogView.setBackgroundDrawable(null);
                    }
                    WindowManager.LayoutParams attributes = aboutDialog.getWindow().getAttributes();
                    // The dialog window's width is set to 360 dp, converted to pixels for the
                    // current display, before show() is called.
                    attributes.width = Utilities2.dpToPx(360.0f, getResources().getDisplayMetrics());
                    aboutDialog.show();
                } else {
                    PrefsHelper.getInstance(this)
                            .putInt(later - 1, PrefsHelper.getPrefName(this), "key_later_counts");
                }
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (getFragmentManager().getBackStackEntryCount() == 0
                    && !(getFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT") instanceof LauncherSettingFragment)
                    && !TextUtils.equals("Draw", fragmentTitle)
                    && !TextUtils.equals("gueture", fragmentTitle)) {
                LauncherSettingFragment fragment = new LauncherSettingFragment();
                getFragmentManager().beginTransaction().replace(R.id.content_frame,
                        fragment, "SETTINGS_FRAGMENT").commitAllowingStateLoss();
                String title = getResources().getString(R.string.settings_main_fragment_title);
                if (toolbar != null) {
                    toolbar.setTitle(title);
                }
                return true;
            } else {
                // After onBackPressed this path does not return early, so it still reaches the
                // super call below.
                this.onBackPressed();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The analytics and ad SDK lifecycle calls are paired with the matching calls in onResume.
        MobclickAgent.onPause(this);
        IronSource.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        SystemHelpers.markRatePromptAnswered(this);
        IronSource.onResume(this);
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        Configuration configuration = newBase.getResources().getConfiguration();
        if (configuration != null) {
            if (Utilities2.ATLEAST_API31) {
                FontWeightUtils.resetFontWeight(configuration);
            }
            configuration.fontScale = 1.0f;
        }
        newBase.getResources().updateConfiguration(configuration, newBase.getResources().getDisplayMetrics());
        super.attachBaseContext(newBase);
    }

    @Override
    public final void onBackPressed() {
        // While a view with id baseTopWidget is attached to the decor, Back does nothing at all,
        // not even popping a fragment.
        View viewById = getWindow().getDecorView().findViewById(R.id.baseTopWidget);
        if (viewById != null) {
            return;
        }
        FragmentManager fragmentManager = getFragmentManager();
        // Nested preference pages pushed by onPreferenceStartFragment are popped one at a time.
        // Only when the stack is empty does Back finish the activity.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStackImmediate();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final boolean onPreferenceStartFragment(final PreferenceFragment caller, final Preference pref) {
        String fragment = pref.getFragment();
        Bundle extras = pref.getExtras();
        int titleRes = pref.getTitleRes();
        CharSequence titleName = pref.getTitle();
        if (titleRes != 0) {
            extras.putString(PreferenceActivity.EXTRA_SHOW_FRAGMENT_TITLE, getString(titleRes));
        }
        if (titleName != null) {
            extras.putString(PreferenceActivity.EXTRA_SHOW_FRAGMENT_TITLE, titleName.toString());
        }

        Fragment fragmentInstance = Fragment.instantiate(this, fragment, extras);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // The new page reuses the "SETTINGS_FRAGMENT" tag. onOptionsItemSelected looks up that tag
        // to decide whether the main page is the one showing.
        transaction.replace(R.id.content_frame, fragmentInstance, "SETTINGS_FRAGMENT");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Adding to the back stack lets Back and Up return to the calling page instead of closing
        // the activity.
        transaction.addToBackStack(null);
        transaction.commit();
        return true;
    }

    /**
     * Opens the main settings page. Any failure to start it is ignored.
     */
    public static void startSettings(final Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        intent.putExtra("fragment_title", "SETTINGS_FRAGMENT");
        try {
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * fragmentType becomes the fragment tag, for example "Draw" or "gueture". If the first start
     * throws, as it can from a context that is not an activity, the start is retried once with
     * NEW_TASK, and a second failure is ignored.
     */
    public static void startSettingsFragment(final Context context, final String fragmentType) {
        Intent intent = new Intent(context, SettingsActivity.class);
        intent.putExtra("fragment_title", fragmentType);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (Exception exception) {
            }
        }

    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (AppUtils.shouldShowAds(this)) {
            primeSubscribed = true;
        }
    }
}
