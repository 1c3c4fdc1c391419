package com.gardera.launcher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Search bar of the widgets list. Its cancel button clears the query field and hides the keyboard
 * (WidgetActionListener kind 3).
 */
public class WidgetSearchContainerView extends LinearLayout {
    public WidgetSearchContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
