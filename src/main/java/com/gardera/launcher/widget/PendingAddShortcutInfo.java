package com.gardera.launcher.widget;

import com.gardera.launcher.PendingAddItemInfo;

/**
 * A shortcut picked for the home screen from an app's create-shortcut activity (item type 1); the
 * activity is started when it is dropped.
 */
public class PendingAddShortcutInfo extends PendingAddItemInfo {
    public final ShortcutConfigActivityInfo activityInfo;

    public PendingAddShortcutInfo(ShortcutConfigActivityInfo activityInfo) {
        this.itemType = 1;
        this.activityInfo = activityInfo;
        this.componentName = activityInfo.component;
    }
}
