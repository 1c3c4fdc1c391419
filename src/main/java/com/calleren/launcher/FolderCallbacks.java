/*
 * Calls a folder makes to report title changes, item updates, removals and closing.
 */
package com.calleren.launcher;

public interface FolderCallbacks {

    void setTitle(String title);

    void updateItem(ShortcutInfo2 shortcutInfo, boolean itemAdded);

    void onClose();

    void removeItem(ShortcutInfo2 shortcutInfo);

}
