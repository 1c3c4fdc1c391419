/*
 * Runnable whose mode picks one step of loading SearchActivity's hot words and top sites. The
 * default mode reads HotWord.txt and uses it when the saved hotwords_time is recent enough;
 * otherwise it posts mode 1 and requests fresh words. It then reads TopSites.txt, or requests the
 * top sites when that file is empty. Modes 0 and 2 are posted with runOnUiThread to show the
 * parsed hot words or top sites. Mode 3 saves hotWordCount to the default preferences, and mode 4
 * finishes the activity.
 */
package app.search;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;

import app.drawable2.MultiTypeHolder;
import util.TaskRunner;
import app.util3.DockLoadTask;

import com.bumptech.glide.AppHelpers;
import com.example.search.SearchActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

public final class HotWordLoader implements Runnable {
    public final int mode;
    public final SearchActivity activity;

    public HotWordLoader(SearchActivity activity, int source) {
        this.mode = source;
        this.activity = activity;
    }

    public final void run() {
        switch (this.mode) {
            case 0:
                Pattern pattern = SearchActivity.PATTERN;
                this.activity.showHotWords();
                return;
            case 1:

                this.activity.hotWordBinding.loadingView.setVisibility(View.VISIBLE);
                this.activity.hotWordBinding.contentView.setVisibility(View.GONE);
                // The loading view is shown and the content hidden before the animator starts, so
                // the loading state is visible while the request runs.
                this.activity.loadingAnimator.start();
                return;
            case 2:

                this.activity.topSitesBinding.container.setVisibility(View.VISIBLE);
                // The adapter reads the list through its websites field, so that field must be set
                // before notifyDataSetChanged.
                this.activity.topSitesAdapter.websites = this.activity.topSites;
                this.activity.topSitesAdapter.notifyDataSetChanged();
                return;
            case 3:

                int count = this.activity.hotWordCount;
                // commit writes synchronously, so the count is stored before run returns.
                PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putInt("count_hotwords", count).commit();
                return;
            case 4:

                this.activity.finish();
                return;
            default:

                // Holds the TopSites.txt text and stays null when the file does not exist.
                String topSitesText = null;
                // Breaking out of loadHotWords ends the hot-word path but still goes on to the
                // top-sites step below.
                loadHotWords:
                {
                    // Hot words load only when the hot-word layout is bound, and only when
                    // requestParams is null or carries a non-empty country.
                    if (this.activity.hotWordBinding != null) {
                        Bundle params = this.activity.requestParams;
                        if (params == null || !TextUtils.isEmpty(params.getString("country"))) {
                            File hotWordFile = AppHelpers.getExistingFile(this.activity, "HotWord.txt");
                            String cachedWords = null;
                            if (hotWordFile != null) {
                                cachedWords = AppHelpers.readFileText(hotWordFile);
                            }

                            // Any break out of checkCache falls through to the network request.
                            // Reaching the end of the block uses the cached words instead.
                            checkCache:
                            {
                                if (!TextUtils.isEmpty(cachedWords)) {
                                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    String now = format.format(new Date(System.currentTimeMillis()));
                                    String lastTime = PreferenceManager.getDefaultSharedPreferences(this.activity).getString("hotwords_time", "2017-01-01 00:00:00");

                                    // A cache from another day or older than a couple of minutes is fetched again
                                    try {
                                        String[] nowParts = now.split(" ");
                                        String[] lastParts = lastTime.split(" ");
                                        String[] nowDate = nowParts[0].split("-");
                                        String[] lastDate = lastParts[0].split("-");

                                        // Year, month and day are compared as numbers, and the
                                        // first mismatch leaves checkCache and fetches again.
                                        for (int index = 0; index < nowDate.length; ++index) {
                                            if (Integer.parseInt(nowDate[index]) != Integer.parseInt(lastDate[index])) {
                                                break checkCache;
                                            }
                                        }

                                        String[] nowClock = nowParts[1].split(":");
                                        String[] lastClock = lastParts[1].split(":");
                                        // Hours and minutes are combined into a total time in
                                        // minutes. Last at 10:01 and now 10:04 differ by 3
                                        // minutes and fetch again, while 10:03 keeps the cache.
                                        if ((Integer.parseInt(nowClock[0]) * 60 + Integer.parseInt(nowClock[1])) - (Integer.parseInt(lastClock[0]) * 60 + Integer.parseInt(lastClock[1])) > 2) {
                                            break checkCache;
                                        }

                                        // This runs only when the total difference is at most 2,
                                        // so it fires when the stored time is in a later hour.
                                        // Last 11:00 and now 10:05 give a total of -55 but a
                                        // minute difference of 5, so the words are fetched again.
                                        if (Integer.parseInt(nowClock[1]) - Integer.parseInt(lastClock[1]) > 2) {
                                            break checkCache;
                                        }
                                    } catch (Exception ex) {

                                    }
                                    // Reached when no check broke out, including when parsing the
                                    // stored time threw, so a malformed stored time keeps the
                                    // cache.
                                    this.activity.hotWords = com.android.wallpaper.module.AppUtils.parseHotWords(cachedWords);
                                    // Parsing happens here, and the display step is posted to the
                                    // UI thread as mode 0.
                                    this.activity.runOnUiThread(new HotWordLoader(this.activity, 0));
                                    // Skips the network request and goes straight to the top-sites
                                    // step.
                                    break loadHotWords;
                                }
                            }

                            try {
                                // Mode 1 shows the loading state before the request is queued.
                                this.activity.runOnUiThread(new HotWordLoader(this.activity, 1));

                                Bundle requestParams = this.activity.requestParams;
                                // MultiTypeHolder handles the hot-word response, and the request
                                // is handed to TaskRunner with its URL, params and callback.
                                MultiTypeHolder callback = new MultiTypeHolder(16, this.activity, this.activity);
                                DockLoadTask request = new DockLoadTask();
                                request.field1 = "https://api.example/hot/gethotword.php";
                                request.field2 = requestParams;
                                request.field3 = callback;
                                TaskRunner.execute(request);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }

                // Top sites load whenever the top-sites layout is bound, whether hot words came
                // from the cache, from the network or were skipped.
                if (this.activity.topSitesBinding != null) {

                    try {
                        File topSitesFile = AppHelpers.getExistingFile(this.activity, "TopSites.txt");
                        if (topSitesFile != null) {
                            topSitesText = AppHelpers.readFileText(topSitesFile);
                        }

                        // Cached top sites are used without an age check, and only a missing or
                        // empty file triggers a request.
                        if (!TextUtils.isEmpty(topSitesText)) {
                            this.activity.topSites = com.android.wallpaper.module.AppUtils.parseBrandLogos(topSitesText);
                            this.activity.runOnUiThread(new HotWordLoader(this.activity, 2));
                        } else {

                            // The top-sites request sends an empty Bundle, and TopSitesCallback
                            // saves the response to TopSites.txt.
                            Bundle bundle = new Bundle();
                            TopSitesCallback callback = new TopSitesCallback(this.activity);
                            DockLoadTask request = new DockLoadTask();
                            request.field1 = "https://api.example/hot/gethotsite.php";
                            request.field2 = bundle;
                            request.field3 = callback;
                            TaskRunner.execute(request);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
        }
    }
}
