package fonts;

/**
 * One choice of the font list: a font family in one style, either built in (appName "system")
 * or found in a font app or a font file.
 */
public class FontEntry {
    /** Package of the font app; null for built-in fonts and font files. */
    public final String packageName;
    public final String appName;
    /** Font file on storage; null for fonts inside a package. */
    public final String filePath;
    /** Path of the font in the package's assets; null unless packageName is set. */
    public final String assetPath;
    /** Built-in family name (DEFAULT, MONOSPACE, SERIF, SANS_SERIF) or the font's name. */
    public final String familyName;
    /** NORMAL, BOLD, ITALIC, BOLD_ITALIC, or for SANS_SERIF also Light, Condensed or Thin. */
    public final String styleName;
    /** Shown in the list and as the summary, e.g. "DEFAULT[NORMAL][system]". */
    public final String label;

    public FontEntry(String packageName, String appName, String path, String familyName, String styleName) {
        this.packageName = packageName;
        this.appName = appName;
        this.filePath = packageName == null ? path : null;
        this.assetPath = packageName != null ? path : null;
        this.familyName = familyName;
        this.styleName = styleName;
        this.label = familyName + "[" + styleName + "][" + appName + "]";
    }

    /**
     * The stored preference value: family;style;app;package;path; with "null" for missing
     * parts, e.g. "DEFAULT;NORMAL;system;null;null;". FontLoader reads it back.
     */
    public String getValue() {
        String path = packageName != null ? assetPath : filePath;
        return familyName + ";" + styleName + ";" + appName + ";" + packageName + ";" + path + ";";
    }
}
