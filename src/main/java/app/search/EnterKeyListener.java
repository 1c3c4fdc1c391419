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
        // 66 is the Enter key code and 0 is ACTION_DOWN, so each press searches once. Returning
        // false lets the key reach other handlers.
        if (keyCode == 66 && event.getAction() == 0) {
            this.activity.performSearch();
        }

        return false;
    }
}
