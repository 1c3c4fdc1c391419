/*
 * Holds one clock choice for ClockListAdapter. It stores a layout id, key, applied and app-theme
 * flags, and an optional prebuilt view. recycle() resets every field, including the view
 * reference.
 */
package com.calleren.customwidget.clock;

import android.view.View;

public class ClockInfo {
    String mKey;
    int mViewId;
    boolean mIsApply;
    boolean mIsAppTheme;
    View mView;
    public ClockInfo(int viewId, String key, boolean isApply, boolean isAppTheme) {
        mViewId = viewId;
        mKey = key;
        mIsApply = isApply;
        mIsAppTheme = isAppTheme;
    }

    public void recycle() {
        mKey = null;
        mViewId = 0;
        mIsApply = false;
        mView = null;
        mIsAppTheme = false;
    }

    public void setView(View view) {
        mView = view;
    }

}
