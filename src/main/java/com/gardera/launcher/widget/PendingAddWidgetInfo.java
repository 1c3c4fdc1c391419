package com.gardera.launcher.widget;

import android.appwidget.AppWidgetHostView;
import android.os.Bundle;

import com.gardera.launcher.LauncherAppWidgetProviderInfo;
import com.gardera.launcher.PendingAddItemInfo;

import compat.UserHandleCompat;

/**
 * An app widget picked for the home screen that has no id or row yet (item type 4).
 */
public class PendingAddWidgetInfo extends PendingAddItemInfo {
    public final LauncherAppWidgetProviderInfo providerInfo;
    /** A host view made ahead of the drop (for a preview), reused when the widget is added. */
    public AppWidgetHostView hostView;
    /** Bind options handed to AppWidgetManager.bindAppWidgetIdIfAllowed. */
    public Bundle options;
    /** Request code of the bind/configure request the add belongs to. */
    public long requestId;

    public PendingAddWidgetInfo(LauncherAppWidgetProviderInfo providerInfo) {
        this.itemType = 4;
        this.providerInfo = providerInfo;
        this.componentName = providerInfo.provider;
        this.user = UserHandleCompat.fromUser(providerInfo.getProfile());
    }
}
