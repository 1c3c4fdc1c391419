/*
 * Points an existing shortcut at the app the user picks from a dialog list, then refreshes the
 * shortcut's icon view and saves the change to the launcher database.
 */
package com.calleren.launcher;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

public final class AppChoiceClickListener implements DialogInterface.OnClickListener {
    public final ArrayList items;
    public final ShortcutInfo2 info;
    public final Launcher launcher;
    public final View anchor;

    public AppChoiceClickListener(final Launcher launcher, final ArrayList items, final ShortcutInfo2 info, final View anchor) {
        this.launcher = launcher;
        this.items = items;
        this.info = info;
        this.anchor = anchor;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        // The clicked position n indexes straight into items, so the list must be in the same
        // order as the dialog's entries.
        final AppInfo appEntry = (AppInfo)this.items.get(n);
        info.title = appEntry.title;
        // A new Intent is built from the app's intent, so later edits to the shortcut's intent
        // leave the app entry's intent alone.
        info.intent = new Intent(appEntry.intent);
        info.iconBitmap = appEntry.iconBitmap;
        info.itemType = 0;
        // The icon is rebuilt from the icon cache before the view is rebound, and the database row
        // is written last.
        info.updateIcon(launcher.iconCache);
        ((BubbleTextView)anchor).applyShortcutInfo(info);
        LauncherModel.updateItemInDatabase(launcher, info);
        dialogInterface.dismiss();
    }
}
