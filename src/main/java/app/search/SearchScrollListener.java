/*
 * Hides the soft keyboard and clears focus from the search input when the list scrolls down with
 * under 5 pixels of horizontal movement.
 */
package app.search;

import androidx.recyclerview.widget.RecyclerView;

import com.example.search.SearchActivity;

public final class SearchScrollListener extends RecyclerView.OnScrollListener {
    public final SearchActivity activity;

    public SearchScrollListener(SearchActivity search) {
        super();
        this.activity = search;
    }

    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0 && Math.abs(dx) < 5) {
            SearchActivity.hideKeyboard(this.activity);
            this.activity.searchInput.clearFocus();
        }
    }
}
