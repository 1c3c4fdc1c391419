package prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashMap;

/**
 * Reads and writes SharedPreferences files by name. Most callers name the default preferences
 * file through getPrefsName (or one of its aliases); others name their own file, such as
 * "change_icon" or "cleanup_widget_pref".
 *
 * Editors opened with edit(name) are kept per file until commit(name), so several values can be
 * written under one commit.
 *
 * The same class also serves as the grid picker's preview holder (repository, container,
 * surfaceView, previewSurface, selectedOption) and carries the network-state map that the sidebar
 * toggles read (valueMap). Those fields are untyped, and the callers cast them.
 */
public class PrefsHelper {

    private static PrefsHelper instance;

    /** The application context for a helper made by getInstance. */
    public Object context;

    /** Opened SharedPreferences by file name (HashMap of String to SharedPreferences). */
    public Object prefsMap = new HashMap<String, SharedPreferences>();

    /** Open editors by file name, from edit(name) until commit(name). */
    private final HashMap<String, SharedPreferences.Editor> editors = new HashMap<>();

    /** Network names by key; the sidebar toggles look for the value "wifi". */
    public Object valueMap;

    // Grid picker preview holder.
    public Object repository;
    public Object container;
    public Object surfaceView;
    public Object previewSurface;
    public Object selectedOption;

    public PrefsHelper() {
    }

    private PrefsHelper(Context context) {
        this.context = context;
    }

    public static synchronized PrefsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PrefsHelper(context.getApplicationContext());
        }
        return instance;
    }

    public static PrefsHelper get(Context context) {
        return getInstance(context);
    }

    /** Name of the default preferences file, the one PreferenceManager reads. */
    public static String getPrefsName(Context context) {
        return PreferenceManager.getDefaultSharedPreferencesName(context);
    }

    public static String getPrefName(Context context) {
        return getPrefsName(context);
    }

    public static String getPrefs(Context context) {
        return getPrefsName(context);
    }

    public static String getKey(Context context) {
        return getPrefsName(context);
    }

    public static String getDefaultName(Context context) {
        return getPrefsName(context);
    }

    /** The default preferences file itself. */
    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void put(SharedPreferences.Editor editor, String key, long value) {
        editor.putLong(key, value);
    }

    public static void put(SharedPreferences.Editor editor, String key, float value) {
        editor.putFloat(key, value);
    }

    public static void putLong(SharedPreferences.Editor editor, String key, long value) {
        editor.putLong(key, value);
    }

    /** The named file, opened once and then taken from prefsMap. */
    @SuppressWarnings("unchecked")
    private synchronized SharedPreferences open(String name) {
        HashMap<String, SharedPreferences> map = (HashMap<String, SharedPreferences>) prefsMap;
        SharedPreferences preferences = map.get(name);
        if (preferences == null) {
            preferences = ((Context) context).getSharedPreferences(name, Context.MODE_PRIVATE);
            map.put(name, preferences);
        }
        return preferences;
    }

    /** The open editor of the file, made on first use; commit(name) writes it. */
    public synchronized SharedPreferences.Editor edit(String name) {
        SharedPreferences.Editor editor = editors.get(name);
        if (editor == null) {
            editor = open(name).edit();
            editors.put(name, editor);
        }
        return editor;
    }

    public synchronized boolean commit(String name) {
        SharedPreferences.Editor editor = editors.remove(name);
        return editor != null && editor.commit();
    }

    public String getString(String name, String key, String defValue) {
        return open(name).getString(key, defValue);
    }

    public int getInt(int defValue, String name, String key) {
        return open(name).getInt(key, defValue);
    }

    public boolean getBoolean(String name, String key, boolean defValue) {
        return open(name).getBoolean(key, defValue);
    }

    public void putString(String name, String key, String value) {
        open(name).edit().putString(key, value).apply();
    }

    public void putString(SharedPreferences preferences, String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putInt(int value, String name, String key) {
        open(name).edit().putInt(key, value).apply();
    }

    public void putLong(String name, String key, long value) {
        open(name).edit().putLong(key, value).apply();
    }

    public void putFloat(String name, String key, float value) {
        open(name).edit().putFloat(key, value).apply();
    }

    public void putBoolean(String name, String key, boolean value) {
        open(name).edit().putBoolean(key, value).apply();
    }

    /** Writes a value by its type; any other object is stored as its string. */
    public void putValue(String name, String key, Object value) {
        SharedPreferences.Editor editor = open(name).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    /** Stores the version under the key. */
    public void saveVersion(int version, String name, String key) {
        putInt(version, name, key);
    }

    public void remove(String name, String key) {
        open(name).edit().remove(key).apply();
    }
}
