/*
 * Serves the launcher's SQLite tables through a content provider whose URIs name a table in the
 * first path segment and may add a row id as the second. Each query, insert, update and delete
 * method parses the URI the same way, stamps writes with a modified time, and notifies observers
 * unless the URI's notify parameter says otherwise. On a fresh database, loadDefaults copies
 * bundled settings into preferences, creates the tables and loads a workspace XML resource. It
 * then places default app shortcuts on a cell grid held in the static occupiedCells and
 * reservedCells arrays and files system launcher apps into a container. The static reload reaches
 * the instance that onCreate registers, so other code can rebuild the tables and restart the
 * model's loader.
 */
package com.calleren.launcher;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

import app.util3.LauncherFiles;
import app.util.AppUtils;
import prefs.PrefsHelper;
import compat.AppComponentInfo;
import compat.AppListManager;
import compat.UserHandleCompat;

/**
 * Flags in the private preferences file decide which load path loadDefaults takes.
 */
public class LauncherProvider extends ContentProvider {
    /**
     * Preference key for the screen list; gets a desktop_ prefix when the all-apps drawer is
     * disabled, matching favoritesTable.
     */
    public static final String workspaceScreensKey;
    public static final Uri resetUri;
    public static long defaultContainerId;
    /**
     * Grid indexed [column][row]; true means the cell is taken. loadDefaults builds it and
     * addDefaultApps fills it, so it must be built before any shortcut is placed.
     */
    public static boolean[][] occupiedCells;
    /**
     * Second grid, the same shape as occupiedCells, whose free cells are used once occupiedCells
     * is full; those shortcuts go on screen 2.
     */
    public static boolean[][] reservedCells;
    /**
     * Starts at -1 like defaultContainerId. While it is above zero, loadDefaultApps sends up to
     * eight apps to extraApps instead of its returned list.
     */
    public static long pendingContainerId;
    /**
     * Apps set aside by loadDefaultApps while pendingContainerId is positive; it is static and
     * never cleared here, so it grows across calls until it holds eight.
     */
    public static final ArrayList extraApps;
    /**
     * Name of the shortcut table that addDefaultApps and addLauncherApps write to; the prefixed
     * name keeps desktop-mode rows apart from drawer-mode rows.
     */
    public static final String favoritesTable = LauncherApplication.disableAllApps ? "desktop_favorites" : "favorites";
    /**
     * Created in onCreate; each provider method and the static reload go through it for database
     * access and the item and screen id counters.
     */
    public LauncherDbHelper dbHelper;
    /** The provider's root; observers of it hear about every table. */
    public static final Uri contentUri = Uri.parse("content://com.calleren.launcher.settings");
    /** Ids of the game and report folders made from the default workspace, or 0 before that. */
    public static long gameFolderId;
    public static long reportFolderId;

    static {
        workspaceScreensKey = LauncherApplication.disableAllApps ? "desktop_workspaceScreens" : "workspaceScreens";
        resetUri = Uri.parse("content://com.calleren.launcher.settings/appWidgetReset");
        defaultContainerId = -1L;
        pendingContainerId = -1L;
        extraApps = new ArrayList();
    }

    /**
     * Deletes one favorites row by id on the given database, parsing the item URI the same way as
     * delete(). It sends no change notification, so callers must tell observers themselves.
     */
    public static void deleteItem(long itemId, SQLiteDatabase database) {
        Uri uri = FavoritesContract.getItemUri(itemId);
        int segmentCount = uri.getPathSegments().size();
        String table;
        String where = null;
        if (segmentCount == 1) {
            table = uri.getPathSegments().get(0);
        } else if (uri.getPathSegments().size() == 2) {
            if (!TextUtils.isEmpty(null))
                throw new UnsupportedOperationException("WHERE clause not supported: " + uri);
            table = uri.getPathSegments().get(0);
            where = "_id=" + ContentUris.parseId(uri);
        } else {
            throw new IllegalArgumentException("Invalid URI: " + uri);
        }
        database.delete(table, where, null);
    }

