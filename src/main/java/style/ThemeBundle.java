package style;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What a theme preview shows, gathered from the overlay packages that make up the theme:
 * accent colour, fonts, preview icons, icon mask and corner radius, and sample apps.
 */
public class ThemeBundle {
    /** Overlay package per category (the category may be null). */
    public final Map<String, String> packages = new HashMap<>();
    public final List<Drawable> icons = new ArrayList<>();
    public final List<AppIcon> apps = new ArrayList<>();
    public int accentColor;
    public Typeface headlineFont;
    public Typeface bodyFont;
    public String iconMask;
    public int cornerRadius;

    public void addPackage(String category, String packageName) {
        packages.put(category, packageName);
    }
}
