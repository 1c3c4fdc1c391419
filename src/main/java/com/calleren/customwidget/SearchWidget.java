/*
 * Describes a built-in launcher search widget: it sits at and resizes from a 4×1 cell size in both
 * directions, takes its icon, preview, label and layout from app resources, and ignores theme
 * updates.
 */
package com.calleren.customwidget;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.view.View;

import com.gardera.launcher.widget.CustomAppWidget;
import com.calleren.launcher.R;

public class SearchWidget implements CustomAppWidget {

    Context mContext;

    public SearchWidget(Context context){
        mContext = context;
    }

    @Override
    public int getMinSpanX() {
        return 4;
    }

    @Override
    public int getMinSpanY() {
        return 1;
    }

    @Override
    public int getResizeMode() {
        return AppWidgetProviderInfo.RESIZE_HORIZONTAL | AppWidgetProviderInfo.RESIZE_VERTICAL;
    }

    @Override
    public int getSpanX() {
        return 4;
    }

    @Override
    public int getSpanY() {
        return 1;
    }

    @Override
    public int getIcon() {
        return R.drawable.ic_search_widget;
    }

    @Override
    public int getPreviewImage() {
        return R.drawable.preview_search;
    }

    @Override
    public String getLabel() {
        // The label is read from the stored context on every call, so it follows the current
        // locale's resources.
        final String label = mContext.getResources().getString(R.string.quick_find_widget_name);
        return label;
    }
    @Override
    public void updateTheme(boolean[] setTheme, View mContentView) {
    }

    @Override
    public int getWidgetLayout() {
        return R.layout.google_search_widget;
    }
}
