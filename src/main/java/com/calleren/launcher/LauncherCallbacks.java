package com.calleren.launcher;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.util.Log;

import com.gardera.launcher.model.data.ItemInfo;

import compat.AppComponentInfo;
import compat.UserHandleCompat;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The loader task LauncherModel posts to its loader thread. It reads the desktop, dock and folders
 * from launcher.db and the launchable apps from the system, keeps them in LauncherModel's static
 * lists, and hands them to the launcher in steps posted to the main thread.
 *
 * The model's two loaded flags are kept here: mIsLoading is set once the workspace is in memory and
 * mAllowFastBind once the app list is; LauncherModel.stopLoader clears them so the next task reads
 * everything again.
 */
public final class LauncherCallbacks implements Runnable {
    static final String TAG = "Launcher.Loader";

    /** Items bound per posted step, so the main thread stays responsive while the desktop fills. */
    static final int ITEMS_CHUNK = 6;

    /** The workspace screen ids in their order, as last loaded. */
    public static final ArrayList<Long> sWorkspaceScreens = new ArrayList<>();

    public final LauncherModel model;
    public final Context context;
    /** Set when the task was stopped; a stopped task binds nothing more. */
    public boolean stopped;
    /** True while run() is working. */
    public boolean running;
    /** True from the start of a workspace bind until the launcher has finished it. */
    public boolean loading;

    public LauncherCallbacks(LauncherModel model, Context context, boolean stopped) {
        this.model = model;
        this.context = context;
        this.stopped = stopped;
    }

    /**
     * The model's current launcher, when it is still the one the caller started with (any launcher
     * when oldHost is null). Null once this task was stopped or the launcher changed.
     */
    public final LauncherHost resolveHost(LauncherHost oldHost) {
        synchronized (model.mLock) {
            if (stopped) {
                return null;
            }
            WeakReference<LauncherHost> ref = model.mCallbacks;
            if (ref == null) {
                return null;
            }
            LauncherHost current = ref.get();
            if (current == null || (oldHost != null && current != oldHost)) {
                return null;
            }
            return current;
        }
    }

    public final void stopLocked() {
        synchronized (this) {
            stopped = true;
            notifyAll();
        }
    }

    @Override
    public void run() {
        synchronized (model.mLock) {
            if (stopped) {
                return;
            }
            running = true;
        }
        try {
            loadAndBindWorkspace();
            if (stopped) {
                return;
            }
            loadAndBindAllApps();
        } finally {
            synchronized (model.mLock) {
                running = false;
                if (model.loaderTask == this) {
                    model.loaderTask = null;
                }
            }
        }
    }

    /**
     * Binds the page at once on the calling (main) thread from what is already loaded; the rest of
     * the workspace and the app list follow the same way.
     */
    public final void runBindSynchronousPage(int page) {
        if (page < 0) {
            throw new RuntimeException("Should not call runBindSynchronousPage() without valid page index");
        }
        if (!model.mIsLoading || !model.mAllowFastBind) {
            throw new RuntimeException("Expecting AllApps and Workspace to be loaded");
        }
        synchronized (model.mLock) {
            if (running) {
                throw new RuntimeException("Error! Background loading is already running");
            }
        }
        bindWorkspace(page);
        bindAllApps();
    }

    private void loadAndBindWorkspace() {
        if (!model.mIsLoading) {
            loadWorkspace();
            synchronized (this) {
                if (stopped) {
                    return;
                }
                model.mIsLoading = true;
            }
        }
        bindWorkspace(-1);
    }

    private void loadAndBindAllApps() {
        if (!model.mAllowFastBind) {
            loadAllApps();
            synchronized (this) {
                if (stopped) {
                    return;
                }
                model.mAllowFastBind = true;
            }
        } else {
            bindAllApps();
        }
    }

