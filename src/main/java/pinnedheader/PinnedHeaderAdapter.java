package pinnedheader;

import android.view.View;

/**
 * The adapter of a list with a pinned section header (com.calleren.launcher.list.PinnedHeaderListView):
 * it fills the header for the row at position, drawn with the given alpha (0-255).
 */
public interface PinnedHeaderAdapter {
    void bindHeader(View header, int position, int alpha);
}
