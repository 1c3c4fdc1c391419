package androidx.room;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * App helpers (not part of the Room library): small preference accessors and a grid-offset sum.
 */
public final class a_2 {
    private a_2() {
    }

    /**
     * Reads a string preference from the default shared preferences and parses it as an int. A
     * stored value that is not a number throws NumberFormatException, as does a non-numeric
     * default.
     */
    public static int k(Context context, String key, String defaultValue) {
        return Integer.parseInt(
                PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue));
    }

    /**
     * The launcher the context belongs to (unwrapping ContextWrappers), or null.
     */
    public static com.gardera.launcher.LauncherLib c(Context context) {
        return com.gardera.launcher.LauncherLib.fromContext(context);
    }

    /**
     * The launcher activity context (a DragController2) the context belongs to, unwrapping
     * ContextWrappers, or null.
     */
    public static Context g(Context context) {
        while (context != null) {
            if (context instanceof com.calleren.launcher.DragController2) {
                return context;
            }
            if (!(context instanceof android.content.ContextWrapper)) {
                break;
            }
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Stores an int in the given preferences. */
    public static void t(SharedPreferences prefs, String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /**
     * (count + extra) * step + offset. For example a column index 2 with one leading gap of 10 px
     * and 2 cells of 100 px gives (2 + 1) * 10 + 200 = 230.
     */
    public static int A(int count, int extra, int step, int offset) {
        return (count + extra) * step + offset;
    }
}
