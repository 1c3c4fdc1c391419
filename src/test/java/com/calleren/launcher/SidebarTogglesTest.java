/*
 * Grants the launcher notification-policy access and the write-settings app op, fakes the device
 * state and opens the sidebar. It then presses each toggle and reads the result back from
 * Android's services: the ringer mode, the system brightness, the Wi-Fi settings start and the
 * camera start.
 */
package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.Settings;

import app.sidebar.QuickLaunchContainer;
import app.sidebar.SidebarToggleView;

import com.calleren.slidingmenu.lib.SlidingMenu;
import com.welrovan.sidebar.widget.ShortcutContainerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The sidebar's toggles change the device's settings through Android's API; its quick launch starts apps. */
public class SidebarTogglesTest extends HomeJob {

    @Test
    public void togglesChangeTheirSettingsAndQuickLaunchStartsAnApp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The user has let the launcher change the ringer and write the brightness.
        shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationPolicyAccessGranted(true);
        // The write-settings op is allowed for this app's uid and package before the launcher
        // starts.
        shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, android.os.Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ALLOWED);
        SidebarTest.deviceState();
        Launcher launcher = startHome();
        SlidingMenu menu = SidebarTest.openSidebar(launcher);
        SidebarToggleView toggles = SidebarTest.card(menu, ShortcutContainerView.class).controller;
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        assertEquals("Sound", toggles.ringerLabel.getText().toString());

        // From Sound, one press moves the ringer to vibrate.
        toggles.ringerButton.performClick();
        HomeStart.settle();
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        assertEquals("Vibrate", toggles.ringerLabel.getText().toString());

        toggles.brightnessLevelButton.performClick();
        HomeStart.settle();
        // The value is read back from Settings.System, where the toggle's press left it.
        assertEquals(128, Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));

        // Android 10 on lets no app switch Wi-Fi: the toggle's background task opens its settings.
        toggles.wifiButton.performClick();
        Intent wifi = null;
        // The Wi-Fi start comes from a background task, so it is polled up to 100 times, 20 ms
        // apart; if it never comes, wifi stays null and the next line fails.
        for (int i = 0; wifi == null && i < 100; i++) {
            Thread.sleep(20);
            wifi = shadowOf(launcher).getNextStartedActivity();
        }
        assertEquals(Settings.ACTION_WIFI_SETTINGS, wifi.getAction());

        // The quick launch card's camera button starts the camera activity straight from the
        // launcher.
        SidebarTest.card(menu, QuickLaunchContainer.class).cameraButton.performClick();
        assertEquals("com.android.camera.Camera", shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }
}
