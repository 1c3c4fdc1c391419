/*
 * Highlights the indicator dot matching the selected pager page, assuming one dot per page added
 * in page order.
 */
package app.iconback;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

public final class IndicatorPageListener extends ViewPager2.OnPageChangeCallback {

    public final LinearLayout indicatorLayout;

    public IndicatorPageListener(LinearLayout indicatorLayout) {
        this.indicatorLayout = indicatorLayout;
    }

    @Override
    public final void onPageSelected(int position) {
        super.onPageSelected(position);
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            ImageView imageView = (ImageView) indicatorLayout.getChildAt(i);
            imageView.setSelected(i == position);
            // The current dot is fully opaque and the others dim to 45%; a position past the dot
            // count leaves every dot dimmed.
            imageView.setAlpha(i == position ? 1.0f : 0.45f);
        }
    }
}
