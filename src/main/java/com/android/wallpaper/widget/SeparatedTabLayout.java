package com.android.wallpaper.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * The tab row of a picker section; each tab selects one page of the section's pager.
 */
public class SeparatedTabLayout extends TabLayout {
    public SeparatedTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
