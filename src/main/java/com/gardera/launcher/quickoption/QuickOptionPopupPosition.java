/*
 * Holds what is needed to place the quick option popup vertically and computes its top margin from
 * the anchor rectangle, the popup height and the layout limits. Every field that updateTopMargin
 * reads must be set before it runs.
 */
package com.gardera.launcher.quickoption;

import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.gardera.launcher.LauncherLib;

class QuickOptionPopupPosition {

    public Rect anchorRect;
    public LauncherLib launcher;
    public QuickOptionLayoutInfo layoutInfo;
    public int position;
    public int popupHeight;
    public View popupView;
    public int popupWidth;
    public int anchorGap;

    public QuickOptionPopupPosition() {
    }

    public final boolean isAlignedStart() {
        return (position & 0x10) == 0;
    }

    public final void updateTopMargin() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) popupView.getLayoutParams();
        int productPosition;

        // Position 0 places the popup above the anchor, 1 below it, and any other value centers
        // it; for example, an anchor spanning 500 to 600 with gap 10 and height 200 gives 290, 610
        // or 450.
        if (position == 0) {
            productPosition = anchorRect.top - anchorGap - popupHeight;
        } else if (position == 1) {
            productPosition = anchorRect.bottom + anchorGap;
        } else {
            productPosition = (anchorRect.top + anchorRect.bottom - popupHeight) / 2;
        }
        int rootHeight = launcher.getRootView().getHeight();
        int spaceBelow = rootHeight - (popupHeight + productPosition);

        Rect insets = launcher.getInsets();
        // The top limit is checked first; otherwise too little room below lifts the popup, so root
        // 2000, height 200, margin 20 and inset 50 give 1730.
        if (productPosition < layoutInfo.topLimit) {
            lp.topMargin = layoutInfo.topLimit;
        } else if (spaceBelow < layoutInfo.bottomMargin + insets.bottom) {
            lp.topMargin = rootHeight
                    - popupHeight - layoutInfo.bottomMargin - insets.bottom;
        } else {
            lp.topMargin = productPosition;
        }
    }
}
