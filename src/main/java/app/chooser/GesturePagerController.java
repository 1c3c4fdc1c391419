package app.chooser;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Ties a strip of title tabs to the pages of a ViewPager (the gesture action chooser). Each page is
 * a view already inside the pager, found by the id in resIds (PageAdapter kind 3); tabPositions maps
 * each tab view to its page index, which the tab click listener selects.
 */
public final class GesturePagerController {
    public Activity activity;
    public ViewGroup tabContainer;
    public ViewPager pager;
    public PagerAdapter pagerAdapter;
    public View.OnClickListener tabClickListener;
    public HashMap tabPositions;
    public ArrayList resIds;

    /**
     * Adds a tab titled with the string resource titleRes for the page view viewId. The tab of the
     * pager's current page starts selected.
     */
    public void addPage(int titleRes, int viewId) {
        TextView tab = new TextView(activity);
        tab.setText(titleRes);
        tab.setGravity(Gravity.CENTER);
        tab.setOnClickListener(tabClickListener);
        int position = resIds.size();
        tab.setSelected(pager.getCurrentItem() == position);
        tabPositions.put(tab, position);
        tabContainer.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        resIds.add(Integer.valueOf(viewId));
        pagerAdapter.notifyDataSetChanged();
    }
}
