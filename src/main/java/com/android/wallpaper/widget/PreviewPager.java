/*
 * Stacks a ViewPager that takes all spare height (height 0, weight 1) above a horizontally
 * centered PageIndicator. setAdapter moves the data observer from the old adapter to the new one
 * and seeds the dots from the new adapter's count and current item. Later page selections move the
 * highlighted dot through the page-change listener.
 */
package com.android.wallpaper.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.view.inputmethod.CallbackAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calleren.draggablegridviewpager.ViewGroupDataObserver;

/**
 * A pager of previews with a row of page dots under it. The dots follow the adapter's page count
 * (through a ViewGroupDataObserver of kind 2) and the selected page.
 */
public class PreviewPager extends LinearLayout {
    public final ViewPager viewPager;
    public final PageIndicator pageIndicator;
    public PagerAdapter adapter;
    /**
     * One observer instance is kept for the pager's lifetime so the exact object registered with
     * an adapter can later be unregistered from it.
     */
    private final DataSetObserver dataSetObserver = new ViewGroupDataObserver(this, 2);

    public PreviewPager(Context context) {
        this(context, null);
    }

    public PreviewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        pageIndicator = new PageIndicator(context, null);
        LayoutParams indicatorParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        indicatorParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(pageIndicator, indicatorParams);
        viewPager.setPageTransformer(false, new CallbackAdapter(this, 0));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pageIndicator.setLocation(position);
            }
        });
    }

    /** Shows the adapter's pages; the dots are refreshed now and whenever its data changes. */
    public void setAdapter(PagerAdapter pagerAdapter) {
        // Unregistering first stops a replaced adapter from still changing the dots, which could
        // otherwise show the old adapter's page count.
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataSetObserver);
        }
        adapter = pagerAdapter;
        viewPager.setAdapter(pagerAdapter);
        // A null adapter has no pages, so the dots are cleared to zero and no observer is
        // registered.
        if (pagerAdapter == null) {
            pageIndicator.setPageCount(0);
            return;
        }
        pagerAdapter.registerDataSetObserver(dataSetObserver);
        pageIndicator.setPageCount(pagerAdapter.getCount());
        // Read after viewPager.setAdapter so the highlight matches the pager's position under the
        // new adapter.
        pageIndicator.setLocation(viewPager.getCurrentItem());
    }
}
