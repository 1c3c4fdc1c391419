/*
 * A predicate that tells whether an item, given its folder and its component, matches.
 */
package com.calleren.launcher;

import android.content.ComponentName;

import com.gardera.launcher.model.data.ItemInfo;

public interface ComponentFilter {
    boolean matches(FolderInfo2 folderInfo, ItemInfo info, ComponentName componentName);
}
