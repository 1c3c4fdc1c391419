/*
 * Deferred check of one item id against its item info, run through the model as a Runnable.
 */
package com.calleren.launcher;

import com.gardera.launcher.model.data.ItemInfo;

public final class DeleteItemRunnable implements Runnable {
    public final long itemId;
    public final ItemInfo itemInfo;

    public DeleteItemRunnable(long j, ItemInfo itemInfo) {
        itemId = j;
        this.itemInfo = itemInfo;
    }

    @Override
    public void run() {
        // Taking LauncherModel.sLock keeps this check from running alongside any other block
        // synchronized on that lock.
        synchronized (LauncherModel.sLock) {
            LauncherModel.checkItemInfo(itemId, itemInfo, null);
        }
    }
}
