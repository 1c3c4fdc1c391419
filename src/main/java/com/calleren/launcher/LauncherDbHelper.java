/*
 * Builds the launcher's SQLite database at schema version 16 and fills it with a home-screen
 * layout read from XML resources. The constructor opens the database and recreates any table it
 * finds missing. It then caches the highest row ids, and getNextItemId counts up from that cache
 * for every row the add methods insert. loadDefaultWorkspace and loadFavoritesFromXml walk a
 * favorites document tag by tag. Each tag goes to an add method that fills one shared
 * ContentValues and inserts it through LauncherProvider.insertRow. When a listed app is not
 * installed, resolveDockActivity picks a substitute and stores the chosen component in
 * preferences.
 */
package com.calleren.launcher;

import android.app.SearchManager;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Bundle;
import android.os.UserManager;
import android.preference.PreferenceManager;
import android.provider.Contacts;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Xml;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.prefs.PrefsUtil;
import prefs.PrefsHelper;
import compat.UserHandleCompat;
import usermanager.UserManagerCompat;
import app.util.AppUtils;

public final class LauncherDbHelper extends SQLiteOpenHelper {
    /**
     * Widget host with host id 1024. It is assigned only after the first database open in the
     * constructor, so an onCreate run during construction sees it as null. Widget ids for inserted
     * widgets are allocated from this host.
     */
    public final AppWidgetHost appWidgetHost;
    public final Context context;
    /**
     * Highest favorites _id handed out so far. A value of -1 means not yet loaded, and
     * getNextItemId refuses to run while it is negative.
     */
    public long maxItemId = -1;
    /**
     * Highest workspace-screen _id, with -1 meaning not yet loaded. onCreate sets it to 0, so the
     * constructor skips its query on a freshly created database.
     */
    public long maxScreenId = -1;

    public LauncherDbHelper(Context context) {
        // Database file name and schema version 16. SQLiteOpenHelper opens lazily, so onCreate or
        // onUpgrade runs inside the first getReadableDatabase or getWritableDatabase call, which
        // here is tableExists.
        super(context, "launcher.db", null, 16);
        this.context = context;
        // This first tableExists call opens the database. That open is what triggers onCreate on a
        // new install or onUpgrade on an older schema.
        tableExists(FavoritesContract.tableName);
        // Without the sqlite_master lookup, an existing but empty table also reads as missing. The
        // recreate path uses CREATE TABLE IF NOT EXISTS, so tables that already exist and their
        // rows are left untouched.
        if (!tableExists(FavoritesContract.tableName) || !tableExists(ScreenUris.tableName)) {
            Log.e("Launcher.LauncherProvider", "Tables are missing after onCreate has been called. Trying to recreate");
            createFavoritesTable(true, getWritableDatabase());
            createWorkspaceScreensTable(true, getWritableDatabase());
        }
        // Created after the tables are checked. Because of this order, an onCreate triggered above
        // skips deleteHost and the change notification.
        this.appWidgetHost = new AppWidgetHost(context, 1024);
        // onCreate has already set both counters on a new database, so these queries run only when
        // an existing database was opened. getMaxId throws if the query yields no usable row.
        if (this.maxItemId == -1) {
            this.maxItemId = getMaxId(getWritableDatabase(), FavoritesContract.tableName);
        }
        if (this.maxScreenId == -1) {
            this.maxScreenId = getMaxId(getWritableDatabase(), ScreenUris.tableName);
        }
    }

    /**
     * Creates both tables without IF NOT EXISTS, so the tables must not exist yet, which holds for
     * a new file and after rebuildTables drops them. It also resets the id counters and records in
     * preferences that an empty database was made.
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {
        this.maxItemId = 1;
        this.maxScreenId = 0;
        createFavoritesTable(false, db);
        createWorkspaceScreensTable(false, db);
        // The host is null when this runs from the constructor's first open. It is set when
        // rebuildTables calls this method, and then every widget id bound to the host is dropped
        // and observers of the provider URI are told the data changed.
        if (this.appWidgetHost != null) {
            this.appWidgetHost.deleteHost();
            this.context.getContentResolver().notifyChange(LauncherProvider.contentUri, null);
        }
        // Replaces the provisional value 1 set above with the real maximum of the new favorites
        // table.
        this.maxItemId = getMaxId(db, FavoritesContract.tableName);
        // Private preferences file shared with the version check in loadDefaultWorkspace. commit
        // writes synchronously, so the flags are on disk before the method returns.
        SharedPreferences sp = this.context.getSharedPreferences("com.calleren.launcher.prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The flag name depends on LauncherApplication.disableAllApps, so a reader must check the
        // key that matches the same setting.
        editor.putBoolean(LauncherApplication.disableAllApps ? "EMPTY_DESKTOP_DATABASE_CREATED" : "EMPTY_DATABASE_CREATED", true);
        editor.putBoolean("UPGRADED_FROM_OLD_DATABASE", false);
        // A new database's default layout gets the dock's all apps button (LauncherProvider.loadDefaults).
        editor.remove("NEED_ADD_ALLAPPS_SHORTCUT");
        editor.commit();
    }

    /**
     * Creates the screens table with _id, screenRank and a modified column that defaults to 0.
     * With isCreate false, an existing table makes execSQL throw an SQLException; with true, an
     * existing table is left alone.
     */
    public static void createWorkspaceScreensTable(boolean isCreate, SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ");
        // The leading and trailing spaces keep the keywords separated from "CREATE TABLE " and the
        // table name.
        sb.append(isCreate ? " IF NOT EXISTS " : "");
        sb.append(LauncherProvider.workspaceScreensKey);
        sb.append(" (");
        sb.append("_id");
        sb.append(" INTEGER,");
        sb.append("screenRank");
        sb.append(" INTEGER,");
        sb.append("modified");
        sb.append(" INTEGER NOT NULL DEFAULT 0");
        sb.append(");");
        db.execSQL(sb.toString());
    }

    /**
     * Creates the favorites table that holds every workspace, dock, folder and widget item.
     * isCreate chooses between a plain CREATE, which fails if the table exists, and CREATE TABLE
     * IF NOT EXISTS.
     */
    public final void createFavoritesTable(boolean isCreate, SQLiteDatabase db) {
        String str = "";
        UserManagerCompat userManagerCompat = UserManagerCompat.getInstance(this.context);
        UserHandleCompat userHandle = UserHandleCompat.myUserHandle();
        // The serial number of the current user becomes the default of profileId, so rows inserted
        // without a profileId belong to this user.
        long serialNumber = ((UserManager) userManagerCompat.userManager).getSerialNumberForUser(userHandle.user);
        db.execSQL("CREATE TABLE " + (isCreate ? " IF NOT EXISTS " : str) + FavoritesContract.tableName + " (" + "_id" + " INTEGER PRIMARY KEY," + "title" + " TEXT," + "intent" + " TEXT," + "container" + " INTEGER," + "screen" + " INTEGER," + "cellX" + " INTEGER," + "cellY" + " INTEGER," + "spanX" + " INTEGER," + "spanY" + " INTEGER," + "itemType" + " INTEGER," + "appWidgetId" + " INTEGER NOT NULL DEFAULT -1," + "isShortcut" + " INTEGER," + "iconType" + " INTEGER," + "iconPackage" + " TEXT," + "iconResource" + " TEXT," + "icon" + " BLOB," + "uri" + " TEXT," + "displayMode" + " INTEGER," + "appWidgetProvider" + " TEXT," + "modified" + " INTEGER NOT NULL DEFAULT 0," + "restored" + " INTEGER NOT NULL DEFAULT 0," + "profileId" + " INTEGER DEFAULT " + serialNumber + "," + "rank" + " INTEGER NOT NULL DEFAULT 0," + "options" + " INTEGER NOT NULL DEFAULT 0" + ");");
    }

    /**
     * Makes the favorites and workspace screens tables where they are missing; existing tables and
     * their rows are kept.
     */
    public final void createTables(SQLiteDatabase db) {
        createFavoritesTable(true, db);
        createWorkspaceScreensTable(true, db);
    }

