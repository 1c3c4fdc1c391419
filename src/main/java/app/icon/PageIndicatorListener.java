/*
 * Keeps a row of page indicator images in step with a ViewPager2. On each page change the child at
 * the selected index is marked selected at full opacity, and all the others are dimmed to 0.45.
 */
package app.icon;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

public final class PageIndicatorListener extends ViewPager2.OnPageChangeCallback {
    public final LinearLayout indicatorLayout;

    public PageIndicatorListener(LinearLayout linearLayout) {
        super();
        this.indicatorLayout = linearLayout;
    }

    @Override
    public final void onPageSelected(int i) {
        super.onPageSelected(i);
        int i2 = 0;
        while (i2 < this.indicatorLayout.getChildCount()) {
            // Every child must be an ImageView; a page index past the last child leaves all of
            // them dimmed.
            ImageView imageView = (ImageView) this.indicatorLayout.getChildAt(i2);
            boolean z = false;
            imageView.setSelected(i2 == i);
            if (i2 == i) {
                z = true;
            }
            imageView.setAlpha(z ? 1.0f : 0.45f);
            i2++;
        }
    }
}
