/*
 * Keeps the page dots in step with the pager. On each page selection, the dot at the same index is
 * marked selected at full opacity, and every other dot is dimmed to 0.45.
 */
package app.iconmask;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

public final class PageIndicatorListener extends ViewPager2.OnPageChangeCallback {
    public final LinearLayout dots;

    public PageIndicatorListener(LinearLayout linearLayout) {
        this.dots = linearLayout;
    }

    @Override
    public final void onPageSelected(int position) {
        super.onPageSelected(position);
        int index = 0;
        while (true) {
            ViewGroup viewGroup = this.dots;
            // Dots match pages by child index, so this relies on one dot per page, added in page
            // order.
            if (index < viewGroup.getChildCount()) {
                ImageView imageView = (ImageView) viewGroup.getChildAt(index);
                imageView.setSelected(index == position);
                imageView.setAlpha(index == position ? 1.0f : 0.45f);
                index++;
            } else {
                return;
            }
        }
    }
}
