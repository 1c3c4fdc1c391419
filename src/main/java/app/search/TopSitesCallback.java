/*
 * Receives the top-sites response and saves any non-empty text to TopSites.txt, where
 * HotWordLoader reads it next time. It then posts a DispatchRunnable with mode 22 to the UI
 * thread, even when nothing was saved.
 */
package app.search;

import com.bumptech.glide.AppHelpers;
import com.example.search.SearchActivity;

import app.dispatch.DispatchRunnable;
import app.support.ResultCallback;

public final class TopSitesCallback implements ResultCallback {
    public final SearchActivity activity;

    public TopSitesCallback(SearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResult(String response) {
        if (response != null && (!response.equals(""))) {
            AppHelpers.writeFileText(this.activity, response, "TopSites.txt");
        }

        this.activity.runOnUiThread(new DispatchRunnable(this, 22));
    }
}
