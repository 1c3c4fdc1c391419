package settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The customization picker's own preferences. Holds the themed-icon switch as applied
 * ("themepicker_themed_icon_enabled") and as previewed ("..._preview"); callers read and write
 * the preview key through {@link #prefs}.
 */
public class IconBackSettings {
    public final SharedPreferences prefs;

    public IconBackSettings(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences("customization_preferences", Context.MODE_PRIVATE);
    }

    /** Whether themed icons are applied. */
    public boolean isEnabled() {
        return prefs.getBoolean("themepicker_themed_icon_enabled", false);
    }
}