    /** Reads every row of the favorites table into the model's static lists. */
    private void loadWorkspace() {
        final ContentResolver cr = context.getContentResolver();
        final UserHandleCompat user = UserHandleCompat.myUserHandle();

        // Fills the tables from the default workspace the first time (or after a reset).
        LauncherProvider provider = AppContextHolder.provider;
        if (provider != null) {
            provider.loadDefaults(0, model.mIconCache);
        }

        final ArrayList<Long> itemsToRemove = new ArrayList<>();
        synchronized (LauncherModel.sLock) {
            LauncherModel.sWorkspaceItems.clear();
            LauncherModel.sAppWidgets.clear();
            LauncherModel.sFolders.clear();
            LauncherModel.sItemsById.clear();
            LauncherModel.sLoadedMap.clear();
            model.mItemCache.clear();

            Cursor c = cr.query(FavoritesContract.contentUri, null, null, null, null);
            if (c == null) {
                return;
            }
            try {
                final int idIndex = c.getColumnIndexOrThrow("_id");
                final int intentIndex = c.getColumnIndexOrThrow("intent");
                final int titleIndex = c.getColumnIndexOrThrow("title");
                final int iconTypeIndex = c.getColumnIndexOrThrow("iconType");
                final int iconIndex = c.getColumnIndexOrThrow("icon");
                final int iconPackageIndex = c.getColumnIndexOrThrow("iconPackage");
                final int iconResourceIndex = c.getColumnIndexOrThrow("iconResource");
                final int containerIndex = c.getColumnIndexOrThrow("container");
                final int itemTypeIndex = c.getColumnIndexOrThrow("itemType");
                final int appWidgetIdIndex = c.getColumnIndexOrThrow("appWidgetId");
                final int appWidgetProviderIndex = c.getColumnIndexOrThrow("appWidgetProvider");
                final int screenIndex = c.getColumnIndexOrThrow("screen");
                final int cellXIndex = c.getColumnIndexOrThrow("cellX");
                final int cellYIndex = c.getColumnIndexOrThrow("cellY");
                final int spanXIndex = c.getColumnIndexOrThrow("spanX");
                final int spanYIndex = c.getColumnIndexOrThrow("spanY");
                final int rankIndex = c.getColumnIndexOrThrow("rank");

                while (!stopped && c.moveToNext()) {
                    try {
                        final int itemType = c.getInt(itemTypeIndex);
                        final long id = c.getLong(idIndex);
                        final long container = c.getLong(containerIndex);
                        switch (itemType) {
                            case 0:
                            case 1: {
                                Intent intent;
                                try {
                                    intent = Intent.parseUri(c.getString(intentIndex), 0);
                                } catch (URISyntaxException | NullPointerException e) {
                                    itemsToRemove.add(id);
                                    continue;
                                }
                                ShortcutInfo2 info;
                                if (itemType == 0) {
                                    info = model.createAppItem(intent, user, context, c, iconIndex, titleIndex);
                                } else {
                                    info = LauncherModel.getShortcutInfo(model, c, context, iconTypeIndex,
                                            iconPackageIndex, iconResourceIndex, iconIndex, titleIndex, intent);
                                }
                                if (info == null) {
                                    // The app is no longer installed. Its row goes, unless the app
                                    // may only be on storage that is not mounted yet.
                                    if (itemType == 0 && !model.mExternalRemovable) {
                                        itemsToRemove.add(id);
                                    }
                                    continue;
                                }
                                info.id = id;
                                info.intent = intent;
                                info.itemType = itemType;
                                info.container = container;
                                info.screenId = c.getInt(screenIndex);
                                info.cellX = c.getInt(cellXIndex);
                                info.cellY = c.getInt(cellYIndex);
                                info.spanX = 1;
                                info.spanY = 1;
                                info.rank = c.getInt(rankIndex);
                                info.user = user;
                                if (container == -100L || container == -101L) {
                                    LauncherModel.sWorkspaceItems.add(info);
                                } else {
                                    FolderInfo2 folder = LauncherModel.getOrCreateFolder(LauncherModel.sFolders, container);
                                    folder.items.add(info);
                                }
                                LauncherModel.sItemsById.put(id, info);
                                model.queueIconToBeChecked(model.mItemCache, info, c, iconIndex);
                                break;
                            }
                            case -4:
                            case -2:
                            case 2: {
                                FolderInfo2 folderInfo = LauncherModel.getOrCreateFolder(LauncherModel.sFolders, id);
                                folderInfo.itemType = itemType;
                                folderInfo.title = c.getString(titleIndex);
                                folderInfo.id = id;
                                folderInfo.loadFlags(context);
                                folderInfo.container = container;
                                folderInfo.screenId = c.getInt(screenIndex);
                                folderInfo.cellX = c.getInt(cellXIndex);
                                folderInfo.cellY = c.getInt(cellYIndex);
                                folderInfo.spanX = 1;
                                folderInfo.spanY = 1;
                                folderInfo.rank = c.getInt(rankIndex);
                                byte[] cover = c.getInt(iconTypeIndex) == 2 ? c.getBlob(iconIndex) : null;
                                if (cover != null) {
                                    // The cover picked in the item dialog (EditDialogClickListener).
                                    folderInfo.coverBitmap = BitmapFactory.decodeByteArray(cover, 0, cover.length);
                                    folderInfo.isOpen = folderInfo.coverBitmap != null;
                                }
                                if (container == -100L || container == -101L) {
                                    LauncherModel.sWorkspaceItems.add(folderInfo);
                                } else if (container == -200L) {
                                    // Folders of the app drawer.
                                    LauncherModel.sLoadedMap.put(id, folderInfo);
                                }
                                LauncherModel.sItemsById.put(id, folderInfo);
                                LauncherModel.sFolders.put(id, folderInfo);
                                break;
                            }
                            default: {
                                // Type 4 is a system app widget; other types are the launcher's
                                // own widgets, told apart by their type.
                                final int appWidgetId = c.getInt(appWidgetIdIndex);
                                AppWidgetItemInfo widget;
                                if (itemType == 4) {
                                    String providerName = c.getString(appWidgetProviderIndex);
                                    ComponentName providerComponent = providerName == null ? null
                                            : ComponentName.unflattenFromString(providerName);
                                    widget = new AppWidgetItemInfo(appWidgetId, providerComponent);
                                } else {
                                    widget = new AppWidgetItemInfo(appWidgetId, itemType);
                                }
                                widget.id = id;
                                widget.container = container;
                                widget.screenId = c.getInt(screenIndex);
                                widget.cellX = c.getInt(cellXIndex);
                                widget.cellY = c.getInt(cellYIndex);
                                widget.spanX = c.getInt(spanXIndex);
                                widget.spanY = c.getInt(spanYIndex);
                                if (container != -100L && container != -101L) {
                                    // Widgets live only on the desktop and in the dock.
                                    itemsToRemove.add(id);
                                    continue;
                                }
                                LauncherModel.sItemsById.put(id, widget);
                                LauncherModel.sAppWidgets.add(widget);
                                break;
                            }
                        }
                    } catch (Exception e) {
                        Log.w(TAG, "Desktop items loading interrupted", e);
                    }
                }
            } finally {
                c.close();
            }

            // Items that point at a folder which is not in the table are dropped with it.
            Iterator<FolderInfo2> folders = LauncherModel.sFolders.values().iterator();
            while (folders.hasNext()) {
                FolderInfo2 folder = folders.next();
                if (folder.itemType == -4 && LauncherModel.sItemsById.get(folder.id) != folder) {
                    for (Object child : folder.items) {
                        ItemInfo childInfo = (ItemInfo) child;
                        itemsToRemove.add(childInfo.id);
                        LauncherModel.sItemsById.remove(childInfo.id);
                    }
                    folders.remove();
                }
            }
        }

        for (Long id : itemsToRemove) {
            cr.delete(FavoritesContract.getItemUri(id), null, null);
        }

        // Every desktop item's screen must be in the screens table; the table is filled from the
        // items when it lacks one, as after the default workspace was loaded.
        ArrayList<Long> screens = new ArrayList<>(LauncherModel.getScreenIdOrder(context).values());
        ArrayList<Long> missing = new ArrayList<>();
        synchronized (LauncherModel.sLock) {
            for (ItemInfo item : LauncherModel.sWorkspaceItems) {
                if (item.container == -100L && !screens.contains(item.screenId) && !missing.contains(item.screenId)) {
                    missing.add(item.screenId);
                }
            }
            for (Object o : LauncherModel.sAppWidgets) {
                ItemInfo item = (ItemInfo) o;
                if (item.container == -100L && !screens.contains(item.screenId) && !missing.contains(item.screenId)) {
                    missing.add(item.screenId);
                }
            }
        }
        if (!missing.isEmpty()) {
            Collections.sort(missing);
            screens.addAll(missing);
            LauncherModel.updateWorkspaceScreenOrder(context, screens);
        }
        synchronized (LauncherModel.sLock) {
            sWorkspaceScreens.clear();
            sWorkspaceScreens.addAll(screens);
        }
    }

