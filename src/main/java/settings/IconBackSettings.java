package settings;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.List;

/**
 * The customization picker's own preferences (the injector's getPreferences), also holding the
 * home wallpaper's metadata. Holds the themed-icon switch as applied
 * ("themepicker_themed_icon_enabled") and as previewed ("..._preview"); callers read and write
 * the preview key through {@link #prefs}.
 */
public class IconBackSettings {
    public final SharedPreferences prefs;
    public final Context context;

    public IconBackSettings(Context context) {
        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences("customization_preferences", Context.MODE_PRIVATE);
    }

    /** The home wallpaper's three attribution lines (null where unset). */
    public List<String> getList() {
        return Arrays.asList(prefs.getString("home_wallpaper_attribution_line_1", null),
                prefs.getString("home_wallpaper_attribution_line_2", null),
                prefs.getString("home_wallpaper_attribution_line_3", null));
    }

    /** Whether themed icons are applied. */
    public boolean isEnabled() {
        return prefs.getBoolean("themepicker_themed_icon_enabled", false);
    }
}
