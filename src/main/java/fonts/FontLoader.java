package fonts;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.File;

/**
 * Loads the typeface chosen in the font preference ("pref_theme_select_font", the value of a
 * FontEntry) and keeps the state of the font scan.
 */
public class FontLoader {

    private static final String PREF_FONT = "pref_theme_select_font";
    private static final String DEFAULT_FONT = "DEFAULT;NORMAL;system;null;null;";

    private static FontLoader instance;

    /** Loaded typeface of the current preference value. */
    private static String cachedValue;
    private static Typeface cachedTypeface;

    /** Looper of the thread that scans for fonts, made on first use. */
    public Looper looper;
    /** True while a font scan is running; clearing it ends the scan. */
    public volatile boolean isLoading;

    public static synchronized FontLoader getInstance() {
        if (instance == null) {
            instance = new FontLoader();
        }
        return instance;
    }

    /** Typeface.NORMAL, BOLD, ITALIC or BOLD_ITALIC for a style name; other names are NORMAL. */
    public static int styleOf(String styleName) {
        if ("BOLD".equals(styleName)) {
            return Typeface.BOLD;
        }
        if ("ITALIC".equals(styleName)) {
            return Typeface.ITALIC;
        }
        if ("BOLD_ITALIC".equals(styleName)) {
            return Typeface.BOLD_ITALIC;
        }
        return Typeface.NORMAL;
    }

    /**
     * A font of a package's assets, a font file, or a built-in family. Returns fallback when the
     * font can't be loaded.
     */
    public static Typeface loadTypeface(Context context, String filePath, String styleName, String familyName,
                                        String packageName, String assetPath, Typeface fallback) {
        try {
            Typeface base;
            if (!isMissing(packageName) && !isMissing(assetPath)) {
                Context packageContext = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
                base = Typeface.createFromAsset(packageContext.getAssets(), assetPath);
            } else if (!isMissing(filePath)) {
                if (!new File(filePath).exists()) {
                    return fallback;
                }
                base = Typeface.createFromFile(filePath);
            } else {
                base = systemTypeface(familyName, styleName);
            }
            if (base == null) {
                return fallback;
            }
            return Typeface.create(base, styleOf(styleName));
        } catch (Exception e) {
            return fallback;
        }
    }

    /** The typeface of the font preference; Typeface.DEFAULT when it can't be loaded. */
    public static Typeface getTypeface(Context context) {
        String value = getPreference(context);
        synchronized (FontLoader.class) {
            if (cachedTypeface != null && TextUtils.equals(value, cachedValue)) {
                return cachedTypeface;
            }
        }
        String[] parts = value.split(";");
        Typeface typeface = null;
        if (parts.length >= 5) {
            String packageName = part(parts, 3);
            String path = part(parts, 4);
            typeface = loadTypeface(context, packageName == null ? path : null, parts[1], parts[0],
                    packageName, packageName != null ? path : null, null);
        }
        if (typeface == null) {
            typeface = Typeface.DEFAULT;
        }
        synchronized (FontLoader.class) {
            cachedValue = value;
            cachedTypeface = typeface;
        }
        return typeface;
    }

    /** The Typeface style of the font preference. */
    public static int getTypefaceStyle(Context context) {
        String[] parts = getPreference(context).split(";");
        return parts.length >= 2 ? styleOf(parts[1]) : Typeface.NORMAL;
    }

    private static String getPreference(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String value = preferences.getString(PREF_FONT, DEFAULT_FONT);
        return TextUtils.isEmpty(value) ? DEFAULT_FONT : value;
    }

    private static String part(String[] parts, int index) {
        String part = parts[index];
        return isMissing(part) ? null : part;
    }

    private static boolean isMissing(String value) {
        return TextUtils.isEmpty(value) || "null".equals(value);
    }

    /** Built-in families; SANS_SERIF also has the Light, Condensed and Thin faces. */
    private static Typeface systemTypeface(String familyName, String styleName) {
        if ("MONOSPACE".equals(familyName)) {
            return Typeface.MONOSPACE;
        }
        if ("SERIF".equals(familyName)) {
            return Typeface.SERIF;
        }
        if ("SANS_SERIF".equals(familyName)) {
            if ("Light".equals(styleName)) {
                return Typeface.create("sans-serif-light", Typeface.NORMAL);
            }
            if ("Condensed".equals(styleName)) {
                return Typeface.create("sans-serif-condensed", Typeface.NORMAL);
            }
            if ("Thin".equals(styleName)) {
                return Typeface.create("sans-serif-thin", Typeface.NORMAL);
            }
            return Typeface.SANS_SERIF;
        }
        return Typeface.DEFAULT;
    }
}