    /**
     * Posts the workspace to the launcher: first the clearing and the screens, then the folders,
     * the items in steps (the page being shown first), and finally the end of the bind.
     */
    private void bindWorkspace(final int synchronizeBindPage) {
        final LauncherHost oldHost = resolveHost(null);
        if (oldHost == null) {
            Log.w(TAG, "LoaderTask running with no launcher");
            return;
        }
        final ArrayList<ItemInfo> items = new ArrayList<>();
        final HashMap<Long, FolderInfo2> folders = new HashMap<>();
        final ArrayList<Long> screens = new ArrayList<>();
        synchronized (LauncherModel.sLock) {
            items.addAll(LauncherModel.sWorkspaceItems);
            for (Object widget : LauncherModel.sAppWidgets) {
                items.add((ItemInfo) widget);
            }
            folders.putAll(LauncherModel.sFolders);
            screens.addAll(sWorkspaceScreens);
        }
        final long currentScreen = synchronizeBindPage >= 0 && synchronizeBindPage < screens.size()
                ? screens.get(synchronizeBindPage) : (screens.isEmpty() ? -1L : screens.get(0));
        // Dock items and the shown page first, then the other pages in screen order.
        Collections.sort(items, new Comparator<ItemInfo>() {
            @Override
            public int compare(ItemInfo a, ItemInfo b) {
                int ra = rankOf(a);
                int rb = rankOf(b);
                if (ra != rb) {
                    return ra < rb ? -1 : 1;
                }
                int sa = screens.indexOf(a.screenId);
                int sb = screens.indexOf(b.screenId);
                if (sa != sb) {
                    return sa < sb ? -1 : 1;
                }
                if (a.cellY != b.cellY) {
                    return a.cellY < b.cellY ? -1 : 1;
                }
                return a.cellX < b.cellX ? -1 : (a.cellX == b.cellX ? 0 : 1);
            }

            private int rankOf(ItemInfo info) {
                if (info.container == -101L) {
                    return 0;
                }
                return info.screenId == currentScreen ? 1 : 2;
            }
        });

        loading = true;
        model.runOnWorker(new DeferredActionRunnable(14, this, oldHost));
        model.runOnWorker(new AppListLoadTask(this, oldHost, screens, 2));
        model.runOnWorker(new DeferredActionRunnable(10, (Launcher) oldHost, folders));
        for (int start = 0; start < items.size(); start += ITEMS_CHUNK) {
            int count = Math.min(ITEMS_CHUNK, items.size() - start);
            model.runOnWorker(new WidgetBindRunnable(this, oldHost, items, start, count));
        }
        boolean isUpgradePath = false;
        LauncherProvider provider = AppContextHolder.provider;
        if (provider != null) {
            isUpgradePath = provider.wasUpgraded();
            if (isUpgradePath) {
                provider.clearUpgradeFlags();
            }
        }
        model.runOnWorker(new LauncherRunnable(1, this, oldHost, isUpgradePath));
    }

