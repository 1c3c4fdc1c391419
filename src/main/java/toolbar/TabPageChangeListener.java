package toolbar;

import androidx.viewpager.widget.ViewPager;

/** Marks the tab of the selected page as selected and the other tabs as not. */
public final class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final PageHolder holder;

    public TabPageChangeListener(PageHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onPageSelected(int position) {
        for (int i = 0; i < holder.tabContainer.getChildCount(); i++) {
            holder.tabContainer.getChildAt(i).setSelected(i == position);
        }
    }
}
