package com.calleren.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The preview image of a widget tile; layout requests can be held off while its drawable is set. */
public class PagedViewWidgetImageView extends ImageView {
    public boolean allowRequestLayout = true;

    public PagedViewWidgetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void requestLayout() {
        if (allowRequestLayout) {
            super.requestLayout();
        }
    }
}
