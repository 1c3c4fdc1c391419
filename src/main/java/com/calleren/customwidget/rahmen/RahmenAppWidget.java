package com.calleren.customwidget.rahmen;

import android.content.Context;
import android.view.View;

import com.calleren.launcher.R;
import com.gardera.launcher.widget.CustomAppWidget;

/**
 * The photo frame widget's entry in the widget list (widget id 8082): a 4x3 FrameRahmenWidgetView,
 * the size SelectRahmenActivity gives its frames, which the launcher builds for its launcher.db row,
 * so that each placed frame keeps a photo of its own.
 */
public class RahmenAppWidget implements CustomAppWidget {

    Context mContext;

    public RahmenAppWidget(Context context) {
        mContext = context;
    }

    @Override
    public String getLabel() {
        return mContext.getResources().getString(R.string.string_01a4);
    }

    @Override
    public int getIcon() {
        return R.drawable.frame_layer0;
    }

    @Override
    public int getPreviewImage() {
        return R.drawable.frame_layer0;
    }

    @Override
    public int getResizeMode() {
        return 0;
    }

    @Override
    public int getSpanX() {
        return 4;
    }

    @Override
    public int getSpanY() {
        return 3;
    }

    @Override
    public int getMinSpanX() {
        return 4;
    }

    @Override
    public int getMinSpanY() {
        return 3;
    }

    @Override
    public int getWidgetLayout() {
        return R.layout.layout_0210;
    }

    @Override
    public void updateTheme(boolean[] themeFlags, View widgetView) {
    }
}
