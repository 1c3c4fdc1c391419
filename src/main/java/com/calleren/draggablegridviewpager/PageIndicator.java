/*
 * Row of page markers that highlights the selected page. The activity inflates markers using
 * inflater and adds each one to markers and as a child view at the same index. onPageSelected dims
 * the previously selected marker to 0.5 alpha and raises the new one to 1; scroll callbacks are
 * ignored.
 */
package com.calleren.draggablegridviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class PageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    public final LayoutInflater inflater;
    public final ArrayList<PageIndicatorMarker> markers = new ArrayList<PageIndicatorMarker>();
    /**
     * -1 means no page is selected yet, so the first selection has nothing to dim.
     */
    public int selectedPage = -1;

    public PageIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = LayoutInflater.from(context);
    }


    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Positions past the last marker are ignored, leaving the current highlight as it is.
        if (position <= markers.size() - 1) {
            if (selectedPage >= 0) {
                PageIndicatorMarker marker = markers.get(selectedPage);
                if (marker != null) {
                    View icon = marker.icon;
                    if (icon != null) {
                        icon.setAlpha(0.5f);
                    }
                }
            }

            PageIndicatorMarker marker = markers.get(position);
            if (marker != null) {
                View icon = marker.icon;
                if (icon != null) {
                    icon.setAlpha(1f);
                }
                // selectedPage changes only when the new marker exists, so a null marker keeps the
                // old selection.
                selectedPage = position;
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }
}
