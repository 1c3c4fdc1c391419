package app.iconedit;

import androidx.recyclerview.widget.GridLayoutManager;

import com.welrovan.editlib.EditInfoActivity;

/**
 * Span size lookup for the icon shape grid: the header at position 0 spans four columns.
 */
public final class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final EditInfoActivity activity;

    public HeaderSpanSizeLookup(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getSpanSize(int position) {
        // Position 0 is the header and takes four spans, so it fills a row only when the grid has
        // four columns.
        return (position == 0) ? 4 : 1;
    }
}
