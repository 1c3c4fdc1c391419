package app.theme.store;

/**
 * What a theme preview holds as its icon theme (ThemePreviewActivity.themeUtil); the preview's
 * icon loader works with the IconThemeCache behind it.
 */
public interface IconThemeHost {
}
