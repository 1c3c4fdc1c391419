package com.calleren.launcher;

import android.view.ViewGroup;

/**
 * Layout params of a page in a PagedView. A full-screen page ignores the paged view's padding.
 */
public class PageLayoutParams extends ViewGroup.LayoutParams {
    public boolean isFullScreenPage = false;

    public PageLayoutParams(int width, int height) {
        super(width, height);
    }

    public PageLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }
}
