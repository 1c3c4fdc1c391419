/*
 * Bluetooth and airplane-mode switches. getState reads the default adapter or the global airplane
 * setting as 0 or 1. toggle switches bluetooth directly where the platform and permissions allow,
 * and otherwise opens the matching settings screen. While attached, a broadcast receiver is
 * registered for the state-change action.
 */
package tiles;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.provider.Settings;

import com.android.wallpaper.module.ModuleBroadcastReceiver;

/**
 * An on/off switch shown with two icons. kind 0: bluetooth (receiver kind 18 follows the
 * adapter's state); kind 1: airplane mode (receiver kind 17), which only the system may change, so
 * its settings screen opens.
 */
public final class IconToggleTile extends SettingTile {
    public static final int KIND_BLUETOOTH = 0;
    public static final int KIND_AIRPLANE = 1;

    public final int kind;
    private final ModuleBroadcastReceiver receiver;

    public IconToggleTile(Activity host, int kind) {
        super(host, kind == KIND_BLUETOOTH
                ? new int[]{android.R.drawable.stat_sys_data_bluetooth, android.R.drawable.stat_sys_data_bluetooth}
                : new int[]{android.R.drawable.button_onoff_indicator_off, android.R.drawable.button_onoff_indicator_on});
        this.kind = kind;
        // The receiver gets this tile and the kind number that selects its handling.
        this.receiver = new ModuleBroadcastReceiver(this, kind == KIND_BLUETOOTH ? 18 : 17);
    }

    @Override
    public String getLabel() {
        return kind == KIND_BLUETOOTH ? "Bluetooth" : "Airplane";
    }

    @Override
    public int getState() {
        if (kind == KIND_BLUETOOTH) {
            // A device without bluetooth has no adapter and shows as off.
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            try {
                return adapter != null && adapter.isEnabled() ? 1 : 0;
            } catch (SecurityException e) {
                return 0;
            }
        }
        // Any nonzero value of the global setting counts as on.
        return Settings.Global.getInt(host.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0 ? 1 : 0;
    }

    @Override
    public void toggle() {
        if (kind == KIND_AIRPLANE) {
            openSettings(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
            return;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            // Without an adapter a tap does nothing.
            return;
        }
        // From Android 13 on apps can't switch bluetooth themselves.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            openSettings(Settings.ACTION_BLUETOOTH_SETTINGS);
            return;
        }
        try {
            if (adapter.isEnabled()) {
                adapter.disable();
            } else {
                adapter.enable();
            }
        } catch (SecurityException e) {
            // When the app may not switch the adapter, the user is sent to the bluetooth settings
            // instead.
            openSettings(Settings.ACTION_BLUETOOTH_SETTINGS);
        }
    }

    @Override
    protected void startListening() {
        IntentFilter filter = new IntentFilter(kind == KIND_BLUETOOTH
                ? BluetoothAdapter.ACTION_STATE_CHANGED : Intent.ACTION_AIRPLANE_MODE_CHANGED);
        // This is called from attach; stopListening removes the registration on detach.
        host.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }

    @Override
    protected void stopListening() {
        unregister(receiver);
    }
}
