package com.calleren.launcher;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.gardera.launcher.model.data.ItemInfo;
import com.gardera.launcher.model.data.ItemInfoWithIcon;
import com.gardera.launcher.model.data.PackageItemInfo;

import app.util3.ComponentKey2;
import compat.AppComponentInfo;
import compat.UserHandleCompat;
import icons.BitmapInfo;
import usermanager.UserManagerCompat;

import java.util.Iterator;

/**
 * The launcher's icon cache: the themed icons and labels of ThemeIconProvider, kept in memory and
 * in the "icons" table of app_icons.db so later starts don't load every app again. A stored row is
 * used while the package's update time and version and the theme are those it was made with.
 * Database writes and background icon loads run on the loader thread through handler.
 */
public class IconCache extends ThemeIconProvider {
    /** Token of the posted IconUpdateTask runs, so they can be removed together. */
    public static final Object UPDATE_TOKEN = new Object();

    public final IconDB database;
    public final Handler handler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UserManagerCompat userManager;

    public IconCache(Context context) {
        super(context);
        this.database = new IconDB(this.context);
        this.handler = new Handler(LauncherModel.loaderThread.getLooper());
        this.userManager = UserManagerCompat.getInstance(this.context);
    }

    /** The icon database: one row per component and user. */
    public static final class IconDB extends SQLiteOpenHelper {
        public IconDB(Context context) {
            super(context, "app_icons.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS icons (componentName TEXT NOT NULL, profileId INTEGER NOT NULL, "
                    + "lastUpdated INTEGER NOT NULL DEFAULT 0, version INTEGER NOT NULL DEFAULT 0, icon BLOB, "
                    + "label TEXT, system_state TEXT, PRIMARY KEY (componentName, profileId));");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS icons");
            onCreate(db);
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            onUpgrade(db, oldVersion, newVersion);
        }
    }

    /** The theme, icon shape setting and locale the stored icons and labels were made with. */
    private String systemState() {
        return this.themePackage + "|" + this.themeKey + "|" + com.bumptech.glide.DeviceHelpers.isIconShapeEnabled(this.context) + "|"
                + this.context.getResources().getConfiguration().getLocales().toLanguageTags();
    }

    /**
     * The icon and label columns for app, from the memory cache unless replaceExisting asks for
     * the app to be loaded again.
     */
    public ContentValues createValues(AppComponentInfo app, boolean replaceExisting) {
        ComponentName component = app.getComponentName();
        UserHandleCompat user = app.getUser();
        ComponentKey2 key = new ComponentKey2(component, user);
        IconBundle entry;
        synchronized (this.cache) {
            entry = replaceExisting ? null : this.cache.get(key);
            if (entry == null) {
                entry = new IconBundle();
                super.loadEntry(entry, component, app, user);
                this.cache.put(key, entry);
            }
        }
        ContentValues values = new ContentValues();
        values.put("icon", ItemInfo.flattenBitmap(entry.icon));
        values.put("label", entry.title != null ? entry.title.toString() : null);
        values.put("system_state", systemState());
        return values;
    }

