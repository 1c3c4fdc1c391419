/*
 * Callback that hands a single launcher ItemInfo to one method.
 */
package com.calleren.launcher;

import com.gardera.launcher.model.data.ItemInfo;

public interface ItemInfoCallback {
    public void onItemInfo(ItemInfo itemInfo);
}
