/*
 * Describes the text clock widget to the launcher: a fixed label, icon, preview and layout, with a
 * 2x1 size that is both its default and its minimum.
 */
package com.calleren.customwidget;

import android.content.Context;
import android.view.View;

import com.gardera.launcher.widget.CustomAppWidget;

/**
 * The text clock's entry in the widget list (widget id 8100): a 2x1 TextClockView, four digit
 * images with the date below them.
 */
public class TextClockWidget implements CustomAppWidget {
    /**
     * Used only to read the label string from resources.
     */
    Context mContext;

    public TextClockWidget(Context context) {
        this.mContext = context;
    }

    @Override
    public String getLabel() {
        return mContext.getResources().getString(R.string.text_clock_widget);
    }

    @Override
    public int getIcon() {
        return R.drawable.ic_widget;
    }

    @Override
    public int getPreviewImage() {
        return R.drawable.widget_clock_circle_view_0;
    }

    @Override
    public int getResizeMode() {
        // Returns 0, where the analog clock widget returns 3.
        return 0;
    }

    @Override
    public int getSpanX() {
        return 2;
    }

    @Override
    public int getSpanY() {
        return 1;
    }

    @Override
    public int getMinSpanX() {
        // The minimum spans equal the default ones, so the widget is never offered below 2x1.
        return 2;
    }

    @Override
    public int getMinSpanY() {
        return 1;
    }

    @Override
    public int getWidgetLayout() {
        return R.layout.widget_text_clock;
    }

    /**
     * Empty, so theme flags leave the clock's view unchanged.
     */
    @Override
    public void updateTheme(boolean[] themeFlags, View widgetView) {
    }
}
