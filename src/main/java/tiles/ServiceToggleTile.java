/*
 * Ringer-mode and location switches. For sound, getState returns the AudioManager ringer mode
 * (silent 0, vibrate 1, normal 2) directly as the icon index; for location it returns 1 when
 * location is on. toggle advances the ringer mode one step, but opens the Do Not Disturb access
 * screen when the step enters or leaves silent without that access. For location, toggle always
 * opens the location settings. While attached, a broadcast receiver follows the matching change
 * action.
 */
package tiles;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.media.AudioManager;
import android.provider.Settings;

import com.android.wallpaper.module.ModuleBroadcastReceiver;

/**
 * A switch backed by a system service, with one icon per state. kind 0: sound profile (states 0
 * silent, 1 vibrate, 2 ring; receiver kind 16 follows RINGER_MODE_CHANGED), a tap steps to the
 * next one; kind 1: location on/off (receiver kind 19 follows PROVIDERS_CHANGED), which only the
 * system may change, so its settings screen opens.
 */
public final class ServiceToggleTile extends SettingTile {
    public static final int KIND_RINGER = 0;
    public static final int KIND_LOCATION = 1;

    public final int kind;
    private final ModuleBroadcastReceiver receiver;

    public ServiceToggleTile(Activity host, int kind) {
        super(host, kind == KIND_RINGER
                ? new int[]{android.R.drawable.ic_lock_silent_mode, android.R.drawable.ic_lock_silent_mode,
                android.R.drawable.ic_lock_silent_mode_off}
                : new int[]{android.R.drawable.ic_menu_mylocation, android.R.drawable.ic_menu_mylocation});
        this.kind = kind;
        // This kind number, with the tile, selects the receiver's handling.
        this.receiver = new ModuleBroadcastReceiver(this, kind == KIND_RINGER ? 16 : 19);
    }

    @Override
    public String getLabel() {
        return kind == KIND_RINGER ? "Sound" : "Location";
    }

    @Override
    public int getState() {
        if (kind == KIND_RINGER) {
            AudioManager audioManager = (AudioManager) host.getSystemService(Context.AUDIO_SERVICE);
            // Without an audio service the switch shows normal ringing.
            return audioManager != null ? audioManager.getRingerMode() : AudioManager.RINGER_MODE_NORMAL;
        }
        LocationManager locationManager = (LocationManager) host.getSystemService(Context.LOCATION_SERVICE);
        // isLocationEnabled reports the device-wide location setting.
        return locationManager != null && locationManager.isLocationEnabled() ? 1 : 0;
    }

    @Override
    public void toggle() {
        if (kind == KIND_LOCATION) {
            openSettings(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            return;
        }
        AudioManager audioManager = (AudioManager) host.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        // ring -> vibrate -> silent -> ring
        int next;
        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_NORMAL:
                next = AudioManager.RINGER_MODE_VIBRATE;
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                next = AudioManager.RINGER_MODE_SILENT;
                break;
            // Silent, or any other mode, goes back to normal.
            default:
                next = AudioManager.RINGER_MODE_NORMAL;
                break;
        }
        NotificationManager notificationManager = (NotificationManager) host.getSystemService(Context.NOTIFICATION_SERVICE);
        // Leaving or entering silent mode needs Do Not Disturb access.
        if (notificationManager != null && !notificationManager.isNotificationPolicyAccessGranted()
                && (next == AudioManager.RINGER_MODE_SILENT || audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT)) {
            openSettings(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
            return;
        }
        try {
            audioManager.setRingerMode(next);
        } catch (SecurityException e) {
            openSettings(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
        }
    }

    @Override
    protected void startListening() {
        IntentFilter filter = new IntentFilter(kind == KIND_RINGER
                ? AudioManager.RINGER_MODE_CHANGED_ACTION : LocationManager.PROVIDERS_CHANGED_ACTION);
        // This is called from attach; stopListening removes the registration on detach.
        host.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }

    @Override
    protected void stopListening() {
        unregister(receiver);
    }
}