    /** Reads the launchable apps of the device and binds them to the drawer. */
    private void loadAllApps() {
        final LauncherHost oldHost = resolveHost(null);
        if (oldHost == null) {
            Log.w(TAG, "LoaderTask running with no launcher (loadAllApps)");
            return;
        }
        // Marks a load in progress; the bind clears it again.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("load_allApps_fail", true).apply();
        final UserHandleCompat user = UserHandleCompat.myUserHandle();
        List<AppComponentInfo> apps = model.mPackageInfoCache.getComponents(null, user);
        AppListModel list = model.mDataModel;
        final ArrayList added;
        synchronized (list) {
            list.clear();
            for (AppComponentInfo info : apps) {
                if (stopped) {
                    return;
                }
                list.add(list.newAppInfo(context, info, user));
            }
            added = new ArrayList(list.added);
            list.added.clear();
        }
        model.runOnWorker(new AppListLoadTask(this, oldHost, added, 1));
        // The T9 search finds apps by the keypad digits of their labels.
        for (AppComponentInfo info : apps) {
            String packageName = info.getComponentName().getPackageName();
            LauncherModel.updateBillingForPackage(context, packageName, false);
            LauncherModel.updateBillingForPackage(context, packageName, true);
        }
    }

    /** Binds the app list already in memory. */
    private void bindAllApps() {
        final LauncherHost oldHost = resolveHost(null);
        if (oldHost == null) {
            return;
        }
        final ArrayList apps;
        AppListModel list = model.mDataModel;
        synchronized (list) {
            apps = new ArrayList(list.data);
        }
        model.runOnWorker(new AppListLoadTask(this, oldHost, apps, 0));
    }
}
