/*
 * Watches key events on a view and calls SearchActivity.performSearch when Enter goes down,
 * ignoring every other key and action.
 */
package app.search;

import android.view.KeyEvent;
import android.view.View;

import com.example.search.SearchActivity;

public final class EnterKeyListener implements View.OnKeyListener {
    public final SearchActivity activity;

    public EnterKeyListener(SearchActivity search) {
        super();
        this.activity = search;
    }

    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Each press searches once. Returning false lets the key reach other handlers.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            this.activity.performSearch();
        }

        return false;
    }
}
