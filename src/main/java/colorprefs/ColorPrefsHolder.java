package colorprefs;

import android.content.SharedPreferences;

import com.android.customization.model.color.ColorSectionController;

/**
 * The colour section's controller together with the preferences the preview colour ids are kept
 * in (ColorTaskRunnable2 kinds 0 and 2 read both).
 */
public final class ColorPrefsHolder {
    public final ColorSectionController controller;
    public final SharedPreferences prefs;

    public ColorPrefsHolder(ColorSectionController controller, SharedPreferences prefs) {
        this.controller = controller;
        this.prefs = prefs;
    }
}
