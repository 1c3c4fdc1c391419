/*
 * Base for sidebar cards, supplying no-op refresh, release and cancelLoading hooks for subclasses.
 * When the shared static sMode is 1 (compact mode), it sets a top margin from a dimension resource
 * on attach.
 */
package com.welrovan.sidebar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BaseContainer extends LinearLayout {

	public static int sMode = 0;
	public static boolean sEnabled;

	public static boolean isCompactMode() {
		return sMode == 1;
	}

	public BaseContainer(Context context) {
		super(context);
	}

	public BaseContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void refresh() {
		// Override to refresh info if needed
	}

	public void release() {
		// Release resources if needed
	}

	public void cancelLoading() {
		// Cancel loading tasks if needed
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (BaseContainer.isCompactMode()) {
			MarginLayoutParams lp = (MarginLayoutParams) getLayoutParams();
			// Skipped when no layout params are set.
			if (lp != null) {
				lp.topMargin = (int) getResources().getDimension(2131167090);
			}
		}
	}
}
