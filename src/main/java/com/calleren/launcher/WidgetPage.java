package com.calleren.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;

/** A page of the edit-mode widget tab: a grid of widget tiles, columns x rows. */
public class WidgetPage extends GridLayout {
    public int columns;
    public int rows;
    /** Given to every tile added to the page when set. */
    public View.OnLongClickListener longClickListener;

    public WidgetPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (longClickListener != null) {
            child.setOnLongClickListener(longClickListener);
        }
    }

    /** Public so the paged view can switch the tiles' drawing cache while pages scroll. */
    @Override
    public void setChildrenDrawingCacheEnabled(boolean enabled) {
        super.setChildrenDrawingCacheEnabled(enabled);
    }

    @Override
    public void setChildrenDrawnWithCacheEnabled(boolean enabled) {
        super.setChildrenDrawnWithCacheEnabled(enabled);
    }
}
