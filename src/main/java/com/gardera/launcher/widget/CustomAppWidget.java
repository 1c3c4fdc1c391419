package com.gardera.launcher.widget;

import android.view.View;

/**
 * A home-screen widget drawn by the launcher itself (search bar, weather, switches…) rather than
 * by an app widget provider: its picker entry, default and minimum cell span, resize mode and the
 * layout it inflates.
 */
public interface CustomAppWidget {
    String getLabel();

    int getIcon();

    int getPreviewImage();

    /** AppWidgetProviderInfo resize flags (RESIZE_NONE, RESIZE_HORIZONTAL, RESIZE_VERTICAL). */
    int getResizeMode();

    int getSpanX();

    int getSpanY();

    int getMinSpanX();

    int getMinSpanY();

    int getWidgetLayout();

    /** Re-applies the current theme to the inflated widget view. */
    void updateTheme(boolean[] themeFlags, View widgetView);
}
