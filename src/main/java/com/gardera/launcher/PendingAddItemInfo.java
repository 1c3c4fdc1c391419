package com.gardera.launcher;

import android.content.ComponentName;

import com.gardera.launcher.model.data.ItemInfo;

/**
 * An item that is about to be added to the home screen (a widget or shortcut picked from a list)
 * and has no database row yet.
 */
public class PendingAddItemInfo extends ItemInfo {
    /**
     * The provider or activity the item comes from.
     */
    public ComponentName componentName;
}
