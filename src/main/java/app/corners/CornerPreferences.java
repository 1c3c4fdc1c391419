package app.corners;

import android.content.Context;
import android.content.DialogInterface;
import android.preference.PreferenceManager;

/**
 * Which screen corners the overlay rounds, in the order top-left, top-right, bottom-left,
 * bottom-right. Stored under "pref_corner_selected" as comma-joined booleans with a trailing comma
 * (DialogClickListener mode 1 writes it); a missing or short value counts the corner as selected.
 * MainActivity's corner dialog ticks selectedCorners through it.
 */
public final class CornerPreferences implements DialogInterface.OnMultiChoiceClickListener {
    public static final int CORNER_COUNT = 4;

    public final Context context;
    public final Boolean[] selectedCorners;

    public CornerPreferences(Context context) {
        this.context = context;
        boolean[] stored = readSelected(context);
        this.selectedCorners = new Boolean[CORNER_COUNT];
        for (int i = 0; i < CORNER_COUNT; i++) {
            this.selectedCorners[i] = stored[i];
        }
    }

    /** The stored selection; every corner is on until the user changes it. */
    public static boolean[] readSelected(Context context) {
        boolean[] result = new boolean[CORNER_COUNT];
        String value = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_corner_selected", null);
        String[] parts = value == null ? new String[0] : value.split(",");
        for (int i = 0; i < CORNER_COUNT; i++) {
            result[i] = i >= parts.length || parts[i].isEmpty() || Boolean.parseBoolean(parts[i]);
        }
        return result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        selectedCorners[which] = isChecked;
    }
}
