/*
 * Keeps the launcher's shared in-memory model of workspace items, folders and widgets in static
 * maps guarded by sLock, and sends favorites and screen writes through one background loader
 * thread. Because that thread has a single handler, writes run in the order they were posted. The
 * static helpers build content values on the calling thread and then post a task to loaderHandler.
 * Lookups such as findSpaceForItem first wait for the loader to drain. Instances start and stop
 * the loader task, react to package, storage, locale, configuration, search and clock broadcasts,
 * and build shortcut items. Their icons come from theme files, package resources, stored blobs or
 * a fallback bitmap.
 */
package com.calleren.launcher;

import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.widget.TextView;

import com.ironsource.sdk.mediation.R;
import com.gardera.launcher.model.ModelWriterLib;
import com.gardera.launcher.model.data.ItemInfo;
import com.gardera.launcher.model.data.WorkspaceItemInfo;
import com.gardera.launcher.util.ContentWriter;
import com.gardera.launcher.widget.WidgetsModel;
import com.umeng.analytics.MobclickAgent;

import app.util2.MathStringUtils;
import app.util3.LauncherFiles;
import app.util3.LocaleStrings;
import icons.BitmapInfo;
import prefs.PrefsHelper;
import compat.AppComponentInfo;
import compat.AppListManager;
import compat.UserHandleCompat;
import usermanager.UserManagerCompat;
import t7.KeywordUtils;
import app.prefs.PrefsUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.TreeMap;

public class LauncherModel extends BroadcastReceiver implements ModelWriterLib {
    static final String TAG = "Launcher.Model";

    /**
     * A single background thread, started in the static block below, so every task posted through
     * loaderHandler runs one at a time in posting order.
     */
    public static final HandlerThread loaderThread = new HandlerThread("launcher-loader");
    public static final Handler loaderHandler;

    static {
        loaderThread.start();
        // The handler is bound to the loader thread's looper, so it can only be created after
        // start(); a thread that isn't running has no looper yet.
        loaderHandler = new Handler(loaderThread.getLooper());
    }

    /**
     * Cleared at the start of each startLoader call.
     */
    public static final ArrayList pendingBindQueue = new ArrayList<>();

    /**
     * Lock for the static item collections; updateWorkspaceItem and bindWorkspaceAndWidgets take
     * it before touching sItemsById, sWorkspaceItems or sAppWidgets.
     */
    public static final Object sLock = new Object();

    /**
     * Model items by database id; checkItemInfo and updateWorkspaceItem compare incoming items
     * against the entry here.
     */
    public static final HashMap<Long, ItemInfo> sItemsById = new HashMap<>();
    /**
     * Items whose container is -100 or -101; updateWorkspaceItem adds and removes entries to keep
     * that rule.
     */
    public static final ArrayList<ItemInfo> sWorkspaceItems = new ArrayList<>();
    public static final ArrayList sAppWidgets = new ArrayList<>();
    /**
     * Folders by id; notifyHiddenApps reads a clone so it can iterate while other code changes the
     * map.
     */
    public static final HashMap<Long, FolderInfo2> sFolders = new HashMap<>();
    public static final HashMap sLoadedMap = new HashMap<>();

    // appWidget information
    public static final WidgetsModel sWidgetsModel = new WidgetsModel();

    public static final HashMap sComponentToAppMap = new HashMap<>();
    public static final ArrayList sPendingItems = new ArrayList<>();
    public static boolean sIsNotified = false;

    // for packageIcons
    public static final HashMap<String, String> sIconRemap = new HashMap<>();

    static {
        sIconRemap.put("desktop_theme", "wp_desktop_theme");
        sIconRemap.put("launcher_setting", "wp_launcher_setting");
        sIconRemap.put("desktop_tool_box", "wp_ic_tool_box");
        sIconRemap.put("ic_add_icons", "wp_ic_add_icon");
        sIconRemap.put("ic_themed_icon", "wp_ic_themed_icon");
        sIconRemap.put("l_allapps", "wp_allapps");
        sIconRemap.put("all_apps_button_icon", "wp_allapps");
        sIconRemap.put("l_theme_sms", "wp_theme_sms");
        sIconRemap.put("l_theme_phone", "wp_theme_phone");
        sIconRemap.put("l_theme_camera", "wp_theme_camera");
        sIconRemap.put("l_theme_browser", "wp_theme_browser");
        sIconRemap.put("l_theme_gallery", "wp_theme_gallery");
        sIconRemap.put("l_theme_contacts", "wp_theme_contacts");
        sIconRemap.put("l_theme_downloads", "wp_theme_downloads");
        sIconRemap.put("l_theme_clock", "wp_theme_clock");
        sIconRemap.put("l_theme_calendar", "wp_theme_calendar");
        sIconRemap.put("l_theme_calculator", "wp_theme_calculator");
        sIconRemap.put("l_theme_email", "wp_theme_email");
        sIconRemap.put("l_theme_settings", "wp_theme_settings");
    }

    public static final SortComparator sSmallCache = new SortComparator(4);
    public static final SortComparator sLargeCache = new SortComparator(5);

    /**
     * Current loader task; startLoader replaces it and stopLoader and cancelLoader stop it, all
     * under mLock.
     */
    public LauncherCallbacks loaderTask;
    public boolean mHasLoaded;
    /**
     * Volatile because waitForLoader sets it on the caller's thread while the loader thread may
     * read it.
     */
    public volatile boolean mStopped;
    public boolean mIsLoading;
    public boolean mAllowFastBind;
    /**
     * Weak so the model does not keep the launcher host alive; every use checks both the reference
     * and its referent for null.
     */
    public WeakReference<LauncherHost> mCallbacks;
    public Bitmap mDefaultIcon;
    public final Object mLock = new Object();
    /**
     * Deferred-work queue used by runOnWorker; it drains on the message queue of the thread that
     * built the model.
     */
    public final LauncherActionQueue mWorker;
    /**
     * Shortcut-to-icon-blob entries collected by queueIconToBeChecked.
     */
    public final HashMap<ItemInfo, byte[]> mItemCache;
    public boolean mIsAndroidN;
    public boolean mIsAndroidS;
    public boolean mIsUnity;
    /**
     * mThemeKeys is parallel to mRoundThemeValues and mThemeValues: a key found at index i is
     * replaced by entry i of the chosen array.
     */
    public final String[] mThemeKeys = new String[]{"desktop_theme", "launcher_setting"};
    public final String[] mRoundThemeValues = new String[]{"theme_round_theme", "theme_round_launcher_setting"};
    public final String[] mThemeValues = new String[]{"desktop_theme", "launcher_setting"};
    /**
     * Read once at construction; queueIconToBeChecked only records icons when this is true.
     */
    public final boolean mExternalRemovable;
    public final AppContextHolder mApp;
    public final AppListModel mDataModel;
    public final ThemeIconProvider mIconCache;
    public AppListManager mPackageInfoCache;
    public final UserManagerCompat mSettingsCache;
    public int mMcc;
    public final String mThemePackage;

