package com.gardera.launcher.widget;

import java.util.ArrayList;

/**
 * The widgets and shortcuts the widget picker offers, as last handed to the launcher.
 */
public final class WidgetsModel {
    private final ArrayList widgets = new ArrayList();

    /** Replaces the list. */
    public synchronized void setWidgets(ArrayList items) {
        widgets.clear();
        if (items != null) {
            widgets.addAll(items);
        }
    }
}
