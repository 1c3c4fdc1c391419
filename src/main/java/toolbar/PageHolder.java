package toolbar;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.store.PageAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Ties a strip of tab views to the pages of a ViewPager (the notification toolbar slot chooser).
 * The pages are views already inside the pager, found by the ids in pageViewIds (PageAdapter kind
 * 1); tabPositions maps each tab view to its page, and itemSelections holds each page's chosen row.
 */
public final class PageHolder {
    public Activity activity;
    public ViewGroup tabContainer;
    public ViewPager pager;
    public PageAdapter pageAdapter;
    public View.OnClickListener tabClickListener;
    public HashMap tabPositions;
    public ArrayList pageViewIds;
    public ArrayList itemSelections;
}
