package com.android.wallpaper.module;

import com.android.wallpaper.picker.CustomizationPickerActivity;

/**
 * A customization picker registered for network changes: when the network type differs from the
 * one it last saw, ModuleBroadcastReceiver reloads its wallpaper categories.
 */
public final class PickerItem {
    public final CustomizationPickerActivity activity;

    public PickerItem(CustomizationPickerActivity activity) {
        this.activity = activity;
    }
}
