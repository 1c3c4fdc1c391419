package com.android.wallpaper.module;

/** The network status the wallpaper categories were loaded under (they reload when it changes). */
public interface PickerSection {
    /** 1 while a network is connected, else 0. */
    int getNetworkType();
}
