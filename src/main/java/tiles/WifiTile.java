/*
 * Shows Wi-Fi as a two-state tile, 1 while enabled and 0 otherwise, and below Android 10 switches
 * it directly; on Android 10 and later, or when no WifiManager was obtained, a tap opens the
 * system Wi-Fi panel instead.
 */
package tiles;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import com.android.wallpaper.module.ModuleBroadcastReceiver;

/**
 * Wi-Fi on/off (receiver kind 20 follows WIFI_STATE_CHANGED). From Android 10 on apps can't switch
 * Wi-Fi themselves, so the system's Wi-Fi panel opens instead.
 */
public final class WifiTile extends SettingTile {
    public final WifiManager wifiManager;
    private final ModuleBroadcastReceiver receiver = new ModuleBroadcastReceiver(this, 20);

    public WifiTile(Activity host) {
        // The off image comes first, then on, in the same order as the 0 and 1 that getState
        // returns.
        super(host, new int[]{android.R.drawable.button_onoff_indicator_off,
                android.R.drawable.button_onoff_indicator_on});
        this.wifiManager = (WifiManager) host.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    @Override
    public String getLabel() {
        return "Wi-Fi";
    }

    /** 1 while Wi-Fi is enabled (WIFI_STATE_ENABLED), else 0. */
    @Override
    public int getState() {
        // Enabling, disabling and unknown states all read as 0, as does a missing manager.
        return wifiManager != null && wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED ? 1 : 0;
    }

    @Override
    public void toggle() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || wifiManager == null) {
            openSettings(Settings.Panel.ACTION_WIFI);
            return;
        }
        // Asks for the opposite of the current state; while Wi-Fi is still enabling, this reads 0
        // and asks to enable again.
        wifiManager.setWifiEnabled(getState() == 0);
    }

    @Override
    protected void startListening() {
        host.registerReceiver(receiver, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION),
                Context.RECEIVER_EXPORTED);
    }

    @Override
    protected void stopListening() {
        unregister(receiver);
    }
}
