package app.favorites;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The frequently used apps read from the "favorite" table. DispatchRunnable type 5 reloads apps
 * from dbHelper and then calls every listener.
 */
public final class FrequentAppsCache {

    /** Told after each reload of apps. */
    public interface Listener {
        void onFrequentApp();
    }

    public final DbHelper dbHelper;
    /** Guarded by itself. */
    public final ArrayList<FrequentApp> apps = new ArrayList<>();
    public final ArrayList<Listener> listeners = new ArrayList<>();

    public FrequentAppsCache(Context context) {
        this.dbHelper = new DbHelper(context.getApplicationContext());
    }

    public static final class DbHelper extends SQLiteOpenHelper {
        public DbHelper(Context context) {
            super(context, "frequent_apps.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS favorite (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " componentname TEXT, package TEXT, installed INTEGER, count INTEGER,"
                    + " lastAccess INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