    /** Stores values as the row of component for the given package state and user serial. */
    public void putEntry(ContentValues values, ComponentName component, PackageInfo info, long userSerial) {
        values.put("componentName", component.flattenToString());
        values.put("profileId", userSerial);
        values.put("lastUpdated", info.lastUpdateTime);
        values.put("version", info.versionCode);
        this.database.getWritableDatabase().insertWithOnConflict("icons", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Reads the stored row first; a missing or outdated row loads the app and stores the result
     * on the loader thread.
     */
    @Override
    protected void loadEntry(IconBundle entry, ComponentName component, AppComponentInfo info, UserHandleCompat user) {
        long serial = this.userManager.getSerialNumber(user);
        PackageInfo packageInfo = null;
        try {
            packageInfo = this.packageManager.getPackageInfo(component.getPackageName(), PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (packageInfo != null && readFromDb(entry, component, serial, packageInfo)) {
            return;
        }
        super.loadEntry(entry, component, info, user);
        if (packageInfo != null && entry.icon != null) {
            final ContentValues values = new ContentValues();
            values.put("icon", ItemInfo.flattenBitmap(entry.icon));
            values.put("label", entry.title != null ? entry.title.toString() : null);
            values.put("system_state", systemState());
            final PackageInfo pkg = packageInfo;
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    putEntry(values, component, pkg, serial);
                }
            });
        }
    }

    private boolean readFromDb(IconBundle entry, ComponentName component, long serial, PackageInfo info) {
        Cursor c = null;
        try {
            c = this.database.getReadableDatabase().query("icons",
                    new String[]{"icon", "label", "lastUpdated", "version", "system_state"},
                    "componentName = ? AND profileId = ?",
                    new String[]{component.flattenToString(), Long.toString(serial)}, null, null, null);
            if (!c.moveToFirst()) {
                return false;
            }
            if (c.getLong(2) != info.lastUpdateTime || c.getInt(3) != info.versionCode
                    || !systemState().equals(c.getString(4))) {
                return false;
            }
            byte[] data = c.getBlob(0);
            Bitmap icon = data != null ? BitmapFactory.decodeByteArray(data, 0, data.length) : null;
            if (icon == null) {
                return false;
            }
            entry.icon = icon;
            entry.title = c.getString(1);
            entry.isEnabled = info.applicationInfo == null || info.applicationInfo.enabled;
            if (this.iconPack.loaded && this.iconPack.isCalendarComponent(component)) {
                // Date-dependent icons are never served from the store.
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /** Drops the memory entries and stored rows of every component of packageName for user. */
    public void removeIconsForPackage(String packageName, UserHandleCompat user) {
        if (user == null) {
            user = UserHandleCompat.myUserHandle();
        }
        synchronized (this.cache) {
            Iterator<ComponentKey2> it = this.cache.keySet().iterator();
            while (it.hasNext()) {
                ComponentKey2 key = it.next();
                if (key.component.getPackageName().equals(packageName) && key.key.equals(user)) {
                    it.remove();
                }
            }
        }
        final long serial = this.userManager.getSerialNumber(user);
        final String pattern = packageName + "/%";
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                database.getWritableDatabase().delete("icons", "componentName LIKE ? AND profileId = ?",
                        new String[]{pattern, Long.toString(serial)});
            }
        });
    }

    @Override
    public void remove(ComponentName component, UserHandleCompat user) {
        super.remove(component, user);
        final long serial = this.userManager.getSerialNumber(user != null ? user : UserHandleCompat.myUserHandle());
        final String name = component.flattenToString();
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                database.getWritableDatabase().delete("icons", "componentName = ? AND profileId = ?",
                        new String[]{name, Long.toString(serial)});
            }
        });
    }

    /**
     * Loads the full icon of an app or package item on the loader thread and hands the item back
     * to view.onItemInfo on the main thread. The returned pair holds the loader handler and the
     * posted runnable, so the request can be removed before it runs.
     */
    public IconLoadRequest requestIcon(final BubbleTextView view, final ItemInfoWithIcon info) {
        Runnable request = new Runnable() {
            @Override
            public void run() {
                if (info instanceof AppInfo) {
                    AppInfo app = (AppInfo) info;
                    ComponentName component = app.componentName;
                    if (component != null) {
                        synchronized (cache) {
                            IconBundle entry = cacheLocked(component, null, app.user);
                            app.title = entry.title;
                            app.iconBitmap = entry.icon;
                            app.bitmapInfo = BitmapInfo.fromBitmap(entry.icon);
                            app.usingLowResIcon = false;
                        }
                    }
                } else if (info instanceof PackageItemInfo) {
                    PackageItemInfo item = (PackageItemInfo) info;
                    try {
                        android.content.pm.ApplicationInfo appInfo = packageManager.getApplicationInfo(item.packageName, 0);
                        Bitmap icon = Utilities2.drawableToBitmap(packageManager.getApplicationIcon(appInfo), context);
                        ThemedIconRequest themed = new ThemedIconRequest();
                        themed.icon = icon;
                        themed.title = packageManager.getApplicationLabel(appInfo);
                        applyTheme(themed, true);
                        item.title = themed.title;
                        item.bitmapInfo = BitmapInfo.fromBitmap(themed.icon);
                    } catch (PackageManager.NameNotFoundException e) {
                        item.bitmapInfo = BitmapInfo.fromBitmap(getDefaultIcon(item.user));
                    }
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.onItemInfo(info);
                    }
                });
            }
        };
        this.handler.post(request);
        return new IconLoadRequest(this.handler, request);
    }
}
