package com.calleren.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A widget tile of the edit-mode widget tab (layout 2131558638): a preview image (2131363825), the
 * title (labelView, 2131363824) and an optional second text line (subtitleView).
 */
public class PagedViewWidget extends LinearLayout {
    public TextView labelView;
    public TextView subtitleView;

    public PagedViewWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.labelView = (TextView) findViewById(2131363824);
        this.subtitleView = findOtherText(this);
    }

    /** The first TextView under the tile that is not the title. */
    private TextView findOtherText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && child != this.labelView) {
                return (TextView) child;
            }
            if (child instanceof ViewGroup) {
                TextView found = findOtherText((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
