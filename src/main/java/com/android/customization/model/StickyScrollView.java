package com.android.customization.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that keeps one child view (stickyView) drawn at its top, stickyOffset pixels down,
 * while the content scrolls under it. DispatchRunnable kind 26 re-invalidates the sticky area
 * every frame.
 */
public class StickyScrollView extends ScrollView {
    public View stickyView;
    public float stickyOffset;

    public StickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Left edge of view relative to this scroll view's only child. */
    public int getViewOffset(View view) {
        int left = view.getLeft();
        while (view.getParent() != getChildAt(0)) {
            view = (View) view.getParent();
            left += view.getLeft();
        }
        return left;
    }
}
