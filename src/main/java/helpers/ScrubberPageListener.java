package helpers;

import com.welrovan.select.view.BaseRecyclerViewScrubber;

/**
 * Tells the scrubber which page the paged view settled on, so it highlights the section of that
 * page's first item.
 */
public final class ScrubberPageListener {
    public final BaseRecyclerViewScrubber scrubber;
    public final int pageSize;

    public ScrubberPageListener(BaseRecyclerViewScrubber scrubber, int pageSize) {
        this.scrubber = scrubber;
        this.pageSize = pageSize;
    }

    public void onPageChanged(int page) {
        scrubber.highlightPosition(page * pageSize);
    }
}
