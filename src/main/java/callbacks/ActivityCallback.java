package callbacks;

import android.view.View;

import com.welrovan.select.activities.SelectAppsActivity;
import com.welrovan.select.view.PageLayout;

/**
 * Posted by SelectAppsActivity once its pages are added. The cell height was computed from the
 * screen; now that the paged view has its real height, pages whose grid would not fit get a
 * smaller cell height.
 */
public final class ActivityCallback implements Runnable {
    public final SelectAppsActivity activity;
    public final int pageCount;
    public final int columnWidth;
    public final int columnHeight;

    public ActivityCallback(SelectAppsActivity activity, int pageCount, int columnWidth, int columnHeight) {
        this.activity = activity;
        this.pageCount = pageCount;
        this.columnWidth = columnWidth;
        this.columnHeight = columnHeight;
    }

    @Override
    public void run() {
        View pagedView = activity.pagedView;
        int available = pagedView.getHeight() - pagedView.getPaddingTop() - pagedView.getPaddingBottom();
        for (int i = 0; i < pageCount && i < activity.pagedView.getChildCount(); i++) {
            PageLayout page = (PageLayout) activity.pagedView.getChildAt(i);
            // PageLayout's rows are the activity's columns (the axes are swapped there).
            if (available > 0 && page.getRows() > 0 && columnHeight * page.getRows() > available) {
                page.setCellHeight(available / page.getRows());
            }
            if (columnWidth > 0) {
                page.setCellWidth(columnWidth);
            }
            page.requestLayout();
        }
    }
}
