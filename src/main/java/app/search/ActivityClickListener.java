/*
 * Handles clicks for SearchActivity, with the action chosen by mode at construction. Mode 0 opens
 * CardManager for a result, passing the activity's cardList under "list" with request code 1, and
 * logs an analytics event. Any other mode empties the search box and puts the icons back to their
 * empty-input state.
 */
package app.search;

import android.content.Intent;
import android.view.View;

import com.example.search.CardManager;
import com.example.search.SearchActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Pattern;

public final class ActivityClickListener implements View.OnClickListener {
    public final int mode;
    public final SearchActivity activity;

    public ActivityClickListener(SearchActivity activity, int source) {
        this.mode = source;
        this.activity = activity;
    }

    public final void onClick(View view) {
        Intent intent;
        switch (this.mode) {
            case 0:
                Pattern pattern = SearchActivity.PATTERN;
                intent = new Intent(this.activity, CardManager.class);
                intent.putStringArrayListExtra("list", this.activity.cardList);
                this.activity.startActivityForResult(intent, 1);
                MobclickAgent.onEvent(this.activity.context, "search_homepage_cardmanage");
                break;
            default:

                // Clearing the text and setting all three icons together restores the look of an
                // empty search bar: the search and voice icons are shown and the clear icon is
                // hidden.
                this.activity.searchBinding.searchEdit.setText("");
                this.activity.searchBinding.searchIcon.setVisibility(View.VISIBLE);
                this.activity.searchBinding.voiceIcon.setVisibility(View.VISIBLE);
                this.activity.searchBinding.clearIcon.setVisibility(View.GONE);
        }
    }
}
