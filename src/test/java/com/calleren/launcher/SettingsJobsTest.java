/*
 * Three tests open the settings from a started launcher and follow a setting to where it acts. The
 * first locks the desktop, restarts the launcher and checks that a drag no longer moves an icon.
 * The second taps a drawer row that leads to the upgrade screen, runs its purchase and checks that
 * the row still leads there. The third checks the default-launcher switch and its HOME flow, then
 * the about page's version and the four pages it opens from assets.
 */
package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calleren.da.billing.PrimeActivityShowView;
import com.calleren.da.billing.UpgradePrimeDialogActivity;
import com.calleren.launcher.setting.fragment.*;
import com.calleren.launcher.setting.pref.SettingsActivity;
import com.calleren.launcher.widget.SimpleSpinner;

import com.calleren.launcher.util.HelpActivity;
import com.liblauncher.launcherguide.GuideSetDefaultSelectorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import app.prefs.PrefsUtil;
import app.util.AppUtils;

/** Settings changes take effect where the launcher reads them; gates, the default launcher and the about pages. */
public class SettingsJobsTest extends HomeJob {

    @Test
    public void lockingTheDesktopKeepsIconsInPlaceAfterARestart() throws Exception {
        Launcher launcher = startHome();
        SettingsActivity settings = SettingsTest.mainList(launcher);
        SettingsTest.tap(settings, "pref_screen_desktop");
        SettingsTest.tap(settings, "pref_desktop_lock_desktop");
        assertTrue(PrefsUtil.isDesktopLocked(settings));

        // The launcher is finished and its loader stopped, so the lock is read by a fresh start.
        launcher.finish();
        launcher.model.stopLoader(true);
        Launcher again = (Launcher) HomeStart.resumeHome(launcher);
        long[] before = position("Gallery");
        View contacts = find(again.workspace, "Contacts");
        // Drops Gallery at 1.5 widths along Contacts, half an icon past its right edge.
        drag(again, find(again.workspace, "Gallery"), contacts, contacts.getWidth() * 1.5f, contacts.getHeight() / 2f);
        // long[] arrays are compared by their text form, since assertEquals on arrays would
        // compare references.
        assertEquals(java.util.Arrays.toString(before), java.util.Arrays.toString(position("Gallery")));
    }

    @Test
    public void primeGatedDrawerSettingLeadsToUpgradeAndBuyingEndsUnpaid() throws Exception {
        Launcher launcher = startHome();
        SettingsActivity settings = SettingsTest.drawerSettings(launcher);
        assertTrue(SettingsTest.page(settings) instanceof DrawerPreFragment);
        SettingsTest.tap(settings, "pref_drawer_group");
        UpgradePrimeDialogActivity upgrade = SettingsTest.started(settings, UpgradePrimeDialogActivity.class);
        RecyclerView items = upgrade.findViewById(R.id.icon_list);
        assertTrue(items.getChildCount() > 0);

        tap(upgrade.findViewById(R.id.yes));
        // Runs the purchase from the yes button and checks that it ended without payment.
        assertTrue(ThemeStoreTest.purchaseEndedUnpaid(upgrade));
        assertFalse(AppUtils.shouldShowAds(upgrade));
        // its close button leaves the prime screen
        tap(upgrade.findViewById(R.id.close));
        assertTrue(upgrade.isFinishing());
        // The gate stays closed: the same row leads to the upgrade screen again.
        SettingsTest.tap(settings, "pref_drawer_group");
        assertEquals(UpgradePrimeDialogActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void defaultLauncherFlowAndAboutPagesOpen() throws Exception {
        Launcher launcher = startHome();
        SettingsActivity settings = SettingsTest.mainList(launcher);
        // This launcher answers HOME, so the switch shows it as the default.
        assertTrue(((CheckBoxPreference) SettingsTest.page(settings).findPreference("pref_set_default_launcher")).isChecked());
        // and its row reads so, not in the red of the warning
        View first = ((ListView) SettingsTest.page(settings).getView().findViewById(android.R.id.list)).getChildAt(0);
        // The summary must be the unselect string, and the title must not be in the warning's red.
        assertEquals(settings.getString(R.string.unselect), ((TextView) first.findViewById(android.R.id.summary)).getText().toString());
        assertNotEquals(Color.RED, ((TextView) first.findViewById(android.R.id.title)).getCurrentTextColor());
        SettingsTest.tap(settings, "pref_set_default_launcher");
        Intent home = shadowOf(settings).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // Advances the main looper 200 ms so that a guide start posted with a delay runs before it
        // is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        GuideSetDefaultSelectorActivity guide = SettingsTest.started(settings, GuideSetDefaultSelectorActivity.class);
        assertTrue(guide.getGuideText().toString().contains(settings.getString(R.string.launcher_name)));

        SettingsTest.tap(settings, "pref_screen_about");
        assertEquals(settings.getString(R.string.version_s, "1.0"),
                SettingsTest.page(settings).findPreference("pref_version").getTitle().toString());
        // Pairs each about-page key with the asset file its HelpActivity must load; each asset
        // must exist and contain an <h1>.
        String[][] pages = {{"pref_about", "about.html"}, {"pref_help", "help.html"},
            {"pref_privacy_policy", "privacy.html"}, {"pref_terms_of_service", "terms.html"}};
        for (String[] row : pages) {
            SettingsTest.tap(settings, row[0]);
            HelpActivity help = SettingsTest.started(settings, HelpActivity.class);
            WebView web = help.findViewById(R.id.webview1);
            assertEquals("file:///android_asset/" + row[1], shadowOf(web).getLastLoadedUrl());
            try (InputStream in = help.getAssets().open(row[1])) {
                assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>"));
            }
        }
    }
}
