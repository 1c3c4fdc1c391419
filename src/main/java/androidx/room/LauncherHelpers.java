package androidx.room;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * App helpers (not part of the Room library): small preference accessors and a grid-offset sum.
 */
public final class LauncherHelpers {
    private LauncherHelpers() {
    }

    /**
     * Reads a string preference from the default shared preferences and parses it as an int. A
     * stored value that is not a number throws NumberFormatException, as does a non-numeric
     * default.
     */
    public static int parseIntPreference(Context context, String key, String defaultValue) {
        return Integer.parseInt(
                PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue));
    }

    /**
     * The launcher the context belongs to (unwrapping ContextWrappers), or null.
     */
    public static com.gardera.launcher.LauncherLib getLauncher(Context context) {
        return com.gardera.launcher.LauncherLib.fromContext(context);
    }

    /**
     * The launcher activity context (a LauncherContext) the context belongs to, unwrapping
     * ContextWrappers, or null.
     */
    public static Context getLauncherContext(Context context) {
        while (context != null) {
            if (context instanceof com.calleren.launcher.LauncherContext) {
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
    public static void putInt(SharedPreferences prefs, String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /**
     * (count + extra) * step + offset. For example a column index 2 with one leading gap of 10 px
     * and 2 cells of 100 px gives (2 + 1) * 10 + 200 = 230.
     */
    public static int computeSpacedPosition(int count, int extra, int step, int offset) {
        return (count + extra) * step + offset;
    }

    /**
     * Text of a ChooseLockPattern left-button mode (UiStage.leftMode): 1/2 cancel, 3/4 retry,
     * 5 redraw (6, gone, has no text and falls back to retry).
     */
    public static int getLeftButtonText(int leftMode) {
        if (leftMode == 1 || leftMode == 2) {
            return com.calleren.launcher.R.string.cancel;
        }
        return 2131952199;
    }

    /** Whether a ChooseLockPattern left-button mode is enabled: cancel, retry and redraw are. */
    public static boolean isLeftButtonEnabled(int leftMode) {
        return leftMode == 1 || leftMode == 3 || leftMode == 5;
    }

    /**
     * Text of a ChooseLockPattern right-button mode (UiStage.rightMode): 1/2 continue, 3/4
     * confirm, 5 ok.
     */
    public static int getRightButtonText(int rightMode) {
        if (rightMode == 1 || rightMode == 2) {
            return 2131951848;
        }
        return com.calleren.launcher.R.string.ok;
    }

    /** Whether a ChooseLockPattern right-button mode is enabled: continue, confirm and ok are. */
    public static boolean isRightButtonEnabled(int rightMode) {
        return rightMode == 1 || rightMode == 3 || rightMode == 5;
    }

    /** Name of a ChooseLockPattern right-button mode, for error messages. */
    public static String getRightButtonModeName(int rightMode) {
        switch (rightMode) {
            case 1:
                return "Continue";
            case 2:
                return "ContinueDisabled";
            case 3:
                return "Confirm";
            case 4:
                return "ConfirmDisabled";
            case 5:
                return "Ok";
            default:
                return "null";
        }
    }
}
