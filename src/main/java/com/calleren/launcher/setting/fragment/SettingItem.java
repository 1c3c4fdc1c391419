/*
 * Plain holder of a title, an index and a selected flag, with no methods.
 */
package com.calleren.launcher.setting.fragment;

public final class SettingItem {
    public String title;
    public int index;
    public boolean selected;
}