    /**
     * Static entry point that loads R.xml.default_workspace into db through the helper's add
     * methods. It also advances the helper's maxItemId as rows are added. Any
     * XmlPullParserException, IOException or RuntimeException ends the load and keeps the rows
     * already inserted.
     */
    public static void loadDefaultWorkspace(LauncherDbHelper helper, SQLiteDatabase db) {
        Intent intent = new Intent("android.intent.action.MAIN", null);
        intent.addCategory("android.intent.category.LAUNCHER");
        ContentValues values = new ContentValues();
        Context context = helper.context;
        PackageManager packageManager = context.getPackageManager();
        XmlResourceParser parser = null;
        try {
            // The parser is closed in the finally block, whether the loop returns normally or an
            // exception ends it.
            parser = context.getResources().getXml(R.xml.default_workspace);
            AttributeSet attrs = Xml.asAttributeSet(parser);
            beginDocument(parser);
            // beginDocument leaves the parser on <favorites>. The loop ends at that element's
            // END_TAG or at END_DOCUMENT, and only START_TAG events are handled.
            int depth = parser.getDepth();
            while (true) {
                int type = parser.next();
                if ((type == XmlPullParser.END_TAG && parser.getDepth() <= depth) || type == XmlPullParser.END_DOCUMENT) {
                    return;
                }
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                String tagName = parser.getName();
                // A version tag gates the whole layout. Example: stored version 1 and tag version
                // 2 stores 2 and keeps parsing. On the next call 2 is not above 2, so the method
                // returns before any later tag is read. A missing or unparsable value counts as 0
                // and also stops the load.
                if ("version".equals(tagName)) {
                    int toVersion = 0;
                    try {
                        toVersion = Integer.parseInt(parser.getAttributeValue(0));
                    } catch (Exception e) {
                    }
                    SharedPreferences preferences = context.getSharedPreferences("com.calleren.launcher.prefs", Context.MODE_PRIVATE);
                    int backToVersion = preferences.getInt("key_new_kkapps_version", 1);
                    if (toVersion != 0 && toVersion > backToVersion) {
                        preferences.edit().putInt("key_new_kkapps_version", toVersion).commit();
                        continue;
                    }
                    // The stored layout is already up to date
                    return;
                }
                if ("include".equals(tagName)) {
                    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Include);
                    int resId = ta.getResourceId(0, 0);
                    // An include that names this same resource, or no resource at all, is skipped.
                    // Any other include is loaded by loadFavoritesFromXml, and maxItemId is then
                    // re-read from the table so later ids follow the included rows.
                    if (resId != 0 && resId != R.xml.default_workspace) {
                        helper.loadFavoritesFromXml(db, resId);
                        helper.maxItemId = getMaxId(db, FavoritesContract.tableName);
                    } else {
                        String.format("Skipping <include workspace=0x%08x>", new Object[]{Integer.valueOf(resId)});
                    }
                    ta.recycle();
                    continue;
                }
                TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.Favorite);
                // Container defaults to -100 when the attribute is absent. A value that is not a
                // number throws NumberFormatException, which ends the load.
                long container = attributes.hasValue(1) ? Long.valueOf(attributes.getString(1)).longValue() : -100;
                String screen = attributes.getString(5);
                String cellX = attributes.getString(11);
                String cellY = attributes.getString(12);
                int spanX = attributes.getInt(6, 1);
                int spanY = attributes.getInt(7, 1);
                // One ContentValues is reused for every tag, so it is cleared before each item and
                // no column leaks from the previous row.
                values.clear();
                values.put("container", Long.valueOf(container));
                values.put("cellY", cellY);
                if ("allapps".equals(tagName)) {
                    // The resource value is halved and used as both screen and cellX for the
                    // allapps tag. Example: a resource value of 5 gives 2 for both.
                    int allAppsIconOrder = context.getResources().getInteger(R.integer.allapps_icon_order) / 2;
                    values.put("screen", Integer.valueOf(allAppsIconOrder));
                    values.put("cellX", Integer.valueOf(allAppsIconOrder));
                } else {
                    values.put("screen", screen);
                    values.put("cellX", cellX);
                }
                if ("favorite".equals(tagName)) {
                    helper.addFavoriteItem(db, values, attributes, packageManager, intent);
                } else if ("search".equals(tagName)) {
                    helper.addSearchWidget(db, values);
                } else if ("appwidget".equals(tagName)) {
                    helper.addAppWidget(parser, attrs, db, values, attributes, packageManager);
                } else if ("kkwidget".equals(tagName)) {
                    helper.addKkWidget(db, values, attributes);
                } else if ("shortcut".equals(tagName) || "allapps".equals(tagName)) {
                    helper.addShortcut(db, values, attributes);
                } else if ("folder".equals(tagName)) {
                    // A folder without a title resource falls back to the generic folder_name
                    // string. The folder row is inserted before its children are read, so children
                    // can use its id as their container.
                    int titleResId = attributes.getResourceId(8, -1);
                    values.put("title", titleResId != -1 ? context.getResources().getString(titleResId)
                            : context.getResources().getString(R.string.folder_name));
                    values.put("spanX", Integer.valueOf(spanX));
                    values.put("spanY", Integer.valueOf(spanY));
                    long folderId = helper.addFolder(db, values);
                    ArrayList<Long> folderItems = new ArrayList<>();
                    // The depth of the folder start tag marks where the folder ends; child tags
                    // are read until the matching end tag. Each child gets only a container
                    // column, so no cell position is stored for it.
                    int folderDepth = parser.getDepth();
                    while (true) {
                        type = parser.next();
                        if (type == 3 && parser.getDepth() <= folderDepth) {
                            // A folder with fewer than two items is not kept
                            if (folderItems.size() < 2 && folderId >= 0) {
                                LauncherProvider.deleteItem(folderId, db);
                                if (folderItems.size() > 0) {
                                    LauncherProvider.deleteItem(folderItems.get(0), db);
                                }
                            }
                            break;
                        }
                        if (type != 2) {
                            continue;
                        }
                        String folderItemTag = parser.getName();
                        TypedArray itemAttributes = context.obtainStyledAttributes(attrs, R.styleable.Favorite);
                        values.clear();
                        values.put("container", Long.valueOf(folderId));
                        long itemId;
                        if ("favorite".equals(folderItemTag) && folderId >= 0) {
                            itemId = helper.addFavoriteItem(db, values, itemAttributes, packageManager, intent);
                            if (itemId >= 0) {
                                folderItems.add(Long.valueOf(itemId));
                            }
                        } else {
                            // A child that is neither favorite nor shortcut, or any child when the
                            // folder insert failed, throws. The outer catch then stops the whole
                            // load.
                            if (!"shortcut".equals(folderItemTag) || folderId < 0) {
                                throw new RuntimeException("Folders can contain only shortcuts");
                            }
                            itemId = helper.addShortcut(db, values, itemAttributes);
                            if (itemId >= 0) {
                                folderItems.add(Long.valueOf(itemId));
                            }
                        }
                        itemAttributes.recycle();
                    }
                }
                attributes.recycle();
            }
        } catch (XmlPullParserException | IOException | RuntimeException e) {
            // Loading stops at the first malformed entry
        } finally {
            if (parser != null) {
                parser.close();
            }
        }
    }

    /**
     * Loads the favorites document with resource id `id` and returns how many top-level items it
     * added, counting items from nested includes. A folder counts as one item. Parse errors and
     * RuntimeExceptions end the load early, but the counters are still refreshed from the table at
     * the end.
     */
    public final int loadFavoritesFromXml(SQLiteDatabase db, int id) {
        Intent intent = new Intent("android.intent.action.MAIN", null);
        intent.addCategory("android.intent.category.LAUNCHER");
        ContentValues values = new ContentValues();
        com.android.wallpaper.module.AppUtils.l();
        PackageManager packageManager = this.context.getPackageManager();
        int count = 0;
        XmlResourceParser parser = null;
        try {
            parser = this.context.getResources().getXml(id);
            AttributeSet attrs = Xml.asAttributeSet(parser);
            beginDocument(parser);
            int depth = parser.getDepth();
            while (true) {
                int type = parser.next();
                if ((type == 3 && parser.getDepth() <= depth) || type == 1) {
                    break;
                }
                if (type != 2) {
                    continue;
                }
                String tagName = parser.getName();
                if ("include".equals(tagName)) {
                    TypedArray ta = this.context.obtainStyledAttributes(attrs, R.styleable.Include);
                    int resId = ta.getResourceId(0, 0);
                    // Only a direct self-include is skipped here.
                    if (resId == 0 || resId == id) {
                        String.format("Skipping <include workspace=0x%08x>", new Object[]{Integer.valueOf(resId)});
                    } else {
                        // Included documents are loaded in full, and their count is added before
                        // parsing of this document resumes.
                        count += loadFavoritesFromXml(db, resId);
                        this.maxItemId = getMaxId(db, FavoritesContract.tableName);
                    }
                    ta.recycle();
                    continue;
                }
                TypedArray attributes = this.context.obtainStyledAttributes(attrs, R.styleable.Favorite);
                long container = -100;
                if (attributes.hasValue(1)) {
                    container = Long.valueOf(attributes.getString(1)).longValue();
                }
                String screen = attributes.getString(5);
                // Cell positions are read as integers, default 0, because they also index the
                // occupied-cell arrays further down.
                int cellX = attributes.getInt(11, 0);
                int cellY = attributes.getInt(12, 0);
                int spanX = attributes.getInt(6, 1);
                int spanY = attributes.getInt(7, 1);
                values.clear();
                values.put("container", Long.valueOf(container));
                values.put("cellY", Integer.valueOf(cellY));
                // For allapps the screen attribute is kept and only cellX comes from the halved
                // allapps_icon_order resource.
                if ("allapps".equals(tagName)) {
                    int allAppsIconOrder = this.context.getResources().getInteger(R.integer.allapps_icon_order) / 2;
                    values.put("screen", screen);
                    values.put("cellX", Integer.valueOf(allAppsIconOrder));
                } else {
                    values.put("screen", screen);
                    values.put("cellX", Integer.valueOf(cellX));
                }
                // Tracks whether the tag produced a row; only then is it counted and its cells
                // marked.
                boolean added = false;
                if ("favorite".equals(tagName)) {
                    added = addFavoriteItem(db, values, attributes, packageManager, intent) >= 0;
                } else if ("search".equals(tagName)) {
                    added = addSearchWidget(db, values);
                } else if ("appwidget".equals(tagName)) {
                    added = addAppWidget(parser, attrs, db, values, attributes, packageManager);
                } else if ("kkwidget".equals(tagName)) {
                    added = addKkWidget(db, values, attributes);
                } else if ("shortcut".equals(tagName) || "allapps".equals(tagName)) {
                    added = addShortcut(db, values, attributes) >= 0;
                } else if ("folder".equals(tagName)) {
                    String folderTitle;
                    int titleResId = attributes.getResourceId(8, -1);
                    if (titleResId != -1) {
                        folderTitle = this.context.getResources().getString(titleResId);
                    } else {
                        folderTitle = this.context.getResources().getString(R.string.folder_name);
                    }
                    values.put("title", folderTitle);
                    values.put("spanX", Integer.valueOf(spanX));
                    values.put("spanY", Integer.valueOf(spanY));
                    long folderId = addFolder(db, values);
                    added = folderId >= 0;
                    String folderType = "";
                    // Optional folder type attribute. "toolbox" registers the folder as soon as
                    // the folder row exists, and both "toolbox" and "game" keep a folder that has
                    // fewer than two items.
                    if (attributes.hasValue(2)) {
                        folderType = attributes.getString(2);
                    }
                    if ("toolbox".equals(folderType)) {
                        FolderInfo2.addToToolbox(this.context, folderId);
                    }
                    ArrayList<Long> folderItems = new ArrayList<>();
                    int folderDepth = parser.getDepth();
                    while (true) {
                        type = parser.next();
                        if (type == 3 && parser.getDepth() <= folderDepth) {
                            // Folder titles matching the game_folder or report strings publish the
                            // folder id through LauncherProvider's static fields. A report folder
                            // with a positive id is also stored with FolderInfo2.
                            if (TextUtils.equals(folderTitle, this.context.getResources().getString(R.string.game_folder))) {
                                LauncherProvider.gameFolderId = folderId;
                            } else if (TextUtils.equals(folderTitle, this.context.getResources().getString(R.string.report))) {
                                LauncherProvider.reportFolderId = folderId;
                                if (folderId > 0) {
                                    FolderInfo2.setReportFolder(this.context, folderId);
                                }
                            }
                            // Ordinary folders with fewer than two items are removed again
                            if (folderItems.size() < 2 && folderId >= 0
                                    && !"game".equals(folderType)
                                    && !"toolbox".equals(folderType)
                                    && !TextUtils.equals(folderTitle, this.context.getResources().getString(R.string.game_folder))
                                    && !TextUtils.equals(folderTitle, this.context.getResources().getString(R.string.report))) {
                                LauncherProvider.deleteItem(folderId, db);
                                if (folderItems.size() > 0) {
                                    Long itemId = folderItems.get(0);
                                    LauncherProvider.deleteItem(itemId.longValue(), db);
                                }
                                added = false;
                            }
                            break;
                        }
                        if (type != 2) {
                            continue;
                        }
                        String folderItemTag = parser.getName();
                        TypedArray itemAttributes = this.context.obtainStyledAttributes(attrs, R.styleable.Favorite);
                        values.clear();
                        values.put("container", Long.valueOf(folderId));
                        if ("favorite".equals(folderItemTag) && folderId >= 0) {
                            long itemId = addFavoriteItem(db, values, itemAttributes, packageManager, intent);
                            if (itemId >= 0) {
                                folderItems.add(Long.valueOf(itemId));
                            }
                        } else {
                            if (!"shortcut".equals(folderItemTag) || folderId < 0) {
                                throw new RuntimeException("Folders can contain only shortcuts");
                            }
                            long itemId = addShortcut(db, values, itemAttributes);
                            if (itemId >= 0) {
                                folderItems.add(Long.valueOf(itemId));
                            }
                        }
                        itemAttributes.recycle();
                    }
                }
                // Example: an item on screen "1" at cellX 1, cellY 0 with spanX 2 and spanY 1
                // marks occupiedCells[1][0] and [2][0]. Screen "2" fills reservedCells the same
                // way, and other screens mark nothing.
                if (added) {
                    count++;
                    // Mark the cells taken by the item on the first or second screen
                    try {
                        // An index outside the arrays throws ArrayIndexOutOfBoundsException, which
                        // this catch does not handle, so the outer catch ends the load.
                        if (TextUtils.equals(screen, "1")) {
                            for (int x = cellX; x < cellX + spanX; x++) {
                                for (int y = cellY; y < cellY + spanY; y++) {
                                    LauncherProvider.occupiedCells[x][y] = true;
                                }
                            }
                        } else if (TextUtils.equals(screen, "2")) {
                            for (int x = cellX; x < cellX + spanX; x++) {
                                for (int y = cellY; y < cellY + spanY; y++) {
                                    LauncherProvider.reservedCells[x][y] = true;
                                }
                            }
                        }
                    } catch (NumberFormatException e1) {
                        e1.printStackTrace();
                    }
                }
                attributes.recycle();
            }
        } catch (XmlPullParserException | IOException | RuntimeException e) {
            // Loading stops at the first malformed entry
        } finally {
            if (parser != null) {
                parser.close();
            }
        }
        // Both counters are re-read from the tables after parsing, so ids drawn later start above
        // every stored row, including rows from recursive includes.
        maxItemId = getMaxId(db, FavoritesContract.tableName);
        maxScreenId = getMaxId(db, ScreenUris.tableName);
        return count;
    }

    /**
     * Skips to the first start tag and requires it to be favorites, leaving the parser on it so
     * callers can read its depth. A document with no start tag, or a different root, throws
     * XmlPullParserException.
     */
    public static final void beginDocument(XmlResourceParser parser) throws IOException, XmlPullParserException {
        int type;
        do {
            type = parser.next();
        } while (type != 2 && type != 1);
        if (type != 2) {
            throw new XmlPullParserException("No start tag found");
        }
        if (!parser.getName().equals("favorites")) {
            throw new XmlPullParserException("Unexpected start tag: found " + parser.getName() + ", expected favorites");
        }
    }

    /**
     * Returns the largest _id in the table. When the cursor yields no row, or the value read is
     * -1, it throws instead of returning.
     */
    public static long getMaxId(SQLiteDatabase db, String table) {
        Cursor cursor = db.rawQuery("SELECT MAX(_id) FROM " + table, null);
        long id = -1;
        if (cursor != null && cursor.moveToNext()) {
            id = cursor.getLong(0);
        }
        if (cursor != null) {
            cursor.close();
        }
        // -1 doubles as the not-found marker here, so a table whose stored maximum is -1 also
        // throws.
        if (id != -1) {
            return id;
        }
        throw new RuntimeException("Error: could not query max id in " + table);
    }

    /**
     * For items in container -101, stores the chosen component for five known packages as
     * "package;class;". The dialer and messaging cases go through PrefsUtil, and the contacts,
     * browser and camera cases go through PrefsHelper keys. Other containers and packages store
     * nothing.
     */
    public final void updateDockDefault(ContentValues v, String pkg, ComponentName cn) {
        // The container value is turned into a string and parsed, so a container that is missing
        // or not an integer throws NumberFormatException.
        if (Integer.parseInt("" + v.get("container")) == -101) {
            if (pkg.equals("com.android.dialer")) {
                PrefsUtil.setMissedCallDockDefault(this.context, cn.getPackageName() + ";" + cn.getClassName() + ";");
            } else if (pkg.equals("com.android.mms")) {
                PrefsUtil.setUnreadSmsDockDefault(this.context, cn.getPackageName() + ";" + cn.getClassName() + ";");
            } else if (pkg.equals("com.android.contacts")) {
                PrefsHelper.getInstance(this.context).putString(PrefsHelper.getPreferences(this.context), "pref_more_missed_contact_dock_default", cn.getPackageName() + ";" + cn.getClassName() + ";");
            } else if (pkg.equals("com.android.browser")) {
                PrefsHelper.getInstance(this.context).putString(PrefsHelper.getPreferences(this.context), "pref_more_missed_browser_dock_default", cn.getPackageName() + ";" + cn.getClassName() + ";");
            } else if (pkg.equals("com.android.camera")) {
                PrefsHelper.getInstance(this.context).putString(PrefsHelper.getPreferences(this.context), "pref_more_missed_camera_dock_default", cn.getPackageName() + ";" + cn.getClassName() + ";");
            }
        }
    }

    /**
     * Inserts an app shortcut row and returns its new id, or -1. The activity is looked up by
     * exact component first, then under the canonical package name, then through
     * resolveDockActivity. If all fail, four known packages get the launcher's own dock shortcut
     * instead. filterIntent is mutated here, so its component and flags reflect the last call.
     */
    public final long addFavoriteItem(SQLiteDatabase db, ContentValues values, TypedArray attributes, PackageManager packageManager, Intent filterIntent) {
        String packageName = attributes.getString(4);
        String className = attributes.getString(0);
        ActivityInfo info = null;
        ComponentName cn = null;
        try {
            // Package comes from attribute 4 and class from attribute 0. A null package makes this
            // constructor throw, which leaves info null and leads to the fallback or -1 below.
            cn = new ComponentName(packageName, className);
            try {
                info = packageManager.getActivityInfo(cn, 0);
                updateDockDefault(values, packageName, cn);
            } catch (NameNotFoundException e) {
                try {
                    // currentToCanonicalPackageNames maps a package that was renamed to the name
                    // it had when it was declared, covering devices where the package was renamed.
                    ComponentName canonicalCn = new ComponentName(packageManager.currentToCanonicalPackageNames(new String[]{packageName})[0], className);
                    try {
                        info = packageManager.getActivityInfo(canonicalCn, 0);
                        updateDockDefault(values, packageName, canonicalCn);
                        cn = canonicalCn;
                    } catch (NameNotFoundException e2) {
                        cn = canonicalCn;
                        Integer.parseInt("" + values.get("container"));
                        // resolveDockActivity can return null, in which case reading
                        // info.packageName throws. The outer catch then leaves info null, so the
                        // built-in dock fallback below decides.
                        info = resolveDockActivity(packageManager, packageName);
                        cn = new ComponentName(info.packageName, info.name);
                    } catch (Exception e3) {
                        cn = canonicalCn;
                    }
                } catch (Exception e4) {
                }
            }
        } catch (Exception e5) {
        }
        long id = -1;
        // Reached only when no activity was found. These four packages get a launcher-internal
        // URI, a built-in title and a bundled icon resource, stored as itemType 1 with a 1x1 span.
        if (info == null && (TextUtils.equals(packageName, "com.android.dialer") || TextUtils.equals(packageName, "com.android.mms") || TextUtils.equals(packageName, "com.android.camera") || TextUtils.equals(packageName, "com.android.browser"))) {
            // Fall back to the launcher's own dock shortcut
            Resources resources;
            int iconResId;
            switch (packageName) {
                case "com.android.browser":
                    values.put("intent", AppUtils.getLauncherUri("dock_browser"));
                    values.put("title", this.context.getResources().getString(R.string.browser));
                    resources = this.context.getResources();
                    iconResId = R.drawable.ic_dock_browser_kk_def;
                    break;
                case "com.android.mms":
                    values.put("intent", AppUtils.getLauncherUri("dock_sms"));
                    values.put("title", this.context.getResources().getString(R.string.sms_label));
                    resources = this.context.getResources();
                    iconResId = R.drawable.ic_dock_sms_kk_def;
                    break;
                case "com.android.camera":
                    values.put("intent", AppUtils.getLauncherUri("dock_camera"));
                    values.put("title", this.context.getResources().getString(R.string.camera_label));
                    resources = this.context.getResources();
                    iconResId = R.drawable.ic_dock_camera_kk_def;
                    break;
                case "com.android.dialer":
                    values.put("intent", AppUtils.getLauncherUri("dock_phone"));
                    values.put("title", this.context.getResources().getString(R.string.phone_label));
                    resources = this.context.getResources();
                    iconResId = R.drawable.ic_dock_phone_kk_def;
                    break;
                default:
                    return -1;
            }
            // The icon is stored by resource name plus this launcher's package, so it can be
            // resolved again later.
            values.put("iconResource", resources.getResourceName(iconResId));
            try {
                values.put("iconPackage", this.context.getPackageName());
                values.put("iconType", 0);
                values.put("itemType", Integer.valueOf(1));
                values.put("spanX", Integer.valueOf(1));
                values.put("spanY", Integer.valueOf(1));
                id = getNextItemId();
                values.put("_id", Long.valueOf(id));
                if (LauncherProvider.insertRow(db, LauncherProvider.favoritesTable, values) < 0) {
                    return -1;
                }
            } catch (Exception e6) {
            }
            return id;
        }
        // Any other package without a matching activity adds nothing.
        if (info == null) {
            return -1;
        }
        try {
            // The stored intent targets the found component with NEW_TASK and
            // RESET_TASK_IF_NEEDED. Its URI form goes into the intent column with itemType 0 and
            // the activity's label as title.
            filterIntent.setComponent(cn);
            filterIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            values.put("intent", filterIntent.toUri(0));
            values.put("title", info.loadLabel(packageManager).toString());
            values.put("itemType", Integer.valueOf(0));
            values.put("spanX", Integer.valueOf(1));
            values.put("spanY", Integer.valueOf(1));
            id = getNextItemId();
            values.put("_id", Long.valueOf(id));
            if (LauncherProvider.insertRow(db, LauncherProvider.favoritesTable, values) < 0) {
                return -1;
            }
        } catch (Exception e7) {
        }
        return id;
    }

    /**
     * Returns the only system app among the matches, or null if there is none or more than one.
     */
    public static ResolveInfo findSingleSystemActivity(PackageManager pm, List<ResolveInfo> matches) {
        // Example: matches [A system, B user] returns A, and [A system, C system] returns null.
        int size = matches.size();
        ResolveInfo systemInfo = null;
        for (int i = 0; i < size; i++) {
            try {
                // A second system match, or a package that cannot be looked up, makes the result
                // null.
                if ((pm.getApplicationInfo(matches.get(i).activityInfo.packageName, 0).flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    if (systemInfo != null) {
                        return null;
                    }
                    systemInfo = matches.get(i);
                }
            } catch (NameNotFoundException e) {
                return null;
            }
        }
        return systemInfo;
    }

    /**
     * Returns true if the resolved activity is not among the matches.
     */
    public static boolean isMissingFrom(ResolveInfo resolveInfo, List<ResolveInfo> matches) {
        for (int i = 0; i < matches.size(); i++) {
            ResolveInfo match = matches.get(i);
            if (match.activityInfo.name.equals(resolveInfo.activityInfo.name)
                    && match.activityInfo.packageName.equals(resolveInfo.activityInfo.packageName)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Finds a replacement activity for a known package name that is not installed and returns its
     * ActivityInfo, or null. Most branches fix an intent, and when that intent already names a
     * component its preference is written at once. Otherwise type records which preference the
     * final resolve step should write, and -1 means none.
     */
    public final ActivityInfo resolveDockActivity(PackageManager pm, String pkg) {
        Intent intent;
        ActivityInfo resolveCN = null;
        // Codes read by the final switch: 0 missed-call, 1 contacts, 2 messaging, 3 browser, 4
        // camera.
        int type = -1;
        if (pkg.equals("com.android.dialer")) {
            ComponentName[] candidates = new ComponentName[]{new ComponentName("com.android.contacts", "com.android.contacts.activities.TwelveKeyDialer"), new ComponentName("com.android.contacts", "com.android.contacts.activities.DialtactsActivity"), new ComponentName("com.android.contacts", "com.android.contacts.DialtactsActivity"), new ComponentName("com.yulong.android.contacts.dial", "com.yulong.android.contacts.dial.DialActivity")};
            boolean hasResolved = false;
            // Candidates are tried in list order, each first as written and then under its
            // canonical package name. The first one found wins, and a failed lookup moves on to
            // the next.
            for (ComponentName candidate : candidates) {
                try {
                    resolveCN = pm.getActivityInfo(candidate, 0);
                    hasResolved = true;
                    break;
                } catch (NameNotFoundException e) {
                    try {
                        String newPackage = pm.currentToCanonicalPackageNames(new String[]{candidate.getPackageName()})[0];
                        resolveCN = pm.getActivityInfo(new ComponentName(newPackage, candidate.getClassName()), 0);
                        hasResolved = true;
                        break;
                    } catch (NameNotFoundException e2) {
                    }
                }
            }
            // With no candidate found, the CALL_BUTTON action intent has no component, so type 0
            // hands it to the final resolve step.
            intent = new Intent();
            intent.setAction("android.intent.action.CALL_BUTTON");
            if (hasResolved && resolveCN != null) {
                intent = AppUtils.createLauncherIntent(resolveCN.packageName, resolveCN.name);
            }
            ComponentName component = intent.getComponent();
            if (component != null) {
                PrefsUtil.setMissedCallDockDefault(this.context, component.getPackageName() + ";" + component.getClassName() + ";");
                type = -1;
            } else {
                type = 0;
            }
        } else if (pkg.equals("com.android.contacts")) {
            // This VIEW intent never carries a component, so type 1 is always set and the contacts
            // block below decides the final intent.
            intent = new Intent("android.intent.action.VIEW");
            intent.setData(Contacts.People.CONTENT_URI);
            ComponentName component = intent.getComponent();
            if (component != null) {
                PrefsHelper.getInstance(this.context).putString(PrefsHelper.getPreferences(this.context), "pref_more_missed_contact_dock_default", component.getPackageName() + ";" + component.getClassName() + ";");
            } else {
                type = 1;
            }
        } else if (pkg.equals("com.android.mms")) {
            // Same candidate search as the dialer. When none is found, the app resolved for the
            // APP_MESSAGING main intent supplies the launch intent.
            ComponentName[] smsDefaultList = new ComponentName[]{new ComponentName("com.android.mms", "com.android.mms.ui.ConversationList"), new ComponentName("com.android.mms", "om.yulong.android.mms.ui.MmsMainListFormActivity"), new ComponentName("com.google.android.talk", "com.google.android.talk.SigningInActivity"), new ComponentName("com.android.contacts", "com.android.mms.ui.ConversationList")};
            boolean isFounded = false;
            for (ComponentName smsComponent : smsDefaultList) {
                try {
                    resolveCN = pm.getActivityInfo(smsComponent, 0);
                    isFounded = true;
                    break;
                } catch (NameNotFoundException e3) {
                    try {
                        String newSmsPkg = pm.currentToCanonicalPackageNames(new String[]{smsComponent.getPackageName()})[0];
                        resolveCN = pm.getActivityInfo(new ComponentName(newSmsPkg, smsComponent.getClassName()), 0);
                        isFounded = true;
                        break;
                    } catch (NameNotFoundException e4) {
                    }
                }
            }
            intent = new Intent("android.intent.action.VIEW");
            intent.setType("vnd.android-dir/mms-sms");
            if (!isFounded) {
                Intent resolveQueryIntent;
                try {
                    resolveQueryIntent = Intent.parseUri("#Intent;action=android.intent.action.MAIN;category=android.intent.category.APP_MESSAGING;end", 0);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                    resolveQueryIntent = null;
                }
                ResolveInfo resolveInfo = pm.resolveActivity(resolveQueryIntent, PackageManager.MATCH_DEFAULT_ONLY);
                List<ResolveInfo> apps = pm.queryIntentActivities(resolveQueryIntent, PackageManager.MATCH_DEFAULT_ONLY);
                // The resolved default is discarded only when it is absent from the match list and
                // no single system app exists. Otherwise the default itself is kept, not the
                // system app.
                if (isMissingFrom(resolveInfo, apps) && findSingleSystemActivity(pm, apps) == null) {
                    resolveInfo = null;
                }
                intent = resolveInfo == null ? null : pm.getLaunchIntentForPackage(resolveInfo.activityInfo.packageName);
                if (intent != null) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                }
            }
            // A found candidate overrides the VIEW intent. A null intent leaves type 2 set but
            // skips the final resolve step.
            if (isFounded && resolveCN != null) {
                intent = AppUtils.createLauncherIntent(resolveCN.packageName, resolveCN.name);
            }
            ComponentName component = intent == null ? null : intent.getComponent();
            if (component != null) {
                PrefsUtil.setUnreadSmsDockDefault(this.context, component.getPackageName() + ";" + component.getClassName() + ";");
            } else {
                type = 2;
            }
        } else if (pkg.equals("com.android.browser")) {
            // Same search over a fixed browser list. If nothing is found, a browsable VIEW intent
            // for the http scheme is resolved by type 3.
            ComponentName[] browserDefaultList = new ComponentName[]{new ComponentName("com.android.browser", "com.android.browser.BrowserActivity"), new ComponentName("com.sec.android.app.sbrowser", "com.sec.android.app.sbrowser.SBrowserMainActivity"), new ComponentName("com.google.android.browser", "com.android.browser.BrowserActivity"), new ComponentName("com.android.browser", "com.android.browser.BrowserActivityWithLauncher"), new ComponentName("me.android.browser", "me.android.browser.BrowserActivity"), new ComponentName("com.asus.browser", "com.android.browser.BrowserActivity"), new ComponentName("com.lenovo.browser", "com.lenovo.browser.BrowserActivity"), new ComponentName("cn.miren.browser", "cn.miren.browser.ui.BrowserActivity"), new ComponentName("com.ios.browser", "com.ios.browser.activities.BrowserActivity"), new ComponentName("com.android.browser", "com.opera.android.OupengStartActivity"), new ComponentName("com.htc.sense.browser", "com.htc.sense.browser.BrowserActivity"), new ComponentName("com.lenovo.FileBrowser", "com.lenovo.FileBrowser.FileBrowserActivity"), new ComponentName("com.sec.android.app.sbrowser", "com.sec.android.app.sbrowser.SBrowserMainActivity"), new ComponentName("com.google.android.browser", "com.android.browser.BrowserActivity"), new ComponentName("com.google.android.browser", "com.android.browser.BrowserActivity"), new ComponentName("de.mkrtchyan.aospinstaller", "de.mkrtchyan.aospinstaller.AOSPBrowserInstaller"), new ComponentName("com.sec.android.app.sbrowser", "com.sec.android.app.sbrowser.SBrowserMainActivity")};
            boolean flag = false;
            for (ComponentName browser : browserDefaultList) {
                try {
                    resolveCN = pm.getActivityInfo(browser, 0);
                    flag = true;
                    break;
                } catch (NameNotFoundException e5) {
                    try {
                        String newPkg = pm.currentToCanonicalPackageNames(new String[]{browser.getPackageName()})[0];
                        resolveCN = pm.getActivityInfo(new ComponentName(newPkg, browser.getClassName()), 0);
                        flag = true;
                        break;
                    } catch (NameNotFoundException e6) {
                    }
                }
            }
            intent = new Intent("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.setDataAndType(Uri.parse("http://"), null);
            if (flag && resolveCN != null) {
                intent = AppUtils.createLauncherIntent(resolveCN.packageName, resolveCN.name);
            }
            ComponentName component = intent.getComponent();
            if (component != null) {
                PrefsHelper.getInstance(this.context).putString(PrefsHelper.getPreferences(this.context), "pref_more_missed_browser_dock_default", component.getPackageName() + ";" + component.getClassName() + ";");
            } else {
                type = 3;
            }
        } else if (pkg.equals("com.android.camera")) {
            // The camera intent comes from AppUtils. A preference is written only if that intent
            // names a component, and type stays -1.
            intent = AppUtils.getCameraIntent(pm);
            if (intent != null) {
                ComponentName component = intent.getComponent();
                if (component != null) {
                    PrefsHelper.getInstance(this.context).putString(PrefsHelper.getPreferences(this.context), "pref_more_missed_camera_dock_default", component.getPackageName() + ";" + component.getClassName() + ";");
                }
            }
        } else if (pkg.equals("com.android.gallery3d")) {
            ComponentName[] galleryLists = new ComponentName[]{new ComponentName("com.threestar.gallery", "com.android.gallery.lock.LockScreenActivity"), new ComponentName("com.android.gallery", "com.android.camera.GalleryPicker"), new ComponentName("com.android.gallery", "com.android.camera.LauncherVideo"), new ComponentName("com.android.gallery", "com.android.gallery.ui.MainActivity"), new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.AlbumPicker"), new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.CropImage"), new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.DialogPicker"), new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.Gallery"), new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.LicensesActivity"), new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.MovieActivity"), new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.SlideshowDream"), new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.UsbDeviceActivity"), new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.Wallpaper"), new ComponentName("com.android.gallery3d", "com.android.gallery3d.photoeditor.PhotoEditor"), new ComponentName("com.android.gallery3d", "com.android.gallery3d.settings.Gallery"), new ComponentName("com.android.gallery3d", "com.android.gallery3d.settings.GallerySettings"), new ComponentName("com.android.gallery3d", "com.android.gallery3d.settings.MovieActivity"), new ComponentName("com.android.sec.gallery3d", "com.android.sec.gallery3d.app.Gallery"), new ComponentName("com.cooliris.media", "com.cooliris.media.Gallery"), new ComponentName("com.flikie.wallpapers.gallery", "com.flikie.wallpapers.gallery.Gallery"), new ComponentName("com.flikie.wallpapers.gallery", "com.flikie.wallpapers.gallery2.Gallery"), new ComponentName("com.gallery", "com.gallery.GalleryMain"), new ComponentName("com.google.android.gallery3d", "com.android.gallery3d.app.Gallery"), new ComponentName("com.google.android.gallery3d", "com.cooliris.media.Gallery"), new ComponentName("com.google.gallery3d", "com.google.gallery3d.app.Gallery"), new ComponentName("com.htc.album", "com.htc.album.AlbumMain.ActivityMainCarousel"), new ComponentName("com.htc.album", "com.htc.album.AlbumMain.AlbumTabSwitchActivity"), new ComponentName("com.htc.album", "com.htc.album.TabPluginDevice.ActivityAllVideos"), new ComponentName("com.laac.galleryLauncher", "com.laac.galleryLauncher.LauncherActivity"), new ComponentName("com.motorola.blurgallery", "com.motorola.cgallery.Dashboard"), new ComponentName("com.motorola.gallery", "com.motorola.gallery.TopScreeny"), new ComponentName("com.sonyericsson.gallery", "com.sonyericsson.gallery.Gallery"), new ComponentName("com.tml.media", "com.tml.media.Gallery"), new ComponentName("com.tml.media3", "com.tml.media3.Gallery"), new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.AlbumpPicker"), new ComponentName("com.miui.gallery", "com.miui.gallery.activity.HomePageActivity"), new ComponentName("com.vivo.gallery", "com.android.gallery3d.vivo.GalleryTabActivity")};
            boolean isFound_gallery = false;
            for (ComponentName gallery : galleryLists) {
                try {
                    resolveCN = pm.getActivityInfo(gallery, 0);
                    isFound_gallery = true;
                    break;
                } catch (NameNotFoundException e7) {
                    try {
                        String newPkg = pm.currentToCanonicalPackageNames(new String[]{gallery.getPackageName()})[0];
                        resolveCN = pm.getActivityInfo(new ComponentName(newPkg, gallery.getClassName()), 0);
                        isFound_gallery = true;
                        break;
                    } catch (NameNotFoundException e8) {
                    }
                }
            }
            // The gallery branch writes no preference. It builds either an APP_GALLERY main intent
            // or a direct launcher intent for the found candidate.
            if (!isFound_gallery) {
                intent = new Intent("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.APP_GALLERY");
            } else {
                intent = resolveCN == null ? null : AppUtils.createLauncherIntent(resolveCN.packageName, resolveCN.name);
            }
        } else if (pkg.equals("com.google.android.gm")) {
            ComponentName[] emailCandidates = new ComponentName[]{new ComponentName("com.android.email", "com.android.email.activity.Welcome"), new ComponentName("com.google.android.email", "com.android.email.activity.Welcome"), new ComponentName("com.htc.android.mail", "com.htc.android.mail.MailListTab"), new ComponentName("com.lge.email", "com.lge.email.activity.ActEmailStarter"), new ComponentName("com.lge.email", "com.lge.email.activity.AccountList"), new ComponentName("com.lge.email", "com.lge.email.activity.ActMain"), new ComponentName("com.htc.android.mail", "com.htc.android.mail.MultipleActivitiesMain"), new ComponentName("com.motorola.blur.email", "com.motorola.blur.email.mailbox.ViewFolderActivity"), new ComponentName("com.motorola.blur.email", "com.motorola.blur.email.mailbox.MailListActivity"), new ComponentName("com.motorola.motoemail", "com.android.email.activity.Welcome"), new ComponentName("com.sonyericsson.email", "com.sonyericsson.email.ui.Main")};
            boolean isFound_gm = false;
            for (ComponentName gm : emailCandidates) {
                try {
                    resolveCN = pm.getActivityInfo(gm, 0);
                    isFound_gm = true;
                    break;
                } catch (NameNotFoundException e9) {
                    try {
                        String newPkg = pm.currentToCanonicalPackageNames(new String[]{gm.getPackageName()})[0];
                        resolveCN = pm.getActivityInfo(new ComponentName(newPkg, gm.getClassName()), 0);
                        isFound_gm = true;
                        break;
                    } catch (NameNotFoundException e10) {
                    }
                }
            }
            // The mail branch returns null unless one of its fixed candidates is installed.
            if (!isFound_gm || resolveCN == null) {
                intent = null;
            } else {
                intent = AppUtils.createLauncherIntent(resolveCN.packageName, resolveCN.name);
            }
        } else {
            intent = null;
        }
        ActivityInfo newResolveCN = null;
        // For contacts, the VIEW intent is resolved first. If that yields nothing, or the same
        // component as the stored missed-call default, the camera intent replaces it and type
        // becomes 4.
        if (pkg.equals("com.android.contacts")) {
            String newMissedCallDefault = "";
            try {
                ResolveInfo resolveInfo2 = pm.resolveActivity(intent, 65536);
                List<ResolveInfo> matches2 = pm.queryIntentActivities(intent, 65536);
                if (isMissingFrom(resolveInfo2, matches2)) {
                    resolveInfo2 = findSingleSystemActivity(pm, matches2);
                }
                if (resolveInfo2 != null) {
                    newResolveCN = resolveInfo2.activityInfo;
                } else {
                    newResolveCN = null;
                }
                if (newResolveCN != null) {
                    newMissedCallDefault = newResolveCN.packageName + ";" + newResolveCN.name + ";";
                }
            } catch (Exception e12) {
            }
            String missedCallDefault = PrefsUtil.getDefaultMissedCallComponent(this.context);
            // Example: when the default missed-call component already equals the resolved contacts
            // activity, the contacts slot gets a camera app instead.
            if (TextUtils.isEmpty(newMissedCallDefault) || TextUtils.equals(missedCallDefault, newMissedCallDefault)) {
                intent = AppUtils.getCameraIntent(pm);
                type = 4;
            }
        }
        // Flag 65536 is PackageManager.MATCH_DEFAULT_ONLY. When no default is set, resolveActivity
        // can return the platform chooser, which is not in the match list, so the single system
        // app is used in its place.
        if (intent != null) {
            ResolveInfo resolveInfo = pm.resolveActivity(intent, 65536);
            List<ResolveInfo> matches = pm.queryIntentActivities(intent, 65536);
            if (isMissingFrom(resolveInfo, matches)) {
                resolveInfo = findSingleSystemActivity(pm, matches);
            }
            if (resolveInfo != null) {
                newResolveCN = resolveInfo.activityInfo;
            }
            // Stores the resolved activity as "package;name;" under the preference picked by type.
            // type -1 stores nothing.
            switch (type) {
                case 0:
                    PrefsUtil.setMissedCallDockDefault(this.context, newResolveCN.packageName + ";" + newResolveCN.name + ";");
                    break;
                case 1:
                    PrefsHelper.getInstance(this.context).putString(PrefsHelper.getPreferences(this.context), "pref_more_missed_contact_dock_default", newResolveCN.packageName + ";" + newResolveCN.name + ";");
                    break;
                case 2:
                    PrefsUtil.setUnreadSmsDockDefault(this.context, newResolveCN.packageName + ";" + newResolveCN.name + ";");
                    break;
                case 3:
                    PrefsHelper.getInstance(this.context).putString(PrefsHelper.getPreferences(this.context), "pref_more_missed_browser_dock_default", newResolveCN.packageName + ";" + newResolveCN.name + ";");
                    break;
                case 4:
                    PrefsHelper.getInstance(this.context).putString(PrefsHelper.getPreferences(this.context), "pref_more_missed_camera_dock_default", newResolveCN.packageName + ";" + newResolveCN.name + ";");
                    break;
            }
        }
        return newResolveCN;
    }

    /**
     * Inserts a folder row as itemType 2 and returns its id or -1. Callers must use this id as the
     * container of its children.
     */
    public final long addFolder(SQLiteDatabase db, ContentValues values) {
        values.put("itemType", Integer.valueOf(2));
        long id = getNextItemId();
        values.put("_id", Long.valueOf(id));
        // A row id of 0 also counts as failure here, while the other insert sites accept 0.
        if (LauncherProvider.insertRow(db, LauncherProvider.favoritesTable, values) <= 0) {
            return -1;
        }
        return id;
    }

    /**
     * The uri attribute is appended to "com.calleren.launcher" and parsed as an intent URI. A
     * URISyntaxException, or a missing icon or title resource, returns -1 with nothing inserted.
     * An id is drawn even when the insert then fails.
     */
    public final long addShortcut(SQLiteDatabase db, ContentValues values, TypedArray attributes) {
        Resources r = this.context.getResources();
        // Missing resources read as 0, which the check below rejects.
        int iconResId = attributes.getResourceId(3, 0);
        int titleResId = attributes.getResourceId(8, 0);
        Intent intent = null;
        boolean counted = false;
        try {
            intent = Intent.parseUri("com.calleren.launcher" + attributes.getString(9), 0);
            if (iconResId == 0 || titleResId == 0) {
                return -1;
            }
            long newId = getNextItemId();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String uri = intent.toUri(0);
            values.put("intent", uri);
            values.put("title", r.getString(titleResId));
            values.put("itemType", Integer.valueOf(1));
            values.put("spanX", Integer.valueOf(1));
            values.put("spanY", Integer.valueOf(1));
            values.put("iconType", Integer.valueOf(0));
            values.put("iconPackage", this.context.getPackageName());
            values.put("iconResource", r.getResourceName(iconResId));
            values.put("_id", Long.valueOf(newId));
            // Only in legacy mode and for custom-page intents placed in container -101 is cellX
            // rewritten from the icon-position preference.
            if (AppUtils.isLegacyVersion(this.context) && Launcher.isCustomPageIntent(intent)) {
                if (values.getAsInteger("container").intValue() == -101) {
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
                    String iconPlacement = prefs.getString("pref_app_drawer_icon_position", "1");
                    int dockIconCount = PrefsUtil.getDockIconCount(this.context);
                    // The preference "0" puts the icon first, "2" puts it last, and anything else
                    // puts it in the middle. Example: 5 dock icons give 0, 4 or 2. A preference
                    // that is not a number throws NumberFormatException out of this method.
                    int defaultPos = dockIconCount / 2;
                    int newValue = Integer.parseInt(iconPlacement);
                    if (newValue == 0) {
                        defaultPos = 0;
                    } else if (newValue == 2) {
                        defaultPos = dockIconCount - 1;
                    }
                    values.put("cellX", Integer.valueOf(defaultPos));
                }
            }
            if (LauncherProvider.insertRow(db, LauncherProvider.favoritesTable, values) >= 0) {
                counted = true;
            }
            if (counted) {
                return newId;
            }
            return -1;
        } catch (URISyntaxException e2) {
            return -1;
        }
    }

    /**
     * Adds a 4x1 widget from the first installed provider in the same package as the global search
     * activity. Returns whether the widget row was added.
     */
    public final boolean addSearchWidget(SQLiteDatabase db, ContentValues values) {
        List<AppWidgetProviderInfo> providers;
        boolean found = false;
        SearchManager searchManager = (SearchManager) this.context.getSystemService(Context.SEARCH_SERVICE);
        ComponentName searchComponent = null;
        try {
            searchComponent = searchManager.getGlobalSearchActivity();
        } catch (Exception | Error e) {
        }
        ComponentName providerComponent = null;
        // Failures in getGlobalSearchActivity are swallowed and leave the component null, so no
        // provider is searched.
        if (searchComponent != null) {
            String providerPackage = searchComponent.getPackageName();
            providers = AppWidgetManager.getInstance(this.context).getInstalledProviders();
            if (providers != null) {
                int count = providers.size();
                for (int i = 0; i < count; i++) {
                    ComponentName aProviderComponent = ((AppWidgetProviderInfo) providers.get(i)).provider;
                    if (aProviderComponent != null && aProviderComponent.getPackageName().equals(providerPackage)) {
                        providerComponent = aProviderComponent;
                        break;
                    }
                }
            }
        }
        // When no provider was found, cn is null and flattenToString throws inside
        // addAppWidgetInternal. That method catches the exception, frees the widget id it
        // allocated, and false is returned.
        if (addAppWidgetInternal(db, values, providerComponent, 4, 1, null)) {
            found = true;
        }
        return found;
    }

    /**
     * Adds an app widget whose nested extra tags become configuration extras. The parser is
     * advanced past the widget's end tag, so the caller's loop continues with the next sibling. A
     * missing attribute or a provider that cannot be found returns false with no row.
     */
    public final boolean addAppWidget(XmlResourceParser parser, AttributeSet attrs, SQLiteDatabase db, ContentValues values, TypedArray attributes, PackageManager packageManager) throws IOException, XmlPullParserException {
        ComponentName cn;
        String className = attributes.getString(4);
        String providerName = attributes.getString(0);
        if (className == null || providerName == null) {
            return false;
        }
        boolean hasPackage = true;
        // Attribute 4 is used as the package and attribute 0 as the receiver class.
        ComponentName cn2 = new ComponentName(className, providerName);
        try {
            packageManager.getReceiverInfo(cn2, 0);
            cn = cn2;
        } catch (Exception e) {
            // Fallback lookup under the canonical package name; only if this also fails is the
            // widget skipped.
            cn = new ComponentName(packageManager.currentToCanonicalPackageNames(new String[]{className})[0], providerName);
            try {
                packageManager.getReceiverInfo(cn, 0);
            } catch (Exception e2) {
                hasPackage = false;
            }
        }
        if (!hasPackage) {
            return false;
        }
        // Spans default to 0 here when the attributes are absent, not to 1.
        int spanX = attributes.getInt(6, 0);
        int spanY = attributes.getInt(7, 0);
        Bundle extras = new Bundle();
        int widgetDepth = parser.getDepth();
        // Extras are gathered until the widget's own end tag, and then the widget is inserted in a
        // single step.
        while (true) {
            int widgetType = parser.next();
            if (widgetType == 3 && parser.getDepth() <= widgetDepth) {
                return addAppWidgetInternal(db, values, cn, spanX, spanY, extras);
            }
            if (widgetType == 2) {
                TypedArray ta = this.context.obtainStyledAttributes(attrs, R.styleable.Extra);
                String widgetName = parser.getName();
                // Any child other than extra, or an extra without key or value, throws. The throw
                // ends the whole load in the calling loader.
                if (!"extra".equals(widgetName)) {
                    throw new RuntimeException("Widgets can contain only extras");
                }
                String key = ta.getString(0);
                String value = ta.getString(1);
                if (key == null || value == null) {
                    throw new RuntimeException("Widget extras must have a key and value");
                }
                extras.putString(key, value);
                ta.recycle();
            }
        }
    }

    /**
     * Inserts an itemType 5 row whose appWidgetId column holds attribute 10 directly, with no id
     * allocated from the widget host. Returns true whenever no RuntimeException was thrown,
     * whatever insertRow returned.
     */
    public final boolean addKkWidget(SQLiteDatabase db, ContentValues values, TypedArray attributes) {
        boolean allocatedAppWidget = false;
        int spanX = attributes.getInt(6, 0);
        int spanY = attributes.getInt(7, 0);
        int kkId = attributes.getInt(10, 0);
        try {
            values.put("itemType", Integer.valueOf(5));
            values.put("spanX", Integer.valueOf(spanX));
            values.put("spanY", Integer.valueOf(spanY));
            values.put("appWidgetId", Integer.valueOf(kkId));
            values.put("_id", Long.valueOf(getNextItemId()));
            LauncherProvider.insertRow(db, LauncherProvider.favoritesTable, values);
            allocatedAppWidget = true;
        } catch (RuntimeException ex) {
            Log.e("Launcher.LauncherProvider", "Problem allocating appWidgetId", ex);
        }
        return allocatedAppWidget;
    }

    /**
     * Allocates a host widget id, inserts an itemType 4 row that stores it with the flattened
     * provider name, and then tries to bind the id to that provider. Returns true once the insert
     * call has been made.
     */
    public final boolean addAppWidgetInternal(SQLiteDatabase db, ContentValues values, ComponentName cn, int spanX, int spanY, Bundle extras) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this.context);
        boolean allocatedAppWidget = false;
        int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
        try {
            appWidgetId = this.appWidgetHost.allocateAppWidgetId();
            values.put("itemType", Integer.valueOf(4));
            values.put("spanX", Integer.valueOf(spanX));
            values.put("spanY", Integer.valueOf(spanY));
            values.put("appWidgetId", Integer.valueOf(appWidgetId));
            values.put("appWidgetProvider", cn.flattenToString());
            values.put("_id", Long.valueOf(getNextItemId()));
            // allocatedAppWidget turns true after this call, so later failures in binding or
            // broadcasting keep the row and the id.
            LauncherProvider.insertRow(db, LauncherProvider.favoritesTable, values);
            allocatedAppWidget = true;
            // The boolean result of the bind is not used, so a refused bind still returns true.
            appWidgetManager.bindAppWidgetIdIfAllowed(appWidgetId, cn);

            // Extras from the XML are broadcast to the provider, together with the new
            // appWidgetId, through the workspace-configure action.
            if (!(extras == null || extras.isEmpty())) {
                Intent intent = new Intent("com.android.launcher.action.APPWIDGET_DEFAULT_WORKSPACE_CONFIGURE");
                intent.setComponent(cn);
                intent.putExtras(extras);
                intent.putExtra("appWidgetId", appWidgetId);
                intent.setPackage("com.calleren.launcher");
                this.context.sendBroadcast(intent);
            }
        } catch (RuntimeException ex) {
            Log.e("Launcher.LauncherProvider", "Problem allocating appWidgetId", ex);
            // Frees the allocated id when the failure came before the row was inserted, such as a
            // null provider component.
            if (!allocatedAppWidget && appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                this.appWidgetHost.deleteAppWidgetId(appWidgetId);
            }
        }
        return allocatedAppWidget;
    }

    /**
     * Migrates only from version 15. From any other old version the method returns without
     * changing the schema.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Returning here skips the column additions below as well.
        if (oldVersion != 15) {
            return;
        }
        try {
            db.beginTransaction();
            try {
                db.execSQL("ALTER TABLE favorites ADD COLUMN rank INTEGER NOT NULL DEFAULT 0;");
                // Example: a folder whose items reach cellX 3 gets a row width of 4. An item at
                // cellX 1, cellY 2 then gets rank 1 + 2*4 = 9, and items with a null cell keep
                // rank 0.
                Cursor c = db.rawQuery("SELECT container, MAX(cellX) FROM favorites WHERE container IN (SELECT _id FROM favorites WHERE itemType = ?) GROUP BY container;", new String[]{Integer.toString(2)});
                while (c.moveToNext()) {
                    db.execSQL("UPDATE favorites SET rank=cellX+(cellY*?) WHERE container=? AND cellX IS NOT NULL AND cellY IS NOT NULL;", new Object[]{Long.valueOf(c.getLong(1) + 1), Long.valueOf(c.getLong(0))});
                }
                c.close();
                db.setTransactionSuccessful();
            } catch (Throwable th2) {
                // On any failure the transaction ends without being marked successful, which rolls
                // it back, and the error is rethrown. An SQLException is then logged by the outer
                // catch, so the column additions still run.
                try {
                    db.endTransaction();
                } catch (Throwable th3) {
                    th2.addSuppressed(th3);
                }
                throw th2;
            }
            db.endTransaction();
        } catch (SQLException ex) {
            Log.e("Launcher.LauncherProvider", ex.getMessage(), ex);
        }
        // These columns are added with default 0 even though createFavoritesTable gives profileId
        // the user serial number as its default.
        addIntegerColumn(db, "profileId");
        addIntegerColumn(db, "restored");
    }

    /**
     * Adds one NOT NULL DEFAULT 0 integer column to favorites in its own transaction. If the
     * column already exists, the SQLException is logged and the table is left unchanged.
     */
    public static void addIntegerColumn(SQLiteDatabase db, String columnName) {
        try {
            db.beginTransaction();
            try {
                db.execSQL("ALTER TABLE favorites ADD COLUMN " + columnName + " INTEGER NOT NULL DEFAULT 0;");
                db.setTransactionSuccessful();
            } catch (Throwable th2) {
                try {
                    db.endTransaction();
                } catch (Throwable th3) {
                    th2.addSuppressed(th3);
                }
                throw th2;
            }
            db.endTransaction();
        } catch (SQLException ex) {
            Log.e("Launcher.LauncherProvider", ex.getMessage(), ex);
        }
    }

    /**
     * Pre-increments the cached maximum. Example: a maximum of 7 returns 8 and stores 8. The id is
     * used up even if the insert that uses it fails.
     */
    public final long getNextItemId() {
        if (this.maxItemId < 0) {
            throw new RuntimeException("Error: max item id was not initialized");
        }
        this.maxItemId++;
        return this.maxItemId;
    }

    /**
     * Drops both tables and runs onCreate in one transaction. This resets the id counters and
     * preferences and, since the widget host exists by then, deletes the host's widgets.
     */
    public final void rebuildTables(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            db.execSQL("DROP TABLE IF EXISTS " + FavoritesContract.tableName);
            db.execSQL("DROP TABLE IF EXISTS " + ScreenUris.tableName);
            onCreate(db);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // When anything fails, the transaction is never marked successful, so endTransaction
            // rolls back the drops and the old tables remain.
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * With Utilities2.FEATURE_FLAG_J set, the name is looked up in sqlite_master. Otherwise the
     * table itself is queried, and both a failing query and an empty table give false.
     */
    public final boolean tableExists(String tableName) {
        boolean exists = true;
        if (Utilities2.FEATURE_FLAG_J) {
            Cursor cursor = getReadableDatabase().query(true, "sqlite_master", new String[]{"tbl_name"}, "tbl_name = ?", new String[]{tableName}, null, null, null, null, null);
            try {
                return cursor.getCount() > 0;
            } finally {
                cursor.close();
            }
        }
        // A query on a table that does not exist throws; that failure and a table with zero rows
        // both give false.
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().query(tableName, null, null, new String[0], null, null, null);
            if (cursor.getCount() <= 0) {
                exists = false;
            }
        } catch (Exception e3) {
            e3.printStackTrace();
            exists = false;
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e4) {
                }
            }
        }
        return exists;
    }
}
