package com.calleren.launcher;

import android.content.Context;
import android.content.Intent;

import com.gardera.launcher.model.data.ItemInfo;

/**
 * Follows a moved item's database update. A shortcut that now sits on the desktop or in the dock
 * is announced, like a newly added one, so its unread badge is drawn at its new place.
 */
public final class UnreadBadgeUpdateTask implements Runnable {
    public final ItemInfo item;
    public final long container;
    public final Context context;

    public UnreadBadgeUpdateTask(ItemInfo item, long container, Context context) {
        this.item = item;
        this.container = container;
        this.context = context;
    }

    @Override
    public void run() {
        if ((container != -100L && container != -101L) || !(item instanceof ShortcutInfo2)) {
            return;
        }
        ShortcutInfo2 shortcut = (ShortcutInfo2) item;
        if (shortcut.intent == null || shortcut.intent.getComponent() == null) {
            return;
        }
        // The extra holds "package;class", and the broadcast is limited to this package.
        Intent unreadIntent = new Intent("com.calleren.launcher.ACTION_UNREAD_UPDATE_APP");
        unreadIntent.putExtra("extra_app_componentname",
                shortcut.getTargetPackage() + ";" + shortcut.getComponentClassName());
        unreadIntent.setPackage("com.calleren.launcher");
        context.sendBroadcast(unreadIntent);
    }
}