    public LauncherModel(AppContextHolder app, ThemeIconProvider iconCache) {
        // The worker queue is built by hand: a pending list, the current thread's message queue
        // and a handler that drains it. So the model must be constructed on a thread that has a
        // looper, or Looper.myQueue() has nothing to return.
        LauncherActionQueue mWorker0 = new LauncherActionQueue();
        mWorker0.pending = new LinkedList();
        mWorker0.messageQueue = Looper.myQueue();
        mWorker0.handler = new QueueDrainHandler(mWorker0);
        mWorker = mWorker0;
        mItemCache = new HashMap<>();

        mIsAndroidN = false;
        mIsAndroidS = false;
        mIsUnity = false;

        final Context context = AppContextHolder.sContext;
        this.mExternalRemovable = Environment.isExternalStorageRemovable();

        this.mApp = app;
        AppListModel dataModel = new AppListModel();
        // The data and added lists are pre-sized to 42 entries; removed and modified start at the
        // default capacity.
        dataModel.data = new ArrayList<>(42);
        dataModel.added = new ArrayList<>(42);
        dataModel.removed = new ArrayList<>();
        dataModel.modified = new ArrayList<>();
        dataModel.iconCache = iconCache;
        this.mDataModel = dataModel;

        this.mIconCache = iconCache;
        mPackageInfoCache = AppListManager.getInstance(context);

        mSettingsCache = UserManagerCompat.getInstance(context);

        // The mobile country code is kept so onReceive can reload only when a configuration change
        // actually alters it.
        mMcc = context.getResources().getConfiguration().mcc;
        mThemePackage = PrefsUtil.getThemeFileName(context);
        final String themePackageName = PrefsUtil.getThemePackageName(context);
        // At most one of the three theme flags is set. The comparisons are exact and chained with
        // else-if, so any other theme package name leaves all three false.
        if (TextUtils.equals("com.calleren.launcher.androidN_1", themePackageName)) {
            mIsAndroidN = true;
        } else if (TextUtils.equals("com.calleren.launcher.android.S", themePackageName)) {
            mIsAndroidS = true;
        } else if (TextUtils.equals("com.calleren.launcher.android.S.unity", themePackageName)) {
            mIsUnity = true;
        }

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // commit() writes the flag synchronously before the constructor returns, unlike apply().
        sharedPreferences.edit().putInt("bindAllApps_calback_null", 1).commit();
    }

    /* Begin wrapper methods around the internal static LauncherModel data */
    public static void removeFolderFromPrefs(Context context, FolderInfo2 folderInfo) {
        // Clears every preference that records this folder: cover list, most-used list, toolbox
        // list, classify info, icon color and preview icon. The keep flags let a caller preserve
        // the cover and most-used entries.
        if (!folderInfo.keepCover) {
            FolderInfo2.removeFromCoverList(context, folderInfo.id);
        }
        if (!folderInfo.keepMostUse) {
            long id = folderInfo.id;
            String sharedPrefsKey = "pref_folder_mostuse_key";
            String mostuse = PreferenceManager.getDefaultSharedPreferences(context).getString(sharedPrefsKey, "");
            final String prefix = ":";
            final String postfix = ";";
            // The most-used list stores ids as ":id;" runs, so id 12 is removed by deleting ":12;"
            // from, say, ":3;:12;:40;", leaving ":3;:40;".
            if (mostuse.contains(prefix + id + postfix)) {
                mostuse = mostuse.replace(prefix + id + postfix, "");
                PrefsHelper.getInstance(context).putString(PrefsHelper.getPrefsName(context), sharedPrefsKey, mostuse);
            }
        }
        if (folderInfo.isToolbox) {
            long id = folderInfo.id;
            String sharedPrefsKey = "pref_folder_toolbox_key";
            String t = PreferenceManager.getDefaultSharedPreferences(context).getString(sharedPrefsKey, "");
            final String prefix = ":";
            final String postfix = ";";
            // The toolbox list uses the same ":id;" encoding as the most-used list.
            if (t.contains(prefix + id + postfix)) {
                t = t.replace(prefix + id + postfix, "");
                PrefsHelper.getInstance(context).putString(PrefsHelper.getPrefsName(context), sharedPrefsKey, t);
            }
        }
        long id = folderInfo.id;
        String sharedPrefsKey = "pref_folder_classify_info";
        String t = PreferenceManager.getDefaultSharedPreferences(context).getString(sharedPrefsKey, "");
        String prefix = ";;";
        String postfix = ";:";
        // Classify entries are marked ";;id;:". The string is rewritten only when this folder's
        // marker is present. It is split on ";:", every piece containing the folder title is
        // dropped, and the kept pieces are rejoined with ";:" after each.
        if (t.contains(prefix + id + postfix)) {
            String[] split  = t.split("\\;:");
            StringBuilder sb = new StringBuilder();
            for(int i=0; i<split.length; i++) {
                if(split[i].contains(folderInfo.title)) {
                    split[i] = "";
                    continue;
                }
                sb.append(split[i]);
                sb.append(postfix);
            }
            t = new String(sb);
            PrefsHelper.getInstance(context).putString(PrefsHelper.getPrefsName(context), sharedPrefsKey, t);
        }
        long id1 = folderInfo.id;
        // Both the color key and the preview key are named "folder_icon_color_" plus the id, for
        // example "folder_icon_color_12", but they are removed from two different preference
        // files.
        String sharedPrefsKey_folder = "folder_icon_color_" + id1;
        PrefsHelper.getInstance(context).remove(PrefsHelper.getPrefsName(context), sharedPrefsKey_folder);
        PrefsHelper.getInstance(context).remove("pref_folder_preview_icon", sharedPrefsKey_folder);
    }

    /**
     * Sends the ids and the remaining contents of every folder that holds one of the hidden apps.
     */
    public static void notifyHiddenApps(Context context, String apps, boolean restart) {
        if (apps == null || apps.isEmpty()) {
            return;
        }
        // Iterates a shallow clone so changes to sFolders during the scan cannot break the loop;
        // the FolderInfo2 objects themselves are still shared.
        HashMap<Long, FolderInfo2> folders = (HashMap<Long, FolderInfo2>) sFolders.clone();
        ArrayList<Integer> intL = new ArrayList<>();
        ArrayList<ArrayList<ComponentName>> temp = new ArrayList<>();

        // The hide setting is consulted only when restarting. When it is off during a restart,
        // only folders in container -200 are scanned.
        boolean isShowHidden = restart && !PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("pref_hide_apps_system_wide", true);
        for (FolderInfo2 folderInfo : folders.values()) {
            // Type -4 is what getOrCreateFolder gives placeholder folders, and those are skipped.
            if (folderInfo.itemType == -4) continue;
            if (isShowHidden && folderInfo.container != -200L) {
                continue;
            }
            Iterator iterator = folderInfo.items.iterator();
            ArrayList<ComponentName> components = new ArrayList<>();
            boolean contain = false;
            while (iterator.hasNext()) {
                WorkspaceItemInfo info = (ShortcutInfo2) iterator.next();
                try {
                    // apps is a ";"-separated list that needs a trailing ";". Prefixing ";" lets
                    // the first entry match too. With apps "a.b;c.d/.Main;", a child in package
                    // a.b matches ";a.b;", and a child whose flattened component is "c.d/.Main"
                    // matches the second entry.
                    if (!(";" + apps).contains(";" + info.intent.getComponent().getPackageName() + ";") &&
                            !(";" + apps).contains(";" + info.intent.getComponent().flattenToString() + ";")) {
                        // Children that are not hidden are kept, so the broadcast carries what
                        // each affected folder will still hold.
                        components.add(info.intent.getComponent());
                    } else {
                        contain = true;
                    }
                } catch (Exception e) {}
            }
            if (contain) {
                // The folder id is narrowed to int for the integer list extra, and index i of the
                // ids pairs with index i of the contents list.
                intL.add((int) folderInfo.id);
                temp.add(components);
            }
        }
        if (!intL.isEmpty()) {
            Intent intent = new Intent("com.calleren.launcher.ACTION_HIDE_APPS_CHANGE");
            intent.putIntegerArrayListExtra("extra_hide_apps_change_folder_ids", intL);
            intent.putExtra("extra_hide_apps_change_folder_contents", temp);
            // Limited to the launcher's own package so only its receivers get the folder changes.
            intent.setPackage("com.calleren.launcher");
            context.sendBroadcast(intent);
        }
    }

