/*
 * Keeps a row of page indicators in step with a ViewPager2. On each page selection, the child at
 * the selected index is marked selected at full opacity and every other child is dimmed to 45%.
 * Each child is cast to ImageView, so the layout must hold only ImageViews.
 */
package app.iconshape;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

public final class PageIndicatorListener extends ViewPager2.OnPageChangeCallback {
    public final LinearLayout indicatorLayout;

    public PageIndicatorListener(LinearLayout indicatorLayout) {
        this.indicatorLayout = indicatorLayout;
    }
    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            ImageView indicator = (ImageView) indicatorLayout.getChildAt(i);
            indicator.setSelected(i == position);
            indicator.setAlpha(i == position ? 1f : 0.45f);
        }
    }

}
