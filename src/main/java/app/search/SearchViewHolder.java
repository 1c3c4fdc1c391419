/*
 * Gathers the search screen's child views from a root that is already inflated, so callers use
 * final fields instead of looking views up again. Each lookup runs once, at construction, so the
 * holder must be built after the layout is in place. A field stays null when its id is not in that
 * hierarchy, because findViewById returns null then.
 */
package app.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.R;

import com.example.search.view.ObservableNestedScrollView;

public final class SearchViewHolder {
    public final ImageView clearButton;
    public final ObservableNestedScrollView scrollView;
    public final View searchBar;
    public final EditText searchInput;
    public final View divider;
    public final View footerView;
    public final ImageView menuButton;
    public final View rootView;
    public final View headerView;
    public final LinearLayout topContainer;
    public final ImageView voiceButton;

    public SearchViewHolder(View rootView) {
        this.rootView = rootView;
        RelativeLayout searchHeader = rootView.findViewById(2131363194);
        // The scroll view is found by the appcompat library's R.id.home, not by an id from the
        // app's own resources, so the layout has to give it that id.
        this.scrollView = rootView.findViewById(R.id.home);
        this.topContainer = rootView.findViewById(2131362061);
        LinearLayout headerContainer = rootView.findViewById(2131363208);
        ImageView button = rootView.findViewById(2131363662);
        this.headerView = rootView.findViewById(2131363199);
        this.searchBar = rootView.findViewById(2131363225);
        this.searchInput = rootView.findViewById(2131363658);
        this.clearButton = rootView.findViewById(2131363659);
        this.voiceButton = rootView.findViewById(2131363660);
        this.menuButton = rootView.findViewById(2131363661);
        this.divider = rootView.findViewById(2131362524);
        this.footerView = rootView.findViewById(2131363196);
    }
}
