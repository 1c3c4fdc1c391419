/*
 * Page indicator for the app picker that inserts one marker per added page. The insert position is
 * clamped to the current marker list, and on the S22 or S10 launcher variants a page passed with
 * the last flag set gets a different icon. After each insert the marker states, page count and
 * page-count animation are refreshed.
 */
package com.calleren.launcher.appselect;

import android.content.Context;
import android.util.AttributeSet;

import com.calleren.launcher.PageIndicator;
import com.calleren.draggablegridviewpager.PageIndicatorMarker;
import com.calleren.launcher.PageInfo;
import com.calleren.launcher.Utilities2;

import java.util.ArrayList;

public class AppsSelectPageIndicator extends PageIndicator {

    public AppsSelectPageIndicator(Context context, AttributeSet attributeset) {
        this(context, attributeset, 0);
    }

    public AppsSelectPageIndicator(Context context, AttributeSet attributeset, int i) {
        super(context, attributeset, i);
    }

    @Override
    public final void addPage(int position, PageInfo pageInfo, boolean flag, boolean flag1) {
        final ArrayList markers = this.markers;
        // Clamps the index to 0..markers.size(): with 3 markers, position 7 appends at 3 and -2
        // inserts at 0, so a stray index cannot throw.
        int i1 = Math.min(position, markers.size());
        i1 = Math.max(0, i1);
        PageIndicatorMarker marker = (PageIndicatorMarker) inflater.inflate(2131558505, this, false);
        int icon = pageInfo.resId;
        if (flag1 && (Utilities2.IS_S22_LAUNCHER || Utilities2.IS_S10_LAUNCHER)) {
             icon = 2131231544;
        }
        marker.setMarkerDrawable(icon);
        markers.add(i1, marker);
        refreshMarkerStates(currentPage, flag);
        setPageCount(markers.size());
        animateNumPages();
    }
}