    /**
     * Removes the workspace items of the hidden packages
     */
    public static void removeItemsForPackage(Context context, String packageName) {
        if (packageName == null || packageName.isEmpty()) {
            return;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Nothing is removed when system-wide hiding is off; the setting defaults to on.
        boolean r = prefs.getBoolean("pref_hide_apps_system_wide", true);
        if (!r) {
            return;
        }
        boolean isFinded = false;
        // A snapshot is iterated because deleteItemFromDatabase only posts work to the loader
        // thread, which may change the shared list meanwhile.
        ArrayList<ItemInfo> shortCuts = (ArrayList<ItemInfo>) sWorkspaceItems.clone();
        for (ItemInfo info : shortCuts) {
            if (info instanceof ShortcutInfo2) {
                Intent intent = ((ShortcutInfo2) info).intent;
                if (intent != null) {
                    ComponentName cn = intent.getComponent();
                    // packageName is tested with contains(), so it can hold several package names;
                    // any item whose package name is a substring of it is deleted.
                    if (cn != null && packageName.contains(cn.getPackageName())) {
                        deleteItemFromDatabase(context, info);
                        isFinded = true;
                    }
                }
            }
        }
        // Records whether anything was deleted, so the stored restart flag is false when no
        // workspace shortcut matched.
        PrefsHelper.getInstance(context).putBoolean(PrefsHelper.getPrefsName(context), "pref_hide_apps_launcher_is_restart", isFinded);
    }

    public static void runOnLoaderThread(Runnable r) {
        // Posting order is run order, because the loader has a single thread and a single handler.
        loaderHandler.post(r);
    }

    public static boolean shortcutExists(Context context, String title, Intent intent) {
        final ContentResolver cr = context.getContentResolver();
        Uri uri = FavoritesContract.contentUri;
        boolean result = false;
        // A row matches only when both the title and the intent's URI form (toUri(0)) are equal.
        // An intent with the same component but different extras therefore counts as a different
        // shortcut.
        Cursor c = cr.query(uri, new String[] { "title", "intent" },
                "title=? and intent=?", new String[] { title, intent.toUri(0) }, null);
        try {
            // Any failure during the lookup is reported through the analytics agent and treated as
            // not found.
            result = c.moveToFirst();
        } catch (Exception e) {
            MobclickAgent.reportError(context, "LauncherModel.shortcutExists " + e.getMessage());
        } finally {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
        return result;
    }

    /**
     * Keeps the list of desktop and hotseat items in step with the container of the model item.
     */
    public static void updateWorkspaceItem(long id, ItemInfo info, StackTraceElement[] stack) {
        if (info == null) {
            return;
        }

        synchronized (sLock) {
            // The item is compared with the model first; a mismatch only builds an error and does
            // not stop the update.
            checkItemInfo(id, info, stack);
            long container = info.container;
            // Any container other than -100 or -101 must be a known folder id; otherwise only a
            // log entry is written.
            if (container != -100L && container != -101L) {
                HashMap<Long, FolderInfo2> folders = sFolders;
                if (folders != null && !folders.containsKey(container)) {
                    // Adding this to a folder that doesn't exist.
                    Log.e(TAG, "item: " + info + " container being set to: " + info.container + ", not in the list of folders");
                }
            }
            HashMap<Long, ItemInfo> itemsById = sItemsById;
            if (itemsById != null) {
                ArrayList<ItemInfo> workspaceItems = sWorkspaceItems;
                if (workspaceItems != null) {
                    // Membership is decided from the model's own item for this id, not from the
                    // passed info, so the list always holds the instances stored in sItemsById.
                    ItemInfo modelItem = itemsById.get(id);
                    if (modelItem != null) {
                        long modelContainer = modelItem.container;
                        if (modelContainer != -100L && modelContainer != -101L) {
                            workspaceItems.remove(modelItem);
                        } else {
                            int type = modelItem.itemType;
                            // Only types -4, 0, 1 and 2 belong in the list, and contains() stops
                            // the same instance from being added twice.
                            if ((type == -4 || type == 0 || type == 1 || type == 2)
                                    && !workspaceItems.contains(modelItem)) {
                                workspaceItems.add(modelItem);
                            }
                        }
                    }
                }
            }
        }
    }

    public static void updateItemInDatabase(Context context, final ItemInfo info) {
        final ContentWriter writer = new ContentWriter(context);
        // Values are gathered on the calling thread before the post, and the stack is captured
        // here so a later mismatch report points at the caller instead of the loader thread.
        info.onAddToDatabase(writer);
        final long itemId = info.id;
        final Uri uri = FavoritesContract.getItemUri(itemId);
        final ContentResolver resolver = context.getContentResolver();
        final StackTraceElement[] stack = (new Throwable()).getStackTrace();

        runOnLoaderThread(new ItemUpdateTask(itemId, writer, resolver, uri, context, info, stack));
    }

    public static void updateItemValues(Context context, ContentValues values, ItemInfo info) {
        final ContentWriter writer = new ContentWriter(values, context);
        final long itemId = info.id;
        final Uri uri = FavoritesContract.getItemUri(itemId);
        final ContentResolver resolver = context.getContentResolver();
        final StackTraceElement[] stack = (new Throwable()).getStackTrace();

        runOnLoaderThread(new ContentUpdateTask(itemId, values, resolver, uri, writer, context, info, stack));
    }

    /** Update the order of the screens in the workspace */
    public static void updateWorkspaceScreenOrder(Context context, ArrayList<Long> screens) {
        // Copies the list so the caller can keep changing its own list after this returns.
        final ArrayList<Long> screensCopy = new ArrayList<>(screens);
        final ContentResolver resolver = context.getContentResolver();
        final Uri contentUri = ScreenUris.contentUri;
        // Remove any negative screen ids -- they aren't valid in the database
        final Iterator<Long> iterator = screensCopy.iterator();
        while (iterator.hasNext()) {
            // Negative ids are dropped before the write, for example [3, -1, 5] becomes [3, 5].
            if (iterator.next() < 0L) {
                iterator.remove();
            }
        }
        runOnLoaderThread(new ModelCallback(resolver, contentUri, screensCopy, 2));
    }

    public static ArrayList getItemsForComponent(LauncherModel model, ComponentName name) {
        // Searches every item in sItemsById, including children of folders, through
        // filterItemInfos.
        LauncherDelegate matcher = new LauncherDelegate(name, 3);
        return filterItemInfos(sItemsById.values(), matcher);
    }

    /**
     * Builds a shortcut from a favorites row, loading its icon from the theme files, the icon
     * resource, the cursor blob or the fallback icon.
     */
    public static ShortcutInfo2 getShortcutInfo(LauncherModel model, Cursor c, Context context, int iconTypeIndex,
            int iconPackageIndex, int iconResourceIndex, int iconIndex, int titleIndex, Intent intent) {
        ShortcutInfo2 info = new ShortcutInfo2();
        info.title = c.getString(titleIndex);
        int iconType = c.getInt(iconTypeIndex);
        boolean isUnity = model.mIsUnity;
        boolean isAndroidN = model.mIsAndroidN;
        Bitmap icon;
        // Icon type 0 loads from the theme files or a package resource, type 1 decodes the stored
        // blob, and any other value uses the fallback icon.
        if (iconType != 0) {
            if (iconType != 1) {
                icon = model.getFallbackIcon();
                info.usingFallbackIcon = true;
                info.customIcon = false;
            } else {
                Bitmap cursorIcon = getIconFromCursor(context, iconIndex, c);
                if (cursorIcon == null) {
                    icon = model.getFallbackIcon();
                    info.customIcon = false;
                    info.usingFallbackIcon = true;
                } else {
                    // Stored icons get the shape of the active theme: normalized for the N theme,
                    // masked for the unity theme, and unchanged otherwise.
                    icon = isAndroidN ? Utilities2.normalizeIconShape(context, cursorIcon)
                            : isUnity ? Utilities2.applyShapeMask(context, cursorIcon) : cursorIcon;
                    info.customIcon = true;
                }
            }
        } else {
            String packageName = c.getString(iconPackageIndex);
            String resourceName = c.getString(iconResourceIndex);
            PackageManager packageManager = context.getPackageManager();
            info.customIcon = false;
            String themeName = model.mThemePackage;
            icon = null;
            if (!TextUtils.isEmpty(themeName)) {
                // The internal theme directory wins; the external one is only tried when the
                // internal path does not exist.
                String themePath = LauncherFiles.getInternalThemeDir() + themeName;
                File themeDir = new File(themePath);
                if (!themeDir.exists()) {
                    themePath = LauncherFiles.getExternalThemeDir() + themeName;
                    themeDir = new File(themePath);
                }
                Uri data = intent.getData();
                // Theme files replace only the built-in shortcuts whose intent data host is one of
                // the six listed. All other shortcuts, and any theme file that is missing, fall
                // through to the resource lookup.
                if (data != null && data.getHost() != null && themeDir.exists()) {
                    String iconPath;
                    switch (data.getHost()) {
                        case "kk_launcher_custompageview":
                            iconPath = MathStringUtils.concatenate(themePath, "/allapps.png");
                            break;
                        case "kk_usage_data":
                            iconPath = MathStringUtils.concatenate(themePath, "/ic_tool_box_data_usage.png");
                            break;
                        case "kk_apps_manager":
                            iconPath = MathStringUtils.concatenate(themePath, "/ic_tool_box_app_manage.png");
                            break;
                        case "kk_help":
                            iconPath = MathStringUtils.concatenate(themePath, "/ic_user_guide.png");
                            break;
                        case "kk_setting":
                            iconPath = MathStringUtils.concatenate(themePath, "/setting.png");
                            break;
                        case "kk_theme":
                            iconPath = MathStringUtils.concatenate(themePath, "/desktop_theme.png");
                            break;
                        default:
                            iconPath = null;
                            break;
                    }
                    if (iconPath != null && LauncherFiles.fileExists(iconPath)) {
                        info.bitmapInfo = BitmapInfo.fromBitmap(
                                Utilities2.drawableToBitmap(new BitmapDrawable(iconPath), context));
                        // Returns early with bitmapInfo set; iconBitmap is left unset on this
                        // path.
                        return info;
                    }
                }
            }
            try {
                // A missing package or resource throws, and the outer catch sends the code on to
                // the stored blob and then the fallback icon.
                Resources resources = packageManager.getResourcesForApplication(packageName);
                if (resources != null) {
                    boolean useThemeToolIcons = Utilities2.sUseThemeToolIcons;
                    ThemeIconProvider iconCache = model.mIconCache;
                    // Built-in tool icons, matched by substring of the resource name, are
                    // recolored unless either global tool-icon flag is set.
                    if (!useThemeToolIcons && !Utilities2.sUseOriginalToolIcons
                            && (resourceName.contains("ic_tool_box_app_manage")
                            || resourceName.contains("ic_tool_box_data_usage")
                            || resourceName.contains("ic_user_guide") || resourceName.contains("tnine_search")
                            || resourceName.contains("icon_round_corner")
                            || resourceName.contains("ic_auto_folder") || resourceName.contains("hide_app"))) {
                        // Built-in tool icons are tinted with the primary color
                        ThemedIconRequest request = new ThemedIconRequest();
                        request.title = info.title;
                        Drawable drawable = iconCache.getFullResIcon(resources,
                                resources.getIdentifier(resourceName, null, null));
                        // The primary-color tint applies to every theme except the wallpaper
                        // adapter. For that theme the untinted bitmap is marked as the original,
                        // so applyTheme adapts it.
                        if (!TextUtils.equals("com.calleren.launcher.wallpaper_adapter", iconCache.themePackage)) {
                            drawable.setColorFilter(new PorterDuffColorFilter(context.getResources()
                                    .getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN));
                        }
                        request.icon = info.iconBitmap = Utilities2.drawableToBitmap(drawable, context);
                        if (TextUtils.equals("com.calleren.launcher.wallpaper_adapter", iconCache.themePackage)) {
                            request.originalIcon = info.iconBitmap;
                            request.adapted = true;
                        }
                        iconCache.applyTheme(request, false);
                        Bitmap themedIcon = request.icon;
                        // When theming yields null, icon stays null and the blob and fallback
                        // steps below supply one.
                        if (themedIcon != null) {
                            info.iconBitmap = themedIcon;
                            icon = themedIcon;
                        }
                    } else {
                        boolean loadResource = true;
                        if (TextUtils.equals("com.calleren.launcher.wallpaper_adapter", iconCache.themePackage)) {
                            ThemedIconRequest request = new ThemedIconRequest();
                            // The resource name is stripped of its drawable prefix, then of its
                            // mipmap prefix, to find a remap. For example "…:drawable/l_allapps"
                            // becomes "wp_allapps", which is then reloaded as a drawable of the
                            // launcher package.
                            String mapped = sIconRemap.get(resourceName.replace("com.calleren.launcher:drawable/", ""));
                            if (TextUtils.isEmpty(mapped)) {
                                mapped = sIconRemap.get(resourceName.replace("com.calleren.launcher:mipmap/", ""));
                            }
                            if (!TextUtils.isEmpty(mapped)) {
                                resourceName = "com.calleren.launcher:drawable/" + mapped;
                                Intent.ShortcutIconResource iconResource = new Intent.ShortcutIconResource();
                                // The remapped resource is stored on the item, so later reloads
                                // use the adapted drawable.
                                info.iconResource = iconResource;
                                iconResource.packageName = packageName;
                                iconResource.resourceName = resourceName;
                                Drawable drawable = iconCache.getFullResIcon(resources,
                                        resources.getIdentifier(resourceName, null, null));
                                CharSequence title = info.title;
                                Bitmap themedIcon = Utilities2.drawableToBitmap(
                                        iconCache.getThemedDrawable(title == null ? "" : title.toString(), drawable),
                                        context);
                                try {
                                    request.icon = themedIcon;
                                    request.originalIcon = themedIcon;
                                    request.adapted = true;
                                    request.title = "";
                                    iconCache.applyTheme(request, false);
                                    Bitmap result = request.icon;
                                    if (result != themedIcon) {
                                        themedIcon = result;
                                    }
                                    // A themed bitmap returns at once. If applyTheme leaves null,
                                    // this branch continues and still loads the remapped resource
                                    // below.
                                    if (themedIcon != null) {
                                        info.bitmapInfo = BitmapInfo.fromBitmap(themedIcon);
                                        info.iconBitmap = themedIcon;
                                        return info;
                                    }
                                } catch (Exception e) {
                                    // If theming throws, the unthemed bitmap is kept and the
                                    // second resource load is skipped.
                                    icon = themedIcon;
                                    loadResource = false;
                                }
                            }
                        } else if (isAndroidN) {
                            String[] themeKeys = model.mThemeKeys;
                            for (int i = 0; i < themeKeys.length; i++) {
                                // Only the first matching key is replaced. For the N theme,
                                // "desktop_theme" in the name becomes "theme_round_theme".
                                if (resourceName.contains(themeKeys[i])) {
                                    resourceName = resourceName.replace(themeKeys[i], model.mRoundThemeValues[i]);
                                    break;
                                }
                            }
                        } else if (model.mIsAndroidS || isUnity) {
                            String[] themeKeys = model.mThemeKeys;
                            for (int i = 0; i < themeKeys.length; i++) {
                                if (resourceName.contains(themeKeys[i])) {
                                    resourceName = resourceName.replace(themeKeys[i], model.mThemeValues[i]);
                                    break;
                                }
                            }
                        }
                        if (loadResource) {
                            try {
                                Drawable drawable = iconCache.getFullResIcon(resources,
                                        resources.getIdentifier(resourceName, null, null));
                                ThemedIconRequest request = new ThemedIconRequest();
                                // The cast assumes a bitmap drawable; any other drawable, or a
                                // missing resource, lands in the empty catch and leaves icon null.
                                request.icon = ((BitmapDrawable) drawable).getBitmap();
                                iconCache.applyTheme(request, true);
                                icon = request.icon;
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }
            } catch (Exception ignored) {
            }
            // The last resorts run in order: the stored blob first, then a fallback bitmap flagged
            // on the item.
            if (icon == null) {
                icon = getIconFromCursor(context, iconIndex, c);
            }
            if (icon == null) {
                icon = model.getFallbackIcon();
                info.usingFallbackIcon = true;
            }
        }
        info.bitmapInfo = BitmapInfo.fromBitmap(icon);
        return info;
    }

    public static FolderInfo2 getOrCreateFolder(HashMap<Long, FolderInfo2> folders, long id) {
        // Creates a placeholder folder of type -4 on first use, so rows that name a folder before
        // the folder itself is read still find an object to attach to.
        FolderInfo2 folderInfo = folders.get(id);

        if (folderInfo == null) {
            folderInfo = new FolderInfo2();
            folderInfo.itemType = -4;
            folders.put(id, folderInfo);
        }

        return folderInfo;
    }

    /**
     * Loads the workspace screens db into a map of Rank -> ScreenId
     */
    public static TreeMap<Integer, Long> getScreenIdOrder(Context context) {
        // Iterating the TreeMap yields screen ids in ascending rank. If two rows share a rank, the
        // later row wins.
        Cursor sc = context.getContentResolver().query(ScreenUris.contentUri, null, null, null, null);
        TreeMap<Integer, Long> orderedScreens = new TreeMap<>();
        try {
            // A null cursor or a missing column throws here, is caught below, and gives an empty
            // map; a single bad row is skipped alone.
            final int idIndex = sc.getColumnIndexOrThrow("_id");
            final int rankIndex = sc.getColumnIndexOrThrow("screenRank");
            while (sc.moveToNext()) {
                try {
                    long id = sc.getLong(idIndex);
                    int rank = sc.getInt(rankIndex);
                    orderedScreens.put(rank, id);
                } catch (Exception ignored) {
                }
            }
        } catch (Exception ignored) {
        } finally {
            try {
                if (sc != null) sc.close();
            } catch (Exception ignored) {
            }
        }

        return orderedScreens;
    }

    public static void addItemToDatabase(final Context context, ItemInfo item,
                                                 final long container, final long screen, final int cellX, int cellY) {
        item.container = container;
        item.cellX = cellX;
        item.cellY = cellY;
        // Hotseat items with a negative screen get their screen slot from the hotseat layout,
        // which needs the Launcher activity as context.
        if (context instanceof Launcher && screen < 0 && container == -101L) {
            item.screenId = ((Launcher) context).hotseat.getOrderInHotseat(cellX, cellY);
        }
        else {
            // Screen values of 1000 or more are rounded down to the hundred and get cellX added,
            // for example screen 1234 with cellX 2 gives 1202; lower values are stored as given.
            item.screenId = screen >= 1000L ? (screen/100)*100 + cellX: screen;
        }

        final ContentWriter writer = new ContentWriter(context);
        final ContentResolver resolver = context.getContentResolver();
        item.onAddToDatabase(writer);

        // The id is allocated and assigned synchronously, so the caller sees item.id before the
        // insert runs on the loader thread.
        final long itemId = AppContextHolder.provider.dbHelper.getNextItemId();
        item.id = itemId;
        writer.values.put("_id", itemId);

        runOnLoaderThread(new LauncherActionTask(resolver, writer, context, item));
    }

    public static void addOrMoveItemInDatabase(Context context, ItemInfo item,
                                        long container, long screen, int cellX, int cellY) {
        // An id of -1 marks an item not yet written, so it is inserted; any other id is moved in
        // place.
        if (item.id == -1L) {
            addItemToDatabase(context, item, container, screen, cellX, cellY);
        } else {
            // Move this item to the given container
            modifyItemPosition(context, item, container, screen, cellX, cellY);
        }
    }

    /**
     * Adds the search keys of an installed package, or removes the keys of the package.
     */
    public static void updateBillingForPackage(final Context context, final String packageName, final boolean billingDone) {
        if (billingDone) {
            final PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo;
            try {
                // A package that is not installed ends the call silently.
                packageInfo = packageManager.getPackageInfo(packageName, 0);
            } catch (Exception nameNotFoundException) {
                return;
            }
            PackageItemInfo applicationInfo = packageInfo.applicationInfo;
            if (applicationInfo == null) {
                return;
            }
            final String label = (String) applicationInfo.loadLabel(packageManager);
            // Each keyword taken from the translated, trimmed label is indexed against the
            // original label and the package name.
            final ArrayList keywords = KeywordUtils.getKeywords(
                    LocaleStrings.getInstance().translateAlt(label).toString().trim());
            for (int i = 0; i < keywords.size(); ++i) {
                com.android.billingclient.api.AppSearchIndex.getInstance(context).addKey(label, packageName, (String) keywords.get(i));
            }
        } else {
            // Uninstalling or disabling drops every key stored for the package.
            com.android.billingclient.api.AppSearchIndex.getInstance(context).removePackageKeys(packageName);
        }
    }

    /**
     * Builds, but does not throw, an error when the item differs from the one held by the model.
     */
    public static void checkItemInfo(long id, ItemInfo info, StackTraceElement[] stack) {
        ItemInfo modelItem = sItemsById.get(id);
        if (modelItem != null && info != modelItem) {
            if (modelItem instanceof ShortcutInfo2 && info instanceof ShortcutInfo2) {
                ShortcutInfo2 modelShortcut = (ShortcutInfo2) modelItem;
                ShortcutInfo2 shortcut = (ShortcutInfo2) info;
                try {
                    // Two different objects are accepted when they are both shortcuts that agree
                    // on title, intent filter, id, type, container, screen, cell and span. A null
                    // title or intent throws here and counts as a mismatch.
                    if (modelShortcut.title.toString().equals(shortcut.title.toString())
                            && modelShortcut.intent.filterEquals(shortcut.intent)
                            && modelShortcut.id == shortcut.id
                            && modelShortcut.itemType == shortcut.itemType
                            && modelShortcut.container == shortcut.container
                            && modelShortcut.screenId == shortcut.screenId
                            && modelShortcut.cellX == shortcut.cellX
                            && modelShortcut.cellY == shortcut.cellY
                            && modelShortcut.spanX == shortcut.spanX
                            && modelShortcut.spanY == shortcut.spanY) {
                        return;
                    }
                } catch (Exception ignored) {
                }
            }
            String msg = new StringBuilder("item: ").append(info != null ? info.toString() : "null")
                    .append("modelItem: ").append(modelItem.toString())
                    .append("Error: ItemInfo passed to checkItemInfo doesn't match original").toString();
            RuntimeException e = new RuntimeException(msg);
            // The trace is replaced by the caller's stack captured before the post, so it points
            // where the update began.
            if (stack != null) {
                e.setStackTrace(stack);
            }
        }
    }

    /**
     * Removes the dock entry of the given item id from the preferences
     */
    public static void removeDockItem(Context context, long id) {
        String dockPref = PreferenceManager.getDefaultSharedPreferences(context).getString(
                "pref_dock_app_up_and_down", null);
        String[] infos = null;
        if (dockPref != null) {
            // The dock setting is a flat "::"-separated list in groups of five fields, with the
            // item id first. The entry count is expected to be a multiple of five.
            infos = dockPref.split("::");
        }
        if (infos == null) {
            return;
        }
        for (int i = 0; i < infos.length; i += 5) {

            if (!infos[i].equals("" + id)) {
                continue;
            }
            StringBuffer sb = new StringBuffer();
            // Every group except the removed id is rewritten. For example
            // "5::a::b::c::d::7::e::f::g::h::" with id 5 becomes "7::e::f::g::h::".
            for (int j = 0; j < infos.length; j += 5) {
                if (!infos[j].equals("" + id)) {
                    sb.append(infos[j]).append("::");
                    sb.append(infos[j + 1]).append("::");
                    sb.append(infos[j + 2]).append("::");
                    sb.append(infos[j + 3]).append("::");
                    sb.append(infos[j + 4]).append("::");
                }
            }
            String pref = sb.toString();
            PrefsHelper.getInstance(context).putString(PrefsHelper.getPrefsName(context), "pref_dock_app_up_and_down", pref);
            // The string is rebuilt once on the first matching group, which removes all groups
            // with that id, so the outer loop stops.
            break;
        }
    }

    public static void deleteFolder(Context context, FolderInfo2 folderInfo) {
        ContentResolver cr = context.getContentResolver();
        runOnLoaderThread(new ModelCallback(cr, folderInfo, context, 3));
    }

    public static void deleteItemFromDatabase(Context context, ItemInfo item) {
        ContentResolver cr = context.getContentResolver();
        final Uri uri = FavoritesContract.getItemUri(item.id);

        runOnLoaderThread(new LauncherTaskRunnable(cr, uri, context, item, 2));
    }

    /**
     * Collects the shortcuts, folder contents and widgets whose component passes the filter.
     */
    public static ArrayList filterItemInfos(Collection infos, ComponentFilter filter) {
        // A set drops an item reached twice, such as a shortcut that is both in the collection and
        // inside a folder in it. The returned list therefore has no defined order.
        HashSet<ItemInfo> filtered = new HashSet<>();
        for (ItemInfo info : (Collection<ItemInfo>) infos) {
            if (info instanceof ShortcutInfo2) {
                ShortcutInfo2 shortcut = (ShortcutInfo2) info;
                ComponentName cn = shortcut.intent.getComponent();
                if (cn != null && filter.matches(null, shortcut, cn)) {
                    filtered.add(shortcut);
                }
            } else if (info instanceof FolderInfo2) {
                FolderInfo2 folder = (FolderInfo2) info;
                Iterator iterator = folder.items.iterator();
                while (iterator.hasNext()) {
                    WorkspaceItemInfo child = (ShortcutInfo2) iterator.next();
                    ComponentName cn = child.intent.getComponent();
                    // Folder children are tested with their folder as the first argument;
                    // top-level shortcuts and widgets pass null there.
                    if (cn != null && filter.matches(folder, child, cn)) {
                        filtered.add(child);
                    }
                }
            } else if (info instanceof AppWidgetItemInfo) {
                AppWidgetItemInfo widget = (AppWidgetItemInfo) info;
                ComponentName cn = widget.provider;
                if (cn != null && filter.matches(null, widget, cn)) {
                    filtered.add(widget);
                }
            }
        }
        return new ArrayList<>(filtered);
    }

    /**
     * Find empty space from Collection
     */
    public static Pair<Long, int[]> findSpaceForItem(final Context context, final int start, ArrayList<Long> screens) {
        AppContextHolder app = AppContextHolder.getInstance(context);
        LauncherModel model = app.model;
        synchronized (app) {
            // Waiting on the loader thread itself would block the very task it waits for, so that
            // case proceeds without waiting.
            if (loaderThread.getThreadId() != android.os.Process.myTid()) {
                model.waitForLoader();
            }
            // Positions come from the database rather than the in-memory lists, so rows written by
            // already-drained loader tasks are counted.
            ArrayList<ItemInfo> workspaceItems =  getCellList(context);
            // Start searching at given index and return when an empty slot is found.
            int screen = Math.min(start, screens.size());
            int screenCount = screens.size();
            while (screen < screenCount) {
                int[] tmpCoordinates = new int[2];
                final boolean found = findVacantCell(context, workspaceItems, tmpCoordinates, screens.get(screen));
                if (found) {
                    return new Pair<>(screens.get(screen), tmpCoordinates);
                }
                screen++;
            }
            return null;
        }
    }

    // Find empty space from Collection
    public static boolean findVacantCell(Context context, ArrayList<ItemInfo> items, int[] xy, long screen) {
        DeviceProfile profile = (DeviceProfile) AppContextHolder.getInstance(context).profileHolder.profile;
        int countX = (int) profile.numColumns;
        int countY = (int) profile.numRows;

        boolean[][] occupied = new boolean[countX][countY];

        for (int i = 0; i < items.size(); i++) {
            ItemInfo begin = items.get(i);
            if (begin.container == -100L && begin.screenId == screen) {
                int cellX = begin.cellX;
                int cellY = begin.cellY;
                int spanX = begin.spanX;
                int spanY = begin.spanY;
                // Each item on this screen marks its span, clipped to the grid. On a 4×4 grid an
                // item at (2,1) spanning 2×2 marks (2,1), (3,1), (2,2) and (3,2).
                for (int tX = cellX; tX >= 0 && tX < cellX + spanX && tX < countX; tX++) {
                    for (int tY = cellY; tY >= 0 && tY < cellY + spanY && tY < countY; tY++) {
                        occupied[tX][tY] = true;
                    }
                }
            }
        }
        // Looks for a single 1×1 cell and writes its coordinates into xy.
        return CellLayout.findVacantCell(xy, 1, 1, countX, countY, occupied);
    }

    public static final ItemComparator getCollator() {
        Collator collator = Collator.getInstance();
        return new ItemComparator(collator, 2);
    }

    public static int getCellLayoutChildId(int cellX, int cellY, long container, long screen) {
        // Packs the low 8 bits of container, screen, cellX and cellY into bytes 3 to 0. Container
        // -100 (0x9C), screen 5, cell (3,2) gives 0x9C050302. Values that differ only above 8 bits
        // therefore share an id.
        return (cellX & 0xff) << 8 | (((int) container & 0xff) << 24 | ((int) screen & 0xff) << 16) | cellY & 0xff;
    }

    public static Bitmap getIconFromCursor(Context context, int iconIndex, Cursor c) {
        // A null blob or a decode failure is caught and gives null, so callers can move on to
        // their next icon source.
        byte[] data = c.getBlob(iconIndex);
        try {
            return Utilities2.fitBitmapToCanvas(context, BitmapFactory.decodeByteArray(data, 0, data.length));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads the position of every favorites row
     */
    public static ArrayList<ItemInfo> getCellList(Context context) {
        ArrayList<ItemInfo> items = new ArrayList<>();
        Cursor c = context.getContentResolver().query(FavoritesContract.contentUri,
                new String[]{"itemType", "container", "screen", "cellX", "cellY", "spanX", "spanY"},
                null, null, null);
        // Column lookups run before the try, so a missing column throws to the caller and leaves
        // the cursor open.
        final int itemTypeIndex = c.getColumnIndexOrThrow("itemType");
        final int containerIndex = c.getColumnIndexOrThrow("container");
        final int screenIndex = c.getColumnIndexOrThrow("screen");
        final int cellXIndex = c.getColumnIndexOrThrow("cellX");
        final int cellYIndex = c.getColumnIndexOrThrow("cellY");
        final int spanXIndex = c.getColumnIndexOrThrow("spanX");
        final int spanYIndex = c.getColumnIndexOrThrow("spanY");
        try {
            while (c.moveToNext()) {
                ItemInfo item = new ItemInfo();
                item.cellX = c.getInt(cellXIndex);
                item.cellY = c.getInt(cellYIndex);
                // Spans below 1 are raised to 1, so every row occupies at least one cell in
                // findVacantCell.
                item.spanX = Math.max(1, c.getInt(spanXIndex));
                item.spanY = Math.max(1, c.getInt(spanYIndex));
                item.container = c.getInt(containerIndex);
                item.itemType = c.getInt(itemTypeIndex);
                item.screenId = c.getInt(screenIndex);
                items.add(item);
            }
        } catch (Exception e) {
            // A read failure returns an empty list rather than a partial one.
            items.clear();
        } finally {
            c.close();
        }
        return items;
    }

    public static boolean isShortcutInfoUpdateable(ItemInfo info) {
        if (info instanceof ShortcutInfo2) {
            ShortcutInfo2 shortcut = (ShortcutInfo2) info;
            Intent intent = shortcut.intent;
            ComponentName cn = intent.getComponent();
            // Only type-0 shortcuts with ACTION_MAIN and an explicit component qualify. The intent
            // is assumed non-null.
            if (shortcut.itemType == 0 && Intent.ACTION_MAIN.equals(intent.getAction()) && cn != null) {
                return true;
            }
        }
        return false;
    }

    public static void updateItemPosition(Launcher launcher, ItemInfo info, long container, long screen, int cellX, int cellY, int spanX, int spanY) {
        info.container = container;
        info.cellX = cellX;
        info.cellY = cellY;
        info.spanX = spanX;
        info.spanY = spanY;
        if (launcher instanceof Launcher && screen < 0 && container == -101L) {
            info.screenId = launcher.hotseat.getOrderInHotseat(cellX, cellY);
        }
        else {
            info.screenId = screen;
        }
        // For hotseat items the slot is encoded into screenId: along cellX for a horizontal
        // hotseat, along cellY for a vertical one. Screen 1200 at cellX 3 gives 1203. A lower
        // screen with rank 2 at cellX 1 gives 2*100+1000+1 = 1201.
        if (container == -101L) {
            if (!launcher.hotseat.mVertical) {
                if (info.screenId >= 1000L) {
                    info.screenId += cellX;
                } else if (info.rank > 0) {
                    info.screenId = info.rank * 100 + 1000 + cellX;
                }
            } else {
                if (info.screenId >= 1000L) {
                    info.screenId += cellY;
                } else if (info.rank > 0) {
                    info.screenId = info.rank * 100 + 1000 + cellY;
                }
            }
        }

        ContentValues values = new ContentValues();
        values.put("container", info.container);
        values.put("cellX", info.cellX);
        values.put("cellY", info.cellY);
        values.put("spanX", info.spanX);
        values.put("spanY", info.spanY);
        values.put("screen", info.screenId);
        // Unlike modifyItemPosition, the spans are written too.
        updateItemValues(launcher, values, info);
    }

    public static void modifyItemPosition(final Context context, final ItemInfo item, final long parentId, final long targetCell, final int cellX, final int cellY) {
        item.container = parentId;
        item.cellX = cellX;
        item.cellY = cellY;
        if (context instanceof Launcher && targetCell < 0 && parentId == -101L) {
            item.screenId = ((Launcher) context).hotseat.getOrderInHotseat(cellX, cellY);
        }
        else {
            item.screenId = targetCell;
        }

        final ContentValues values = new ContentValues();
        values.put("container", item.container);
        values.put("cellX", item.cellX);
        values.put("cellY", item.cellY);
        values.put("screen", item.screenId);

        updateItemValues(context, values, item);
        // Posted after the values update onto the same loader thread, so the badge task runs after
        // the move is queued to the database.
        runOnLoaderThread(new UnreadBadgeUpdateTask(item, parentId, context));
    }

    /**
     * Keeps the icon blob of a shortcut for a later check when the external storage is removable.
     */
    public final void queueIconToBeChecked(HashMap map, ShortcutInfo2 info, Cursor c, int iconIndex) {
        if (!mExternalRemovable) {
            return;
        }
        // Only icons taken from a package or theme are recorded; custom and fallback icons are
        // left out.
        if (!info.customIcon && !info.usingFallbackIcon) {
            map.put(info, c.getBlob(iconIndex));
        }
    }

    public final void stopLoader(boolean z) {
        synchronized (mLock) {
            LauncherCallbacks task = this.loaderTask;
            if (task != null) {
                task.stopLocked();
            }
            // Passing true also turns off fast binding, so the next startLoader posts a full load
            // rather than binding one page synchronously.
            if (z) {
                mAllowFastBind = false;
            }
            mIsLoading = false;
        }
    }

    public final void runOnWorker(Runnable workerThread) {
        // On the loader thread the runnable is deferred to the worker queue; on any other thread
        // it runs at once on that thread.
        if (loaderThread.getThreadId() == android.os.Process.myTid()) {
            mWorker.enqueue(workerThread, 0);
        } else {
            workerThread.run();
        }
    }

    public final void startLoader(final int synchronousBindPage, final boolean origZone) {
        synchronized (mLock) {
            pendingBindQueue.clear();
            if (mCallbacks == null || mCallbacks.get() == null) {
                // There is no one to bind, so there is no point in proceeding.
                return;
            }
            // With origZone false, the running task is stopped and its stopped flag is handed to
            // the new task. With origZone true, the new task is created with stopped set.
            boolean stopped = origZone;
            if (!origZone) {
                LauncherCallbacks task = this.loaderTask;
                if (task != null) {
                    task.stopLocked();
                    stopped = task.stopped;
                }
            }
            this.loaderTask = new LauncherCallbacks(this, AppContextHolder.sContext, stopped);
            // A synchronous page bind happens only when a valid page is given, fast binding is
            // allowed and a load is in progress, and it runs on the calling thread; failures are
            // ignored. Otherwise the full task is posted to the loader.
            if (synchronousBindPage > -1 && mAllowFastBind && mIsLoading) {
                try {
                    this.loaderTask.runBindSynchronousPage(synchronousBindPage);
                } catch (Exception ignored) {
                }
            } else {
                loaderThread.setPriority(Thread.NORM_PRIORITY);
                loaderHandler.post(this.loaderTask);
            }
        }
    }

    public final void cancelLoader() {
        synchronized (mLock) {
            LauncherCallbacks task = this.loaderTask;
            if (task != null) {
                task.stopLocked();
            }
        }
    }

    public final void bindWorkspaceAndWidgets() {
        final ArrayList<ItemInfo> workspace = new ArrayList<>();
        final ArrayList widgets = new ArrayList<>();

        // Copies under sLock so the deferred bind works on a snapshot that later model changes
        // cannot alter.
        synchronized (sLock) {
            workspace.addAll(sWorkspaceItems);
            widgets.addAll(sAppWidgets);
        }

        runOnWorker(new DeferredActionRunnable(workspace, widgets, 13));
    }

    public final void bindUpdatedItems(Context context, final ArrayList added, LauncherHost cb, ArrayList widgets) {
        // Nothing is posted when both lists are empty.
        if (added.isEmpty() && widgets.isEmpty()) {
            return;
        }
        runOnLoaderThread(new ItemAddRunnable(this, context, added, widgets, cb));
    }

    public final void removeItems(ArrayList infos) {
        for (int i = 0; i < infos.size(); i++) {
            // Each delete is posted separately, in list order, using the application context.
            deleteItemFromDatabase(AppContextHolder.sContext, (ItemInfo) infos.get(i));
        }
    }

    @Override
    public final void onReceive(Context context, final Intent intent) {
        final String action = intent.getAction();

        // Package broadcasts carry the package name in the data URI's scheme-specific part; an
        // empty name is ignored.
        final boolean changes = (Intent.ACTION_PACKAGE_CHANGED.equals(action) || Intent.ACTION_PACKAGE_REMOVED.equals(action)
                || Intent.ACTION_PACKAGE_ADDED.equals(action));
        if (changes) {
            String packageName = intent.getData().getSchemeSpecificPart();
            final boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
            if (packageName == null || packageName.length() == 0) {
                return;
            }
            int op = 0;
            if (Intent.ACTION_PACKAGE_CHANGED.equals(action)) {
                op = 2;
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                // A removal that is part of a replace gives op 0 and posts nothing. The same
                // replace arrives as ACTION_PACKAGE_ADDED with EXTRA_REPLACING and is handled
                // there as a change.
                if (!replacing) {
                    op = 3;
                }
            } else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                if (!replacing) {
                    // true installation of a new app
                    op = 1;
                } else {
                    op = 2;
                }
            }
            if (op != 0) {
                loaderHandler.post(new PackageChangeTask(this, op, new String[]{packageName}, UserHandleCompat.myUserHandle()));
            }
        }
        else if (Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE.equals(action)) {
            final String[] packages = intent.getStringArrayExtra(Intent.EXTRA_CHANGED_PACKAGE_LIST);
            loaderHandler.post(new PackageChangeTask(this, 1, packages, UserHandleCompat.myUserHandle()));
            // After queuing the package task the loader is stopped and restarted. If the launcher
            // is paused the reload is deferred by setting onResumeNeedsLoad.
            stopLoader(true);
            final LauncherHost launcherApp = (mCallbacks != null) ? mCallbacks.get() : null;
            if (launcherApp == null) {
                return;
            }
            if (((Launcher) launcherApp).paused) {
                ((Launcher) launcherApp).onResumeNeedsLoad = true;
                return;
            }
            startLoader(-1, false);
        }
        else if (Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE.equals(action)) {
            final String[] packages = intent.getStringArrayExtra(Intent.EXTRA_CHANGED_PACKAGE_LIST);
            loaderHandler.post(new PackageChangeTask(this, 4, packages, UserHandleCompat.myUserHandle()));
            return;
        }
        else if (Intent.ACTION_LOCALE_CHANGED.equals(action)) {
            stopLoader(true);
            final LauncherHost launcher = (mCallbacks != null) ? mCallbacks.get() : null;
            if (launcher == null) {
                return;
            }
            if (((Launcher) launcher).paused) {
                ((Launcher) launcher).onResumeNeedsLoad = true;
                return;
            }
            startLoader(-1, false);
        }
        else if (Intent.ACTION_CONFIGURATION_CHANGED.equals(action)) {
            Configuration currentConfig = context.getResources().getConfiguration();
            // Only a change of mobile country code triggers a reload; other configuration changes
            // just refresh the stored code below.
            if(mMcc != currentConfig.mcc) {
                stopLoader(true);
                final LauncherHost launcher = (mCallbacks != null) ? mCallbacks.get() : null;
                if (launcher != null) {
                    if (((Launcher) launcher).paused) {
                        ((Launcher) launcher).onResumeNeedsLoad = true;
                    } else {
                        startLoader(-1, false);
                    }
                }
            }
            mMcc = currentConfig.mcc;
            return;
        }
        else if (SearchManager.INTENT_GLOBAL_SEARCH_ACTIVITY_CHANGED.equals(action) || SearchManager.INTENT_ACTION_SEARCHABLES_CHANGED.equals(action)) {
            final LauncherHost launcher = (mCallbacks != null) ? mCallbacks.get() : null;
            if (launcher != null) {
                Launcher launcherApp = (Launcher) launcher;
                launcherApp.initSearchBar();
                SearchDropTargetBar actionBar = launcherApp.searchDropTargetBar;
                if (actionBar != null) {
                    actionBar.onSearchPackagesChanged(true, true);
                }
            }
            return;
        }
        else if (Intent.ACTION_DATE_CHANGED.equals(action) || Intent.ACTION_TIME_CHANGED.equals(action)) {
            final LauncherHost launcher = (mCallbacks != null) ? mCallbacks.get() : null;
            if (launcher != null) {
                final Launcher launcherApp = (Launcher) launcher;
                final ThemeIconProvider cache = launcherApp.iconCache;
                ArrayList<TextView> shortcuts = launcherApp.appDrawerShortcutViews;
                // Without dynamic icons the tracked view list is cleared and nothing is redrawn;
                // with no apps view the list is kept but nothing is refreshed.
                if (cache == null || !cache.hasDynamicIcons || launcherApp.appsPagedView == null) {
                    if (cache != null && !cache.hasDynamicIcons) {
                        shortcuts.clear();
                    }
                    return;
                }
                // Refresh the date dependent icons and drop the views that are no longer attached
                ArrayList<TextView> clearsApp = new ArrayList<>(5);
                // Attached views get their cached icon dropped and reapplied so date-dependent
                // icons are redrawn. Detached views are collected and removed after the loop,
                // since removing during the for-each would break the iteration.
                for (final TextView tv : shortcuts) {
                    if (tv instanceof BubbleTextView) {
                        if (tv.getParent() != null) {
                            ShortcutInfo2 info = (ShortcutInfo2) tv.getTag();
                            info.iconBitmap = null;
                            launcherApp.iconCache.remove(info.intent.getComponent(), UserHandleCompat.myUserHandle());
                            ((BubbleTextView) tv).applyAppInfo(info, launcherApp.iconCache);
                            continue;
                        }
                    } else if (tv instanceof PagedViewIcon) {
                        if (tv.getParent() != null) {
                            AppInfo info = (AppInfo) tv.getTag();
                            launcherApp.iconCache.remove(info.intent.getComponent(), UserHandleCompat.myUserHandle());
                            info.iconBitmap = launcherApp.iconCache.getIcon(info.intent, UserHandleCompat.myUserHandle());
                            ((PagedViewIcon) tv).applyFromApplicationInfo(info, launcherApp.appsPagedView);
                            continue;
                        }
                    } else continue;
                    clearsApp.add(tv);
                }
                shortcuts.removeAll(clearsApp);
                clearsApp.clear();
            }
        }
    }

    public final void waitForLoader() {
        // Setting mStopped and notifying the current task lets a waiting loader move on, so the
        // sync runnable can reach the front of the queue.
        mStopped = true;
        ModelSyncRunnable r = new ModelSyncRunnable(this, 18);
        // r's monitor is held from before the post until wait() releases it, so a notify on r
        // issued under that lock cannot come before the wait begins. Interruptions are ignored and
        // the wait is retried.
        synchronized(r) {
            runOnLoaderThread(r);
            LauncherCallbacks task = loaderTask;
            if(task != null) {
                synchronized(task) {
                    task.notify();
                }
            }
            boolean isFinished = false;
            while(!isFinished) {
                try {
                    r.wait();
                    isFinished = true;
                } catch (InterruptedException ignored) {
                }
            }
        }
    }

    /**
     * Builds an application shortcut for the launcher activity of the intent's component,
     * or returns null when it can't be resolved.
     */
    public final ShortcutInfo2 createAppItem(Intent intent, UserHandleCompat user, Context context, Cursor c, int iconInd, int titleInd) {
        Bitmap bitmap = null;
        if (user == null) {
            return null;
        }
        ComponentName component = intent.getComponent();
        if (component == null) {
            return null;
        }
        // Rebuilds a launcher intent with only the action, launcher category and component, so
        // extras or data in the stored intent do not affect resolution.
        Intent newIntent = new Intent(intent.getAction(), null);
        newIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        newIntent.setComponent(component);
        final AppComponentInfo appInfo = mPackageInfoCache.resolveActivity(newIntent, user);
        if (appInfo == null) {
            return null;
        }
        ShortcutInfo2 info = new ShortcutInfo2();
        mIconCache.getTitleAndIcon(info, component, appInfo, user, false);

        BitmapInfo iconValue = info.bitmapInfo;
        ThemeIconProvider iconCache = mIconCache;
        // An icon identical to the user's default icon means the cache had no real one. The stored
        // blob is then decoded, with the default icon used when that fails.
        boolean isNull = iconCache.getDefaultIconInfo(user.user).icon == iconValue.icon;
        if (isNull && c != null) {
            byte[] data = c.getBlob(iconInd);
            try {
                bitmap = Utilities2.fitBitmapToCanvas(context, BitmapFactory.decodeByteArray(data, 0, data.length));
            } catch (Exception ignored) {
            }
            info.iconBitmap = bitmap == null ? iconCache.getDefaultIcon(user) : bitmap;
        }

        // The title comes from the icon cache, then the cursor, then the component's class name,
        // so it is never left null.
        if (info.title == null && c != null) {
            info.title = c.getString(titleInd);
        }
        if (info.title == null) {
            info.title = component.getClassName();
        }

        info.itemType = 0;
        return info;
    }

    public final Bitmap getFallbackIcon() {
        if (mDefaultIcon == null) {
            // The default activity icon is turned into a bitmap once and reused; each call passes
            // it through Bitmap.createBitmap.
            mDefaultIcon = Utilities2.drawableToBitmap(mIconCache.getFullResDefaultActivityIcon(), LauncherApplication.instance);
        }
        return Bitmap.createBitmap(mDefaultIcon);
    }
}
