/*
 * Holds one ThemePreFragment reference, set only by the constructor.
 */
package com.calleren.launcher.setting.fragment;

public final class ThemeFragmentHolder {
    public final ThemePreFragment fragment;
    public ThemeFragmentHolder(ThemePreFragment fragment) {
        this.fragment = fragment;
    }
}