    /**
     * Every row written through this provider must carry an explicit _id taken from the helper's
     * counters; without one the insert is refused with an exception. Otherwise it returns SQLite's
     * row id, or -1 when the insert fails.
     */
    public static long insertRow(SQLiteDatabase database, String table, ContentValues values) {
        if (values.containsKey("_id"))
            return database.insert(table, null, values);
        throw new RuntimeException("Error: attempting to add item without specifying an id");
    }

    // Marks the first free cell as taken and returns {column, row}, or {-1, -1} when all are taken.
    public static int[] findFreeCell(boolean[][] cells) {
        // The scan goes column by column, filling one column from top to bottom before moving
        // right. With columns 0 to 2 taken on a 5 by 5 grid, the calls return (3,0), (3,1) up to
        // (3,4), then (4,0).
        int posX = -1;
        int posY = -1;
        boolean found = false;
        for (int x = 0; x < cells.length; x++) {
            for (int y = 0; y < cells[x].length; y++) {
                if (!cells[x][y]) {
                    cells[x][y] = true;
                    posX = x;
                    posY = y;
                    found = true;
                    break;
                }
            }
            if (found)
                break;
        }
        return new int[]{posX, posY};
    }

    /**
     * Builds the list of default apps from a zipped asset. The keys of the JSON object for the
     * device's upper-case country code come first, then the keys of the "CN" object. A built-in
     * list is used if nothing was read, and only packages with a launchable activity are kept.
     */
    public static ArrayList loadDefaultApps(Context context, ThemeIconProvider iconProvider) {
        String rankAssetPath = LauncherFiles.DATA_DIR;
        ArrayList apps = new ArrayList();
        AssetManager assetManager = context.getAssets();
        if (assetManager != null) {
            // All non-directory zip entries are joined into one string with line breaks dropped,
            // so the asset must hold one JSON document, decoded as GBK.
            StringBuffer jsonBuffer = new StringBuffer();
            InputStream inputStream = null;
            try {
                inputStream = assetManager.open("rank_100");
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (inputStream != null) {
                ZipInputStream zipInputStream = null;
                try {
                    zipInputStream = new ZipInputStream(inputStream);
                    ZipEntry entry;
                    while ((entry = zipInputStream.getNextEntry()) != null) {
                        if (!entry.isDirectory()) {
                            BufferedReader reader = new BufferedReader(new InputStreamReader(zipInputStream, "GBK"));
                            String line;
                            while ((line = reader.readLine()) != null) {
                                jsonBuffer.append(line);
                            }
                        }
                    }
                    String jsonContent = new String(jsonBuffer);
                    String countryCode = AppUtils.getCountryCode().toUpperCase();
                    // Each key of a region object is taken as a package name; the values are
                    // ignored.
                    if (!TextUtils.isEmpty(jsonContent)) {
                        JSONObject jsonObject = new JSONObject(jsonContent);
                        JSONObject regionJson = jsonObject.optJSONObject(countryCode);
                        if (regionJson != null) {
                            Iterator keys = regionJson.keys();
                            while (keys.hasNext())
                                apps.add(keys.next());
                        }
                        JSONObject globalJson = jsonObject.optJSONObject("CN");
                        Iterator keys2 = globalJson.keys();
                        while (keys2.hasNext())
                            apps.add(keys2.next());
                    }
                } catch (Exception e) {
                } finally {
                    try {
                        if (zipInputStream != null)
                            zipInputStream.close();
                        else
                            inputStream.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        // The twelve built-in package names are used only when the asset gave none.
        if (apps.size() == 0) {
            apps.add("com.facebook.katana");
            apps.add("com.twitter.android");
            apps.add("com.whatsapp");
            apps.add("com.tencent.mm");
            apps.add("com.tencent.mobileqq");
            apps.add("jp.naver.line.android");
            apps.add("com.skype.rover");
            apps.add("com.kakao.talk");
            apps.add("com.instagram.android");
            apps.add("com.android.vending");
            apps.add("com.google.android.gm");
            apps.add("com.evernote");
        }
        // Passing the list through a HashSet removes duplicates but loses the asset's order;
        // addDefaultApps shuffles the result anyway.
        ArrayList uniqueApps = new ArrayList(new HashSet(apps));
        ArrayList filteredApps = new ArrayList();
        context.getPackageManager();
        for (int i = 0; i < uniqueApps.size(); i++) {
            String pkgName = (String) uniqueApps.get(i);
            try {
                // Packages with no launchable activity, or that throw during lookup, are skipped,
                // so absent apps never reach the grid.
                List resolveInfo = AppListModel.findLaunchableActivities(context, pkgName);
                if (resolveInfo.size() > 0) {
                    // Checked before adding, so the returned list holds at most 11 apps; later
                    // packages are not even looked up.
                    if (filteredApps.size() >= 11)
                        break;
                    ResolveInfo ri = (ResolveInfo) resolveInfo.get(0);
                    // One package named in the code is skipped even when it can be launched.
                    if (TextUtils.equals("com.android.chrome", ri.activityInfo.packageName))
                        continue;
                    // While a pending container exists, the first eight launchable apps go to
                    // extraApps and only the rest can fill the returned list.
                    if (pendingContainerId > 0L && extraApps.size() < 8) {
                        extraApps.add(new AppInfo(ri, iconProvider));
                        continue;
                    }
                    filteredApps.add(new AppInfo(ri, iconProvider));
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return filteredApps;
    }

    // Copies the settings of the bundled launcher_run_cfg asset into the default preferences.
    public static void loadSettings(Context context, boolean checkOnly) throws IOException, JSONException {
        SharedPreferences prefs = context.getSharedPreferences("com.calleren.launcher.prefs", Context.MODE_PRIVATE);
        if (prefs.getBoolean(LauncherApplication.disableAllApps ? "EMPTY_DESKTOP_DATABASE_CREATED" : "EMPTY_DATABASE_CREATED", false) || checkOnly) {
            SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);
            AssetManager assetManager = context.getAssets();
            if (assetManager == null)
                return;
            InputStream inputStream = assetManager.open("launcher_run_cfg");
            if (inputStream == null)
                return;
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            StringBuffer buffer = new StringBuffer();
            String line;
            try {
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
            } finally {
                reader.close();
            }
            String jsonContent = new String(buffer);
            JSONObject jsonObject = new JSONObject(jsonContent);
            JSONObject settingsObject = jsonObject.getJSONObject("setting");
            Iterator keys = settingsObject.keys();
            SharedPreferences.Editor editor = defaultPrefs.edit();
            // Optional minus sign followed by digits. For example, "12" becomes the int 12, "-3"
            // the int -3, "true" a boolean, and "abc" stays a string.
            Pattern numPattern = Pattern.compile("(-)?[0-9]*");
            while (keys.hasNext()) {
                String key = (String) keys.next();
                String value = settingsObject.optString(key);
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    if (TextUtils.equals(value, "false") || TextUtils.equals(value, "true"))
                        editor.putBoolean(key, Boolean.parseBoolean(value));
                    else if (numPattern.matcher(value).matches() && !"pref_key_folder_preview_background".equals(key)) {
                        editor.putInt(key, Integer.parseInt(value));
                    } else {
                        editor.putString(key, value);
                    }
                }
            }
            // commit writes synchronously, so loadDefaults sees the settings as soon as this
            // returns.
            editor.commit();
        }
    }

    @Override
    public final int bulkInsert(Uri uri, ContentValues[] values) {
        int segmentCount = uri.getPathSegments().size();
        String table;
        if (segmentCount == 1) {
            table = uri.getPathSegments().get(0);
        } else {
            // Rows can only be added to a whole table; a URI with an id segment is refused.
            throw new IllegalArgumentException("Invalid URI: " + uri);
        }
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        database.beginTransaction();
        try {
            int count = values.length;
            for (int index = 0; index < count; index++) {
                ContentValues contentValues = values[index];
                contentValues.put("modified", Long.valueOf(System.currentTimeMillis()));
                if (LauncherProvider.insertRow(database, table, contentValues) < 0L)
                    return 0;
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        // Observers are told once for the whole batch, after the transaction has ended.
        notifyUri(uri);
        return values.length;
    }

    @Override
    public final int delete(Uri uri, String where, String[] whereArgs) {
        String table;
        int segmentCount = uri.getPathSegments().size();
        if (segmentCount == 1) {
            table = uri.getPathSegments().get(0);
        } else if (uri.getPathSegments().size() == 2) {
            if (!TextUtils.isEmpty(where))
                throw new UnsupportedOperationException("WHERE clause not supported: " + uri);
            table = uri.getPathSegments().get(0);
            where = "_id=" + ContentUris.parseId(uri);
            whereArgs = null;
        } else {
            throw new IllegalArgumentException("Invalid URI: " + uri);
        }
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        int deleted = database.delete(table, where, whereArgs);
        // No notification is sent when nothing was deleted.
        if (deleted > 0)
            notifyUri(uri);
        return deleted;
    }

    /**
     * True while either post-load flag is still set; loadDefaults sets the upgrade flag after
     * loading a fresh workspace.
     */
    public final synchronized boolean wasUpgraded() {
        SharedPreferences prefs = getContext().getSharedPreferences("com.calleren.launcher.prefs", Context.MODE_PRIVATE);
        boolean fromOld = prefs.getBoolean("UPGRADED_FROM_OLD_DATABASE", false);
        boolean loadFirst = prefs.getBoolean("LOAD_FIRST_PAGE_AFTER_IMPORT", false);
        return fromOld || loadFirst;
    }

    /**
     * Removes only one flag per call, the upgrade flag first. If both are set, a second call is
     * needed to clear the import flag.
     */
    public final synchronized void clearUpgradeFlags() {
        SharedPreferences prefs = getContext().getSharedPreferences("com.calleren.launcher.prefs", Context.MODE_PRIVATE);
        if (prefs.getBoolean("UPGRADED_FROM_OLD_DATABASE", false)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove("UPGRADED_FROM_OLD_DATABASE");
            editor.commit();
        } else if (prefs.getBoolean("LOAD_FIRST_PAGE_AFTER_IMPORT", false)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove("LOAD_FIRST_PAGE_AFTER_IMPORT");
            editor.commit();
        }
    }

    /**
     * Reloads the home screen from the database. With resetWorkspace the tables are dropped and
     * made again first, so the next load fills them from the default workspace. A launcher that
     * is paused reloads when it resumes.
     */
    public static void reload(Context context, boolean resetWorkspace) {
        // Null until the system has created this provider and run onCreate; before that, reload
        // does nothing.
        LauncherProvider provider = AppContextHolder.provider;
        if (provider == null) {
            return;
        }
        if (resetWorkspace) {
            LauncherDbHelper helper = provider.dbHelper;
            // onCreate, run by rebuildTables, sets the empty-database flag that loadDefaults reads.
            helper.rebuildTables(helper.getWritableDatabase());
            // The id counters must be read again after the rebuild, or new items would take ids
            // based on rows that no longer exist.
            helper.maxItemId = LauncherDbHelper.getMaxId(helper.getWritableDatabase(), FavoritesContract.tableName);
            helper.maxScreenId = LauncherDbHelper.getMaxId(helper.getWritableDatabase(), ScreenUris.tableName);
        }
        LauncherModel model = AppContextHolder.getInstance(context).model;
        // Clearing the loaded flags makes the next loader read the tables again.
        model.stopLoader(true);
        // With no live host, the loader stays stopped and the tables are read when a loader next
        // starts.
        LauncherHost host = model.mCallbacks != null ? model.mCallbacks.get() : null;
        if (host == null) {
            return;
        }
        Launcher launcher = (Launcher) host;
        if (launcher.paused) {
            launcher.onResumeNeedsLoad = true;
        } else {
            model.startLoader(-1, false);
        }
    }

    /**
     * On a fresh database, loads bundled settings and the chosen workspace resource, lays out
     * default apps and marks the database as loaded. Otherwise it picks one of three other
     * workspace sources from the upgrade and import flags. Each path ends by reading the id
     * counters again and by adding the all-apps shortcut resource once.
     */
    public final synchronized void loadDefaults(int workspaceResId, ThemeIconProvider iconProvider) {
        SharedPreferences prefs = getContext().getSharedPreferences("com.calleren.launcher.prefs", Context.MODE_PRIVATE);
        boolean isDesktop = LauncherApplication.disableAllApps;
        prefs.getBoolean(isDesktop ? "EMPTY_DESKTOP_DATABASE_CREATED" : "EMPTY_DATABASE_CREATED", false);
        boolean emptyFlag2 = prefs.getBoolean(isDesktop ? "EMPTY_DESKTOP_DATABASE_CREATED" : "EMPTY_DATABASE_CREATED", false);
        if (emptyFlag2) {
            try {
                loadSettings(getContext(), false);
            } catch (Exception e) {
            }
            // A zero argument means the resource saved from an earlier call, or a built-in default
            // that depends on the bottom-margin setting; a non-zero one is also saved for later
            // calls.
            int resId = workspaceResId == 0
                    ? prefs.getInt("DEFAULT_WORKSPACE_RESOURCE_ID", Launcher.useLargeBottomMargin ? 2132148236 : 2132148235)
                    : workspaceResId;
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove(isDesktop ? "EMPTY_DESKTOP_DATABASE_CREATED" : "EMPTY_DATABASE_CREATED");
            editor.putInt("KEY_RECOMMEND_VERSION", 2);
            if (workspaceResId != 0)
                editor.putInt("DEFAULT_WORKSPACE_RESOURCE_ID", workspaceResId);
            // The tables must exist before loadFavoritesFromXml and the shortcut inserts below
            // write to them.
            dbHelper.createTables(dbHelper.getWritableDatabase());
            DeviceProfile profile = ((DeviceProfile) AppContextHolder.getInstance(getContext()).profileHolder.profile);
            occupiedCells = new boolean[(int) profile.numColumns][(int) profile.numRows];
            reservedCells = new boolean[(int) profile.numColumns][(int) profile.numRows];
            // Every column except the last two is marked taken in both grids. On a 5 by 5 profile,
            // columns 0 to 2 are full, so default shortcuts can only land in columns 3 and 4.
            for (int i = 0; i < occupiedCells.length - 2; i++) {
                for (int j = 0; j < occupiedCells[i].length; j++) {
                    occupiedCells[i][j] = true;
                    reservedCells[i][j] = true;
                }
            }
            dbHelper.loadFavoritesFromXml(dbHelper.getWritableDatabase(), resId);
            SharedPreferences.Editor plainEdit = dbHelper.context.getSharedPreferences("com.calleren.launcher.prefs", Context.MODE_PRIVATE).edit();
            plainEdit.putBoolean("UPGRADED_FROM_OLD_DATABASE", true);
            // The flag is cleared in a second editor on the same file; editor then commits the
            // removal, so the fresh-load path runs only once.
            plainEdit.putBoolean(isDesktop ? "EMPTY_DESKTOP_DATABASE_CREATED" : "EMPTY_DATABASE_CREATED", false);
            plainEdit.commit();
            editor.commit();
            if (iconProvider != null) {
                addDefaultApps(iconProvider);
                PackageManager packageManager = LauncherApplication.instance.getPackageManager();
                Intent intent = new Intent("android.intent.action.MAIN", null);
                intent.addCategory("android.intent.category.LAUNCHER");
                // A device with fewer than 100 launcher activities gets the quick A to Z bar
                // turned off in the drawer preferences.
                if (packageManager.queryIntentActivities(intent, 0).size() < 100) {
                    Context context = getContext();
                    PrefsHelper helper = PrefsHelper.getInstance(context);
                    String key = PrefsHelper.getKey(context);
                    helper.putBoolean(key, "pref_drawer_enable_quick_A_Z_bar", false);
                }
                // Runs after addDefaultApps, so both share the same run of ids from getNextItemId.
                addLauncherApps(iconProvider);
            }
        } else {
            if (prefs.getBoolean("UPGRADED_FROM_OLD_DATABASE", false)) {
                dbHelper.loadFavoritesFromXml(dbHelper.getWritableDatabase(), 2132148234);
            } else if (prefs.getBoolean("LOAD_FIRST_PAGE_AFTER_IMPORT", false)) {
                dbHelper.loadFavoritesFromXml(dbHelper.getWritableDatabase(),
                        Launcher.useLargeBottomMargin ? 2132148239 : 2132148238);
            } else {
                LauncherDbHelper.loadDefaultWorkspace(dbHelper, dbHelper.getWritableDatabase());
            }
        }
        // The counters are read after every path has written its rows, so getNextItemId continues
        // above the highest id and screen now stored.
        SQLiteDatabase readableDb = dbHelper.getReadableDatabase();
        dbHelper.maxItemId = LauncherDbHelper.getMaxId(readableDb, FavoritesContract.tableName);
        dbHelper.maxScreenId = LauncherDbHelper.getMaxId(readableDb, ScreenUris.tableName);
        // Defaults to true, so this shortcut resource is loaded once per install. The flag is
        // committed as false before loading, so a failing load is not retried.
        if (prefs.getBoolean("NEED_ADD_ALLAPPS_SHORTCUT", true)) {
            prefs.edit().putBoolean("NEED_ADD_ALLAPPS_SHORTCUT", false).commit();
            dbHelper.loadFavoritesFromXml(dbHelper.getWritableDatabase(), 2132148224);
        }
    }

    @Override
    public final String getType(Uri uri) {
        String type = "vnd.android.cursor.dir/";
        {
            String table;
            String where;
            where = null;
            int segmentCount = uri.getPathSegments().size();
            if (segmentCount == 1) {
                table = uri.getPathSegments().get(0);
            } else if (uri.getPathSegments().size() == 2) {
                if (!TextUtils.isEmpty(null))
                    throw new UnsupportedOperationException("WHERE clause not supported: " + uri);
                table = uri.getPathSegments().get(0);
                where = "_id=" + ContentUris.parseId(uri);
            } else {
                throw new IllegalArgumentException("Invalid URI: " + uri);
            }
            if (!TextUtils.isEmpty(where)) {
                type = "vnd.android.cursor.item/";
            }
            return type + table;
        }
    }

    /**
     * Places the default apps in random order on screen 1 of the desktop container (-100). On the
     * two launcher variants, each app takes the next free cell from the grids that loadDefaults
     * set up, so that call must come first. Other variants lay the apps out in a row-wrapped block
     * offset by two integer resources.
     */
    public final void addDefaultApps(ThemeIconProvider iconProvider) {
        ArrayList defaultApps = loadDefaultApps(getContext(), iconProvider);
        Collections.shuffle(defaultApps);
        ContentValues contentValues = new ContentValues();
        DeviceProfile profile = ((DeviceProfile) AppContextHolder.getInstance(getContext()).profileHolder.profile);
        int cellCountY = (int) profile.numRows;
        int size = defaultApps.size();
        Resources resources = getContext().getResources();
        int integer = resources.getInteger(2131427405);
        int integer2 = resources.getInteger(2131427406);
        // In both grids the last two columns are free after loadDefaults. For the SUPER13 variant,
        // rows 1 to 3 of the last column and rows 2 and 3 of the last two reserved columns are
        // then blocked, which needs at least four rows.
        occupiedCells[(int) (profile.numColumns - 1.0f)][0] = false;
        if (Utilities2.IS_S10_LAUNCHER) {
            occupiedCells[(int) (profile.numColumns - 1.0f)][0] = false;
        } else if (Utilities2.IS_SUPER13_LAUNCHER) {
            occupiedCells[(int) (profile.numColumns - 1.0f)][1] = true;
            occupiedCells[(int) (profile.numColumns - 1.0f)][2] = true;
            occupiedCells[(int) (profile.numColumns - 1.0f)][3] = true;
            reservedCells[(int) (profile.numColumns - 1.0f)][2] = true;
            reservedCells[(int) (profile.numColumns - 1.0f)][3] = true;
            reservedCells[(int) (profile.numColumns - 2.0f)][2] = true;
            reservedCells[(int) (profile.numColumns - 2.0f)][3] = true;
        }
        for (int i = 0; i < size; i++) {
            AppInfo appEntry = (AppInfo) defaultApps.get(i);
            contentValues.clear();
            contentValues.put("container", -100);
            contentValues.put("screen", 1);
            if (Utilities2.IS_S10_LAUNCHER || Utilities2.IS_SUPER13_LAUNCHER) {
                int[] freeCell = findFreeCell(occupiedCells);
                // When the main grid is full, the app goes on screen 2 at a free cell of the
                // reserved grid.
                if (freeCell[0] < 0 || freeCell[1] < 0) {
                    freeCell = findFreeCell(reservedCells);
                    contentValues.put("screen", 2);
                }
                if (freeCell[0] >= 0 && freeCell[1] >= 0) {
                    contentValues.put("cellX", freeCell[0]);
                    contentValues.put("cellY", freeCell[1]);
                } else {
                    // When both grids are full, the method returns and no further apps are placed.
                    return;
                }
            } else {
                // The wrap width is the row count. With 5 rows and offsets 0 and 1, the app at
                // index 7 lands at cellX 2 and cellY 2.
                contentValues.put("cellX", i % cellCountY + integer);
                contentValues.put("cellY", i / cellCountY + integer2);
            }
            if (appEntry.title != null)
                contentValues.put("title", appEntry.title.toString());
            // The launch intent is stored as a URI string, the form in which shortcut rows keep
            // their target.
            contentValues.put("intent", new ShortcutInfo2(appEntry).intent.toUri(0));
            contentValues.put("itemType", 0);
            contentValues.put("spanX", 1);
            contentValues.put("spanY", 1);
            contentValues.put("_id", dbHelper.getNextItemId());
            SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
            String tableName = favoritesTable;
            LauncherProvider.insertRow(writableDatabase, tableName, contentValues);
        }
    }

    /**
     * Adds one shortcut for each launcher activity of a system app into the container
     * defaultContainerId, screen 0, without cell positions. It does nothing until that id is above
     * zero.
     */
    public final void addLauncherApps(ThemeIconProvider iconProvider) {
        Context context = getContext();
        if (context == null)
            return;
        if (defaultContainerId > 0L) {
            ArrayList matchedEntries = new ArrayList();
            ContentValues launcherValues = new ContentValues();
            Intent launcherIntent = new Intent("android.intent.action.MAIN");
            launcherIntent.addCategory("android.intent.category.LAUNCHER");
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                List resolveInfos = pm.queryIntentActivities(launcherIntent, 0);
                for (int i = 0; i < resolveInfos.size(); i++) {
                    ResolveInfo resolveInfo = (ResolveInfo) resolveInfos.get(i);
                    ActivityInfo activityInfo = resolveInfo.activityInfo;
                    if (activityInfo != null && activityInfo.applicationInfo != null) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        // Only apps with the system flag are added, and only activities that also
                        // appear among the app list manager's components for the current user.
                        if (packageName != null && (resolveInfo.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                            String activityClassName = resolveInfo.activityInfo.name;
                            try {
                                List allComponents = AppListManager.getInstance(getContext())
                                        .getComponents(packageName, UserHandleCompat.myUserHandle());
                                if (allComponents != null && allComponents.size() > 0) {
                                    for (int j = 0; j < allComponents.size(); j++) {
                                        AppComponentInfo componentInfo = (AppComponentInfo) allComponents.get(j);
                                        ComponentName cn = componentInfo.getComponentName();
                                        // Matching is by activity class name; the first match
                                        // builds the entry and gets its icon bound, and the rest
                                        // of that package's components are skipped.
                                        if (cn != null && android.text.TextUtils.equals(activityClassName, cn.getClassName())) {
                                            AppInfo entry = new AppInfo(getContext(), componentInfo, UserHandleCompat.myUserHandle(), iconProvider);
                                            iconProvider.bindEntry(entry, componentInfo, false);
                                            matchedEntries.add(entry);
                                            break;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
            for (int count = 0; count < matchedEntries.size(); count++) {
                AppInfo entry = (AppInfo) matchedEntries.get(count);
                launcherValues.clear();
                launcherValues.put("container", Long.valueOf(defaultContainerId));
                launcherValues.put("screen", 0);
                if (entry.title != null)
                    launcherValues.put("title", entry.title.toString());
                launcherValues.put("intent", new ShortcutInfo2(entry).intent.toUri(0));
                launcherValues.put("itemType", 0);
                launcherValues.put("spanX", 1);
                launcherValues.put("spanY", 1);
                launcherValues.put("_id", dbHelper.getNextItemId());
                SQLiteDatabase database = dbHelper.getWritableDatabase();
                String tableName = favoritesTable;
                LauncherProvider.insertRow(database, tableName, launcherValues);
            }
        }
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        String table;
        if (uri.getPathSegments().size() == 1) {
            table = uri.getPathSegments().get(0);
        } else {
            throw new IllegalArgumentException("Invalid URI: " + uri);
        }
        SQLiteDatabase writableDb = dbHelper.getWritableDatabase();
        values.put("modified", Long.valueOf(System.currentTimeMillis()));
        long rowId = LauncherProvider.insertRow(writableDb, table, values);
        if (rowId <= 0L)
            return null;
        Uri resultUri = ContentUris.withAppendedId(uri, rowId);
        notifyUri(resultUri);
        return resultUri;
    }

    public final void notifyUri(Uri uri) {
        // A missing notify parameter or "true" sends the change; any other value, such as "false",
        // lets a batch of writes stay quiet.
        String notify = uri.getQueryParameter("notify");
        if (notify == null || "true".equals(notify))
            getContext().getContentResolver().notifyChange(uri, null);
    }

    /**
     * Sets the counter that getNextItemId continues from.
     */
    public final void setNextId(long id) {
        dbHelper.maxItemId = id;
    }

    @Override
    public final boolean onCreate() {
        Context context = getContext();
        dbHelper = new LauncherDbHelper(context);
        // Registers this instance for the static reload, which has no other way to reach the
        // provider's helper.
        AppContextHolder.provider = this;
        return true;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String where, String[] whereArgs, String sortOrder) {
        int segmentCount = uri.getPathSegments().size();
        String table;
        if (segmentCount == 1) {
            table = uri.getPathSegments().get(0);
        } else if (uri.getPathSegments().size() == 2) {
            if (!TextUtils.isEmpty(where))
                throw new UnsupportedOperationException("WHERE clause not supported: " + uri);
            table = uri.getPathSegments().get(0);
            where = "_id=" + ContentUris.parseId(uri);
            whereArgs = null;
        } else {
            throw new IllegalArgumentException("Invalid URI: " + uri);
        }
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables(table);
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        Cursor cursor = queryBuilder.query(database, projection, where, whereArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
        String table;
        if (uri.getPathSegments().size() == 1) {
            table = uri.getPathSegments().get(0);
        } else if (uri.getPathSegments().size() == 2) {
            if (!TextUtils.isEmpty(where))
                throw new UnsupportedOperationException("WHERE clause not supported: " + uri);
            table = uri.getPathSegments().get(0);
            where = "_id=" + ContentUris.parseId(uri);
            whereArgs = null;
        } else {
            throw new IllegalArgumentException("Invalid URI: " + uri);
        }
        values.put("modified", Long.valueOf(System.currentTimeMillis()));
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        try {
            int rows = database.update(table, values, where, whereArgs);
            if (rows > 0)
                notifyUri(uri);
            return rows;
        } catch (SQLException e) {
        }
        return 0;
    }
}
