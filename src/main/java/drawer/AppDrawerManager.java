package drawer;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import app.favorite.FavoriteTask;

/**
 * The drawer's favourite apps, kept in drawer_favorites.db (table favorite: component, package).
 * Components queued in pendingComponents are written by a FavoriteTask; refresh() reloads the
 * in-memory copy.
 */
public final class AppDrawerManager {
    private static AppDrawerManager instance;

    public final Context context;
    public final SQLiteOpenHelper dbHelper;
    /** Components waiting to be stored as favourites. */
    public final ArrayList<ComponentName> pendingComponents = new ArrayList<>();
    /** Stored favourites by flattened component, in the order they were added. */
    public final HashMap<String, String> cache = new HashMap<>();
    private final ArrayList<ComponentName> favorites = new ArrayList<>();
    /** The stored favourites changed since the drawer last read them. */
    public volatile boolean changed;

    private AppDrawerManager(Context context) {
        this.context = context.getApplicationContext();
        dbHelper = new SQLiteOpenHelper(this.context, "drawer_favorites.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE favorite (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " component TEXT UNIQUE, package TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized AppDrawerManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppDrawerManager(context);
            instance.refresh();
        }
        return instance;
    }

    /** Stores one favourite; storing it again changes nothing. */
    public static void addFavorite(AppDrawerManager manager, String component, String packageName) {
        ContentValues values = new ContentValues();
        values.put("component", component);
        values.put("package", packageName);
        manager.dbHelper.getWritableDatabase().insertWithOnConflict("favorite", null, values,
                SQLiteDatabase.CONFLICT_IGNORE);
    }

    /** Reads the stored favourites again. */
    public synchronized void refresh() {
        cache.clear();
        favorites.clear();
        try (Cursor c = dbHelper.getReadableDatabase().query("favorite", new String[] {"component", "package"},
                null, null, null, null, "_id")) {
            while (c.moveToNext()) {
                String flattened = c.getString(0);
                ComponentName component = ComponentName.unflattenFromString(flattened);
                if (component != null) {
                    cache.put(flattened, c.getString(1));
                    favorites.add(component);
                }
            }
        }
        changed = false;
    }

    /** The favourite apps, oldest first. */
    public synchronized ArrayList<ComponentName> getAppList() {
        return new ArrayList<>(favorites);
    }

    /**
     * Records a launched app among the drawer's apps: queued and then stored off the UI thread by a
     * FavoriteTask. An app already stored or queued is left as it is. Call on the UI thread.
     */
    public synchronized void onAppLaunched(ComponentName component) {
        if (cache.containsKey(component.flattenToString()) || pendingComponents.contains(component)) {
            return;
        }
        pendingComponents.add(component);
        new FavoriteTask(this).execute();
    }
}
