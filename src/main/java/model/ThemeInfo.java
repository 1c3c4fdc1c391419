package model;

import java.util.ArrayList;

/**
 * One theme in the theme lists: an installed theme package, a built-in theme or a store theme.
 * The same holder also lists wallpaper apps (label, cachePath).
 */
public class ThemeInfo {
    public String packageName;
    public String themeName;
    /** Directory that holds the theme's unpacked files. */
    public String themePath;
    /** Index of the theme in its list. */
    public int position;
    /** True for the theme in use; the list marks it. */
    public boolean currentTheme;

    // Store themes.
    public boolean onlineTheme;
    /** Marked with the "new" label in the list. */
    public boolean isNew;
    public boolean primeTheme;
    public String launcherTag;
    public String apkUrl;
    public String themePreviewUrl;
    public final ArrayList<String> themePreviewList = new ArrayList<>();
    /** Time of the downloaded theme file, 0 while not downloaded. */
    public long lastModified;

    // Wallpaper apps.
    public String label;
    public String cachePath;
}
