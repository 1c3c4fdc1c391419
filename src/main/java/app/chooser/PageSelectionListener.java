/*
 * When a page is selected, marks the pager child whose index equals that position as selected and
 * clears the selected state on all other children.
 */
package app.chooser;

import androidx.viewpager.widget.ViewPager;

public final class PageSelectionListener extends ViewPager.SimpleOnPageChangeListener {

	public final GesturePagerController container;

	public PageSelectionListener(GesturePagerController gesturePagerController) {
		this.container = gesturePagerController;
	}

	@Override
	public final void onPageSelected(int position) {
		for (int i = 0; i < container.pager.getChildCount(); i++){
			container.pager.getChildAt(i).setSelected(i == position);
		}
	}
}
