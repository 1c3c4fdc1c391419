package com.calleren.launcher;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.gardera.launcher.model.data.ItemInfo;

import java.util.ArrayList;

/**
 * Model work that LauncherModel and its tasks post. mode 1 binds the items ItemAddRunnable placed
 * on the desktop and mode 4 shows changed app titles and icons (both on the main thread); mode 2
 * rewrites the order of the workspace screens and mode 3 deletes a folder with its contents (both
 * on the loader thread).
 */
public final class ModelCallback implements Runnable {
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;

    /** mode 1: the finished add task, the items it stored and the screens it made for them. */
    public ModelCallback(ItemAddRunnable task, ArrayList addedItems, int mode, ArrayList newScreenIds) {
        this.mode = mode;
        this.first = task;
        this.second = addedItems;
        this.third = newScreenIds;
    }

    /** mode 2: the screens table uri and the screen ids in their new order. */
    public ModelCallback(ContentResolver resolver, Uri uri, ArrayList screenIds, int mode) {
        this.mode = mode;
        this.first = resolver;
        this.second = uri;
        this.third = screenIds;
    }

    /** mode 4: apps whose title or icon changed, for the launcher the change was found for. */
    public ModelCallback(LauncherModel model, LauncherHost callbacks, ArrayList modifiedApps) {
        this.mode = 4;
        this.first = model;
        this.second = callbacks;
        this.third = modifiedApps;
    }

    /** mode 3: the folder to delete. */
    public ModelCallback(ContentResolver resolver, FolderInfo2 folderInfo, Context context, int mode) {
        this.mode = mode;
        this.first = resolver;
        this.second = folderInfo;
        this.third = context;
    }

    @Override
    public void run() {
        switch (mode) {
            case 1: {
                ItemAddRunnable task = (ItemAddRunnable) first;
                LauncherModel model = (LauncherModel) task.owner;
                LauncherHost current = model.mCallbacks != null ? model.mCallbacks.get() : null;
                // Binds only to the launcher the task was started for.
                if (current == null || current != task.screens) {
                    return;
                }
                ((Launcher) current).bindRestoredItems((ArrayList) third, new ArrayList(),
                        (ArrayList) second, task.pending);
                return;
            }
            case 4: {
                LauncherModel model = (LauncherModel) first;
                LauncherHost current = model.mCallbacks != null ? model.mCallbacks.get() : null;
                if (current == null || current != second) {
                    return;
                }
                Launcher launcher = (Launcher) current;
                for (Object o : (ArrayList) third) {
                    AppInfo app = (AppInfo) o;
                    launcher.updateAppIcon(app.componentName, app.iconBitmap,
                            app.title != null ? app.title.toString() : null);
                }
                return;
            }
            case 2: {
                ContentResolver resolver = (ContentResolver) first;
                Uri uri = (Uri) second;
                ArrayList<Long> screenIds = (ArrayList<Long>) third;
                // The whole table is written again: each id gets its index as rank.
                resolver.delete(uri, null, null);
                ContentValues[] values = new ContentValues[screenIds.size()];
                for (int i = 0; i < screenIds.size(); i++) {
                    ContentValues v = new ContentValues();
                    v.put("_id", screenIds.get(i));
                    v.put("screenRank", i);
                    values[i] = v;
                }
                resolver.bulkInsert(uri, values);
                return;
            }
            default: {
                ContentResolver resolver = (ContentResolver) first;
                FolderInfo2 folderInfo = (FolderInfo2) second;
                Context context = (Context) third;
                resolver.delete(FavoritesContract.getItemUri(folderInfo.id), null, null);
                resolver.delete(FavoritesContract.contentUriNoNotify, "container=?",
                        new String[]{String.valueOf(folderInfo.id)});
                synchronized (LauncherModel.sLock) {
                    LauncherModel.sItemsById.remove(folderInfo.id);
                    LauncherModel.sFolders.remove(folderInfo.id);
                    LauncherModel.sLoadedMap.remove(folderInfo.id);
                    LauncherModel.sWorkspaceItems.remove(folderInfo);
                    for (Object child : folderInfo.items) {
                        LauncherModel.sItemsById.remove(((ItemInfo) child).id);
                    }
                }
                LauncherModel.removeFolderFromPrefs(context, folderInfo);
                return;
            }
        }
    }
}
