package callbacks;

/**
 * Implemented by a fragment that set itself as the target of a picker dialog; the dialog's button
 * (PrimeClickListener kind 8) calls it on that target.
 */
public interface ThemeCallback {
    void onThemeChanged();
}
