/*
 * Exercises the store's theme tab with a launcher already running. An installed theme app is made
 * to answer the store's query, and the online list is loaded by running the config service by
 * hand. A prime theme is checked to stay gated after a purchase ends unpaid, while a free one
 * offers its download. Downloaded theme files must be listed by modification time, and applying
 * the installed theme keeps its package across a restart. themeTab, onlineThemes, theme and
 * purchaseEndedUnpaid are static so that other tests reuse them.
 */
package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;

import app.prefs.PrefsUtil;
import app.util.AppUtils;
import com.calleren.da.billing.UpgradePrimeDialogActivity;
import com.welrovan.lib.theme.KKStoreTabHostActivity;
import com.welrovan.lib.theme.ThemeTabActivity;
import com.welrovan.lib.theme.config.ThemeConfigService;
import model.ThemeInfo;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;

/**
 * The store's theme tab; a class of its own, as the launcher's preference helper keeps the first
 * application's files for the whole process.
 */
@Config(shadows = StoreTest.TabActivityShadow.class)
public class ThemeStoreTest extends HomeJob {

    @Test
    public void onlineThemesFollowPrimeAndAnInstalledThemeIsApplied() throws Exception {
        Launcher launcher = startHome();
        Application app = RuntimeEnvironment.getApplication();
        // a theme app as a device has it: its activity answers one of the theme actions the store queries
        ComponentName blue = DeviceApps.install(app, "com.example.theme.blue", "com.example.theme.blue.Main", "Blue Theme");
        ResolveInfo answer = new ResolveInfo();
        answer.activityInfo = app.getPackageManager().getActivityInfo(blue, 0);
        // Registering the app for this action makes the store's package query return it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("org.adw.launcher.THEMES"), answer);

        ThemeTabActivity themes = onlineThemes(launcher);
        ThemeInfo ocean = theme(themes.onlineView.themes, "com.calleren.theme.ocean");
        ThemeInfo forest = theme(themes.onlineView.themes, "com.calleren.theme.forest");
        // a prime theme opens the prime screen for a user who hasn't bought; a free one offers its download
        themes.onlineView.gridView.performItemClick(null, themes.onlineView.themes.indexOf(forest), 0);
        Intent prime = shadowOf(themes).getNextStartedActivity();
        assertEquals("com.welrovan.lib.theme.ACTION_SHOW_PRIME", prime.getAction());
        // Android finds the app's prime screen for that action; buying there ends unpaid, and the gate holds
        assertEquals(UpgradePrimeDialogActivity.class.getName(), app.getPackageManager().resolveActivity(prime, 0).activityInfo.name);
        UpgradePrimeDialogActivity upgrade = Robolectric.buildActivity(UpgradePrimeDialogActivity.class, prime).setup().get();
        tap(upgrade.findViewById(R.id.yes));
        assertTrue(purchaseEndedUnpaid(upgrade));
        assertFalse(AppUtils.shouldShowAds(upgrade));
        upgrade.finish();
        // After the unpaid purchase, forest still leads to the prime screen.
        themes.onlineView.gridView.performItemClick(null, themes.onlineView.themes.indexOf(forest), 0);
        assertEquals("com.welrovan.lib.theme.ACTION_SHOW_PRIME", shadowOf(themes).getNextStartedActivity().getAction());
        themes.onlineView.gridView.performItemClick(null, themes.onlineView.themes.indexOf(ocean), 0);
        // The free theme is held as pendingTheme. Its dialog is then dismissed so that
        // getLatestDialog later finds the options dialog.
        assertEquals(ocean, themes.onlineView.pendingTheme);
        ShadowDialog.getLatestDialog().dismiss();
        // two downloaded online themes, forest's file older than ocean's
        File played = new File(app.getExternalFilesDir(null), ".ThemePlay");
        played.mkdirs();
        for (String name : new String[] {"forest", "ocean"}) {
            File file = new File(played, name);
            file.createNewFile();
            // These times are milliseconds since the epoch. Forest, at 1,000,000, is older than
            // ocean, at 2,000,000, so forest must be listed first.
            file.setLastModified(name.equals("forest") ? 1_000_000L : 2_000_000L);
        }
        // as a finished download tells the store
        app.sendBroadcast(new Intent("action_installed_theme").setPackage(app.getPackageName()));
        HomeStart.settle();
        // Tab child 1 is the installed list, while onlineThemes uses child 0 for the online list.
        themes.tabBar.getChildAt(1).performClick();
        HomeStart.settle();

        int position = -1;
        // The position stays at -1 if the blue theme is not listed. With duplicates, the last one
        // counts.
        for (int i = 0; i < themes.installedView.themes.size(); i++) {
            if ("com.example.theme.blue".equals(((ThemeInfo) themes.installedView.themes.get(i)).packageName)) {
                position = i;
            }
        }
        assertTrue("the installed theme app is listed", position >= 0);
        int oceanAt = -1;
        int forestAt = -1;
        for (int i = 0; i < themes.installedView.themes.size(); i++) {
            String name = ((ThemeInfo) themes.installedView.themes.get(i)).packageName;
            // Each index keeps its earlier value on rows that don't match.
            oceanAt = "com.calleren.theme.ocean".equals(name) ? i : oceanAt;
            forestAt = "com.calleren.theme.forest".equals(name) ? i : forestAt;
        }
        assertTrue("downloaded themes are listed by their file's time", 0 <= forestAt && forestAt < oceanAt);
        GridView grid = themes.installedView.gridView;
        // A GridView's children cover only the rows on screen, so the child index is the position
        // minus the first visible position. For example, position 5 with first visible 3 gives
        // child 2.
        tap(grid.getChildAt(position - grid.getFirstVisiblePosition()));
        // The main looper's clock moves ahead so that delayed posts run before the options dialog
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        HomeStart.settle();
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first entry of the options list applies the theme, as the package check below
        // confirms.
        tap(options.getListView().getChildAt(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        HomeStart.settle();
        assertEquals("com.example.theme.blue", PrefsUtil.getThemePackageName(launcher));

        themes.finish();
        Launcher again = (Launcher) HomeStart.resumeHome(launcher);
        assertEquals("the launcher's theme holds after a restart", "com.example.theme.blue",
                PreferenceManager.getDefaultSharedPreferences(again).getString("pref_theme_package_name", ""));
    }

    /** The store's theme tab, run as the launcher opens it, turned to its online list of the server's themes. */
    static ThemeTabActivity onlineThemes(Launcher launcher) {
        ThemeTabActivity themes = themeTab(launcher);
        // the tab runs the config service it starts; its online tab lists the server's themes
        Intent config = shadowOf(themes).getNextStartedService();
        // Other services that the tab starts are skipped until the config service's intent turns
        // up.
        while (!ThemeConfigService.class.getName().equals(config.getComponent().getClassName())) {
            config = shadowOf(themes).getNextStartedService();
        }
        // onHandleIntent is called directly on the test thread, so the online list is filled
        // before the tab is turned.
        Robolectric.buildService(ThemeConfigService.class, config).create().get().onHandleIntent(config);
        themes.tabBar.getChildAt(0).performClick();
        HomeStart.settle();
        return themes;
    }

    /**
     * Each list entry is taken as a ThemeInfo. The method returns null when no entry has this
     * package name.
     */
    static ThemeInfo theme(java.util.List<?> themes, String packageName) {
        for (Object theme : themes) {
            if (packageName.equals(((ThemeInfo) theme).packageName)) {
                return (ThemeInfo) theme;
            }
        }
        return null;
    }

    static ThemeTabActivity themeTab(Launcher launcher) {
        // launchTab only records the store's intent, and the store activity is built from it.
        KKStoreTabHostActivity.launchTab(launcher, "THEME", false);
        KKStoreTabHostActivity store = Robolectric.buildActivity(KKStoreTabHostActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        HomeStart.settle();
        ShadowTabHost tabs = Shadow.extract(store.tabHost);
        // The current tab spec holds its content as an intent, and the tab's activity is built by
        // hand from that intent.
        Intent tab = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(tabs.getCurrentTabSpec())).getContentAsIntent();
        ThemeTabActivity themes = Robolectric.buildActivity(ThemeTabActivity.class, tab).setup().get();
        HomeStart.settle();
        return themes;
    }

    /** The prime screen's purchase ran to its end: the billing stand-in answered, and the screen sent its failure broadcast. */
    static boolean purchaseEndedUnpaid(android.app.Activity upgrade) {
        // The action is the activity's class name directly followed by the suffix, with no
        // separator.
        String failed = upgrade.getClass().getName() + "com.calleren.launcher.SEND_PURCHASE_FAIL_INTENT";
        // Any broadcast sent with that action counts as the purchase having ended.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (failed.equals(sent.getAction())) {
                return true;
            }
        }
        return false;
    }
}
