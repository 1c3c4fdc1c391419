package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.android.wallpaper.picker.CustomizationPickerActivity;

import com.calleren.da.billing.PrimeActivityShowView;
import com.calleren.da.billing.UpgradePrimeDialogActivity;
import com.calleren.launcher.setting.fragment.*;
import com.calleren.launcher.setting.pref.SettingsActivity;
import com.calleren.launcher.widget.SimpleSpinner;

import com.calleren.launcher.util.HelpActivity;
import com.liblauncher.launcherguide.GuideSetDefaultSelectorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import app.prefs.PrefsUtil;
import app.settings.AboutDialog;
import app.util.AppUtils;

/**
 * Settings opens from the launcher (the edit mode's offer, a double tap on the desktop, the picker's menu), each page
 * opens from its main list, and its visits count towards the rate dialog.
 */
public class SettingsTest extends HomeJob {

    /** Opens the drawer and picks "more" in its menu: the drawer settings start. */
    static SettingsActivity drawerSettings(Launcher launcher) {
        find(launcher.hotseat, "All apps").performClick();
        HomeStart.settle();
        SimpleSpinner spinner = launcher.findViewById(R.id.sort_spinner);
        spinner.performClick();
        HomeStart.settle();
        spinner.popup.performItemClick(spinner.host.getCount() - 1);
        HomeStart.settle();
        return started(launcher, SettingsActivity.class);
    }

    /** The settings main list, as the edit mode's settings entry and gesture action 3 start it. */
    static SettingsActivity mainList(Launcher launcher) {
        SettingsActivity.startSettings(launcher);
        return started(launcher, SettingsActivity.class);
    }

    /** Builds the activity the last start of from named, from that very intent. */
    static <T extends Activity> T started(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        HomeStart.settle();
        return activity;
    }

    static PreferenceFragment page(SettingsActivity settings) {
        PreferenceFragment page = (PreferenceFragment) settings.getFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT");
        return page != null ? page : settings.currentFragment;
    }

    /** Taps the row of the preference with that key on the page shown. */
    static void tap(SettingsActivity settings, String key) {
        tap(page(settings), key);
    }

    /** Taps the row of the preference with that key on the page. */
    static void tap(PreferenceFragment page, String key) {
        PreferenceScreen screen = page.getPreferenceScreen();
        ListAdapter rows = screen.getRootAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            Object row = rows.getItem(i);
            if (row instanceof Preference && key.equals(((Preference) row).getKey())) {
                screen.onItemClick(null, null, i, 0);
                page.getActivity().getFragmentManager().executePendingTransactions();
                HomeStart.settle();
                return;
            }
        }
        throw new AssertionError("no row " + key);
    }

    @Test
    public void mainListOpensEachPageAndOffersPrime() throws Exception {
        Launcher launcher = startHome();
        SettingsActivity settings = mainList(launcher);
        assertTrue(page(settings) instanceof LauncherSettingFragment);
        // The prime offer shows over the main list with its list of prime items.
        View offer = find(settings.getWindow().getDecorView(), PrimeActivityShowView.class);
        assertNotNull(offer);
        RecyclerView items = offer.findViewById(R.id.icon_list);
        assertTrue(items.getChildCount() > 0);
        // A finger on its close button takes it off the list.
        tap(offer.findViewById(R.id.close));
        assertNull(offer.getParent());
        // With no ad started, the visit counts one "later" towards the rate dialog.
        assertEquals(7, PreferenceManager.getDefaultSharedPreferences(settings).getInt("key_later_counts", 8));

        Object[][] pages = {{"pref_screen_desktop", DesktopPreFragment.class}, {"pref_screen_dock", DockPreFragment.class},
            {"pref_screen_drawer", DrawerPreFragment.class}, {"pref_screen_folder", FolderPreFragment.class},
            {"pref_screen_gesture", GesturePreFragment.class}, {"pref_screen_notification", NotificationPreFragment.class},
            {"pref_screen_search", SearchPreFragment.class}, {"pref_screen_theme", ThemePreFragment.class},
            {"pref_screen_security", CommonSecurityAndPrivacyPreFragment.class}, {"pref_screen_more", MorePreFragment.class},
            {"pref_screen_about", AboutPreFragment.class}};
        for (Object[] row : pages) {
            tap(settings, (String) row[0]);
            assertEquals(row[1], page(settings).getClass());
            assertTrue(page(settings).getPreferenceScreen().getPreferenceCount() > 0);
            settings.onBackPressed();
            HomeStart.settle();
            assertTrue(page(settings) instanceof LauncherSettingFragment);
        }

        // Each later visit without an ad counts one "later" more; once eight have passed the rate dialog shows.
        for (int visit = 2; visit <= 8; visit++) {
            mainList(launcher).finish();
        }
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(settings).getInt("key_later_counts", 8));
        assertFalse(ShadowDialog.getLatestDialog() instanceof AboutDialog);
        SettingsActivity ninth = mainList(launcher);
        AboutDialog rate = (AboutDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        rate.positiveButton.performClick();
        assertEquals("market://details?id=" + launcher.getPackageName(), shadowOf(ninth).getNextStartedActivity().getDataString());
        assertFalse(rate.isShowing());
        // Rated: later visits show it no more.
        mainList(launcher).finish();
        assertTrue(rate == ShadowDialog.getLatestDialog());

        // Back on the desktop, a double tap with no action set for it opens the gestures page.
        settings.finish();
        HomeStart.settle();
        View layer = launcher.dragLayer;
        for (int i = 0; i < 2; i++) {
            long down = SystemClock.uptimeMillis();
            touch(layer, down, MotionEvent.ACTION_DOWN, layer.getWidth() / 2f, layer.getHeight() * 0.3f);
            ShadowSystemClock.advanceBy(50, TimeUnit.MILLISECONDS);
            touch(layer, down, MotionEvent.ACTION_UP, layer.getWidth() / 2f, layer.getHeight() * 0.3f);
            ShadowSystemClock.advanceBy(100, TimeUnit.MILLISECONDS);
        }
        HomeStart.settle();
        assertTrue(page(started(launcher, SettingsActivity.class)) instanceof GesturePreFragment);

        // The customization picker's menu opens the main list too.
        CustomizationPickerActivity picker = PickerTest.openPicker(launcher);
        ((Toolbar) picker.findViewById(R.id.action_bar)).getMenu().performIdentifierAction(R.id.menu_settings, 0);
        assertTrue(page(started(picker, SettingsActivity.class)) instanceof LauncherSettingFragment);
    }

    static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
