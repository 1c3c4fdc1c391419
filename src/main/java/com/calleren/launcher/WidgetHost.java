/*
 * App widget host whose views are LauncherAppWidgetHostView instances rather than the default
 * AppWidgetHostView.
 */
package com.calleren.launcher;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

import com.gardera.launcher.LauncherAppWidgetHostView;

import java.util.ArrayList;

public final class WidgetHost extends AppWidgetHost {
    public WidgetHost(Context context, int i) {
        super(context, i);
    }

    @Override
    public AppWidgetHostView onCreateView(Context c, int appWidgetId, AppWidgetProviderInfo appWidget) {
        LauncherAppWidgetHostView widgetHostView = new LauncherAppWidgetHostView(c);
        // Each created view gets its own new empty list, so no two views share their items.
        widgetHostView.items = new ArrayList();
        return widgetHostView;
    }
}
