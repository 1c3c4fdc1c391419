/*
 * Runs one of two jobs, picked by which constructor built it. Mode 0 hands four lists to the
 * launcher's bindRestoredItems. Mode 1 holds LauncherModel.sLock and places each new item on the
 * first free workspace cell found across the ordered screens. If no cell is free it adds a new
 * screen from the database helper's screen counter, and it writes each placed item to the
 * database. It then saves the screen order and, when there is anything to report, posts a
 * ModelCallback with the added items and new screen ids to the worker.
 */
package com.calleren.launcher;

import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import com.gardera.launcher.model.data.ItemInfo;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeMap;

public final class ItemAddRunnable implements Runnable {
    public final Object owner;
    /**
     * Holds a Context in mode 1 but a list of restored items in mode 0.
     */
    public final Object context;
    /**
     * Holds a LauncherHost in mode 1 but a list in mode 0.
     */
    public final Object screens;
    public final ArrayList items;
    public final ArrayList pending;
    public final int mode;

    /**
     * The list passed as context goes into the context field and is read back as the restored list
     * in mode 0.
     */
    public ItemAddRunnable(final Launcher owner, final ArrayList items, final ArrayList pending, final ArrayList context, final ArrayList screens) {
        this.mode = 0;
        this.owner = owner;
        this.items = items;
        this.pending = pending;
        this.context = context;
        this.screens = screens;
    }

    public ItemAddRunnable(final LauncherModel owner, final Context context, final ArrayList items, final ArrayList pending, final LauncherHost screens) {
        this.mode = 1;
        this.owner = owner;
        this.context = context;
        this.items = items;
        this.pending = pending;
        this.screens = screens;
    }

    @Override
    public final void run() {
        final int mode = this.mode;
        switch (mode) {
            case 1: {
                final ArrayList addedItems = new ArrayList();
                final ArrayList newScreenIds = new ArrayList();
                final ArrayList screenIds = new ArrayList();
                // TreeMap iterates its keys in ascending order, so screenIds follows screen rank.
                final TreeMap screenOrder = LauncherModel.getScreenIdOrder((Context)context);
                for (final Integer rank : (Set<Integer>)screenOrder.keySet()) {
                    final Long value = (Long)screenOrder.get(rank);
                    screenIds.add(value);
                }
                // The lock covers the whole loop, so each item's duplicate check, space search and
                // insert run with no other sLock holder in between.
                synchronized (LauncherModel.sLock) {
                    for (final Object object : this.items) {
                        final ItemInfo itemInfo = (ItemInfo)object;
                        if (itemInfo == null) {
                            continue;
                        }
                        // A null title throws here before any placement.
                        final String string = itemInfo.title.toString();
                        final Intent intent = itemInfo.getIntent();
                        // An item is skipped when a shortcut with the same title and intent
                        // already exists.
                        if (LauncherModel.shortcutExists((Context)context, string, intent)) {
                            continue;
                        }
                        // startScreen is 1 when any screen exists and 0 otherwise.
                        int startScreen = 0;
                        try {
                            if (!screenIds.isEmpty()) {
                                startScreen = 1;
                            }
                        }
                        catch (Exception ex) {
                            startScreen = 0;
                        }
                        // pair.first is a screen id and pair.second a two-int cell position, as
                        // read at addItemToDatabase; null means no free cell.
                        Pair pair = LauncherModel.findSpaceForItem((Context)context, startScreen, screenIds);
                        if (pair == null) {
                            final LauncherProvider provider = AppContextHolder.provider;
                            // max always works out to 1, because startScreen is 1 only when
                            // screenIds is non-empty. For example, size 3 and start 1 give max(1,
                            // -1) = 1, and size 0 and start 0 give 1. So each failed search adds
                            // one screen.
                            for (int max = Math.max(1, startScreen + 1 - screenIds.size()), i = 0; i < max; ++i) {
                                // With no provider, no screen is added and the second search runs
                                // over the same screens.
                                if (provider == null) {
                                    break;
                                }
                                final LauncherDbHelper mOpenHelper = provider.dbHelper;
                                final long maxScreenId = mOpenHelper.maxScreenId;
                                // A negative counter means the helper's screen counter was never
                                // set up; the exception leaves the synchronized block and ends the
                                // run.
                                if (maxScreenId < 0L) {
                                    throw new RuntimeException("Error: max screen id was not initialized");
                                }
                                // The helper's counter is advanced first, so the new id is
                                // reserved there before it joins screenIds and newScreenIds.
                                mOpenHelper.maxScreenId = 1L + maxScreenId;
                                screenIds.add(maxScreenId + 1L);
                                newScreenIds.add(maxScreenId + 1L);
                            }
                            pair = LauncherModel.findSpaceForItem((Context)context, startScreen, screenIds);
                        }
                        // If even the new screens have no room, no further items are placed.
                        // The screen order is still saved and the callback still covers the
                        // items already inserted.
                        if (pair == null) {
                            break;
                        }
                        ShortcutInfo2 shortcutInfo2;
                        // An AppInfo is wrapped in a new ShortcutInfo2; any other type that is not
                        // a ShortcutInfo2 throws.
                        if (itemInfo instanceof ShortcutInfo2) {
                            shortcutInfo2 = (ShortcutInfo2)itemInfo;
                        }
                        else {
                            if (!(itemInfo instanceof AppInfo)) {
                                throw new RuntimeException("Unexpected info type");
                            }
                            final AppInfo appEntry = (AppInfo)itemInfo;
                            shortcutInfo2 = new ShortcutInfo2(appEntry);
                        }
                        // Inserts the item at the found screen and cell, then records it for the
                        // callback.
                        LauncherModel.addItemToDatabase((Context)context, shortcutInfo2, -100L, (Long)pair.first, ((int[])pair.second)[0], ((int[])pair.second)[1]);
                        addedItems.add(shortcutInfo2);
                    }
                }
                // The screen order is saved even when no item was placed, and outside the lock.
                LauncherModel.updateWorkspaceScreenOrder((Context)context, screenIds);
                boolean hasAddedItems = false;
                try {
                    hasAddedItems = !addedItems.isEmpty();
                }
                catch (Exception ex) {}
                boolean pendingEmpty = false;
                try {
                    // If pending is null, the exception leaves pendingEmpty false, so the callback
                    // is still posted.
                    pendingEmpty = this.pending.isEmpty();
                }
                catch (Exception ex2) {}
                if (hasAddedItems || !pendingEmpty) {
                    ((LauncherModel)this.owner).runOnWorker(new ModelCallback(this, addedItems, 1, newScreenIds));
                }
                return;
            }
            case 0: {
                // Mode 0 reads the context and screens fields back as the restored-item and screen
                // lists.
                final ArrayList restoredList = (ArrayList)context;
                final ArrayList screenList = (ArrayList)screens;
                ((Launcher)this.owner).bindRestoredItems(items, pending, restoredList, screenList);
            }
        }
    }
}
