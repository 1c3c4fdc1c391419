/*
 * Runs on the model executor and asks the launcher's model to remove the owner option's item,
 * wrapped in a one-element list.
 */
package com.gardera.launcher.quickoption;

import com.gardera.launcher.model.data.ItemInfo;
import com.calleren.launcher.LauncherModel;

import java.util.ArrayList;

class RemoveFromAppsTask implements Runnable {
    public final RemoveFromApps owner;

    @Override
    public final void run() {
        ArrayList<ItemInfo> removeItems = new ArrayList<>();
        // The item is read when the task runs, not when it is queued.
        removeItems.add(owner.itemInfo);
        ((LauncherModel) owner.launcher.getModel()).removeItems(removeItems);
    }

    public RemoveFromAppsTask(RemoveFromApps removeItemsInfo) {
        owner = removeItemsInfo;
    }
}
