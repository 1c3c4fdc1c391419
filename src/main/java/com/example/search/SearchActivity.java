/*
 * Runs the search page. onCreate builds the search box, the engine picker, the results grid and
 * three card views, orders the cards from saved preferences and starts tasks for the hot words and
 * the installed app list. Each edit of the text goes through onQueryChanged, which filters allApps
 * into searchResults and switches between the results grid and the card scroll view. The search
 * icon and a voice result go through performSearch, which opens a URL. The card order comes back
 * in onActivityResult and is saved, and recent apps are recomputed from usage statistics once the
 * apps are loaded and on each resume.
 */
package com.example.search;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.launcher.list.HotWordAdapter;
import app.launcher.list.RecentAppsAdapter;
import app.launcher.list.SearchResultsAdapter;
import app.launcher.list.WebsiteAdapter;
import app.search.ActivityClickListener;
import app.search.EnterKeyListener;
import app.search.HotWordLoader;
import app.search.SearchScrollListener;
import app.search.TabCheckListener;
import app.search.TopSitesCallback;
import app.search.items.AppItem;

import com.example.search.databinding.HotWordBinding;
import com.example.search.databinding.RecentAppsBinding;
import com.example.search.databinding.SearchBinding;
import com.example.search.databinding.TopSitesBinding;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;

import util.TaskRunner;

/**
 * The search page: a search box that filters the installed apps as the user types and, on Enter,
 * searches the web with the chosen engine (or opens the text when it is a web address). Without
 * text the page shows its cards in the user's order (CardManager): trending hot words, top sites
 * and recently used apps.
 */
public class SearchActivity extends AppCompatActivity {
    /** Text that is a web address is opened directly instead of searched. */
    public static final Pattern PATTERN = Patterns.WEB_URL;

    /** The cards of the page, in their default order, with their titles. */
    public static final String[] CARD_IDS = {"hot_word", "top_sites", "recent_apps"};
    /**
     * CARD_TITLES[i] is the title of CARD_IDS[i], and CardManager pairs them by index, so both
     * arrays must keep the same length and order.
     */
    public static final String[] CARD_TITLES = {"Hot words", "Top sites", "Recent apps"};

    private static final String PREF_CARDS = "search_card_list";
    /**
     * The two request codes are told apart in onActivityResult.
     */
    private static final int REQUEST_CARDS = 1;
    private static final int REQUEST_VOICE = 2;
    /**
     * Size of one hot word batch; the refresh button advances hotWordCount by the same amount, so
     * each tap shows the next batch.
     */
    private static final int HOT_WORDS_PER_BATCH = 10;
    /**
     * At most this many recent apps are kept, and the recent grid has this many columns, so they
     * fill one row.
     */
    private static final int MAX_RECENT_APPS = 5;

    /** Engine names as stored under "engine_style", with their radio button, icon and search URL. */
    private static final String[] ENGINES = {"google", "bing", "yahoo", "yadex", "duckduckgo", "baidu"};
    /**
     * ENGINE_BUTTONS, ENGINE_ICONS and ENGINE_URLS are indexed in parallel with ENGINES; index 0
     * is the fallback for a stored name that is not listed.
     */
    private static final int[] ENGINE_BUTTONS = {2131363090, 2131363091, 2131363092, 2131363093, 2131363094, 2131363095};
    private static final int[] ENGINE_ICONS = {2131232074, 2131232072, 2131232075, 2131232076, 2131232073, 2131232071};
    private static final String[] ENGINE_URLS = {
            "https://www.google.com/search?q=",
            "https://www.bing.com/search?q=",
            "https://search.yahoo.com/search?p=",
            "https://yandex.com/search/?text=",
            "https://duckduckgo.com/?q=",
            "https://www.baidu.com/s?wd="};

    public Context context;
    public SearchBinding searchBinding;
    public HotWordBinding hotWordBinding;
    public TopSitesBinding topSitesBinding;
    public RecentAppsBinding recentAppsBinding;
    public EditText searchInput;
    public ImageView engineIcon;
    public SharedPreferences enginePrefs;
    /** Ids of the shown cards, in display order. */
    public ArrayList<String> cardList;
    public ValueAnimator loadingAnimator;
    /** Query parameters of the hot word request ("country", "lang"). */
    public Bundle requestParams;
    /**
     * The full list of hot words; refreshHotWords shows a window of it and treats null as empty.
     */
    public ArrayList hotWords;
    /** Offset of the hot word batch shown (saved as "count_hotwords"). */
    public int hotWordCount;
    public HotWordAdapter hotWordAdapter;
    /**
     * The same list object becomes topSitesAdapter.websites, so changes made to it show once the
     * adapter is notified.
     */
    public ArrayList topSites = new ArrayList();
    public WebsiteAdapter topSitesAdapter;
    public TopSitesCallback topSitesCallback;
    /**
     * All launchable apps; empty until loadApps finishes, then replaced on the UI thread.
     */
    public final ArrayList<AppItem> allApps = new ArrayList<>();
    /**
     * searchResults and recentApps are handed to their adapters at creation and are only cleared
     * and refilled, never reassigned, so the adapters keep seeing the current contents.
     */
    public final ArrayList<AppItem> searchResults = new ArrayList<>();
    public final ArrayList<AppItem> recentApps = new ArrayList<>();
    public SearchResultsAdapter resultsAdapter;
    public RecentAppsAdapter recentAdapter;
    /**
     * True when the extra is absent; passed to both app adapters.
     */
    public boolean longPressEnabled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        longPressEnabled = getIntent().getBooleanExtra("extra_long_press_enabled", true);
        searchBinding = DataBindingUtil.setContentView(this, 2131558938);
        searchInput = searchBinding.searchEdit;
        engineIcon = searchBinding.engineIcon;
        // Created before the card setup because the hot word and top site adapters take it as
        // their glideManager.
        topSitesCallback = new TopSitesCallback(this);

        setupSearchBox();
        setupEngines();

        resultsAdapter = new SearchResultsAdapter(searchResults, this, longPressEnabled);
        searchBinding.resultsView.setLayoutManager(new GridLayoutManager(this, 4));
        searchBinding.resultsView.setAdapter(resultsAdapter);
        searchBinding.resultsView.addOnScrollListener(new SearchScrollListener(this));
        searchBinding.resultsView.setVisibility(View.GONE);
        // Scrolling the cards downward (y growing) hides the keyboard and takes focus from the
        // box; scrolling up leaves them as they are.
        searchBinding.scrollView.scrollListener = (view, x, y, oldX, oldY) -> {
            if (y > oldY) {
                hideKeyboard(this);
                searchInput.clearFocus();
            }
        };

        // The card views must exist before arrangeCards moves their slots and before loadApps,
        // whose UI-thread step calls loadRecentApps with recentAdapter.
        setupHotWords();
        setupTopSites();
        setupRecentApps();
        cardList = loadCardList();
        arrangeCards();
        searchBinding.cardManageButton.setOnClickListener(new ActivityClickListener(this, 0));

        // The hot word parameters come from the default locale, for example country "US" and lang
        // "en", and are filled before the hot word loader is started.
        Locale locale = Locale.getDefault();
        requestParams = new Bundle();
        requestParams.putString("country", locale.getCountry());
        requestParams.putString("lang", locale.getLanguage());
        TaskRunner.execute(new HotWordLoader(this, 5));
        TaskRunner.execute(this::loadApps);
    }

    private void setupSearchBox() {
        searchInput.setOnKeyListener(new EnterKeyListener(this));
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so text of only spaces counts as empty and shows the cards.
                onQueryChanged(s.toString().trim());
            }
        });
        searchBinding.clearIcon.setOnClickListener(new ActivityClickListener(this, 1));
        searchBinding.clearIcon.setVisibility(View.GONE);
        searchBinding.voiceIcon.setOnClickListener(v -> {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            try {
                // Without an activity for speech recognition this throws; the voice icon is then
                // hidden instead of the page crashing.
                startActivityForResult(intent, REQUEST_VOICE);
            } catch (Exception e) {
                searchBinding.voiceIcon.setVisibility(View.GONE);
            }
        });
        searchBinding.searchIcon.setOnClickListener(v -> performSearch());
    }

    private void setupEngines() {
        enginePrefs = getSharedPreferences("engine_style", Context.MODE_PRIVATE);
        // Stored engine name to index: "bing" gives 1; a name not in ENGINES gives -1, which max
        // turns into 0, the first engine.
        int engine = Math.max(0, Arrays.asList(ENGINES).indexOf(enginePrefs.getString("engine_style", ENGINES[0])));
        engineIcon.setImageResource(ENGINE_ICONS[engine]);
        RadioButton checked = searchBinding.engineGroup.findViewById(ENGINE_BUTTONS[engine]);
        // findViewById gives null when the group has no such button; then no button is checked.
        if (checked != null) {
            checked.setChecked(true);
        }
        searchBinding.engineGroup.setOnCheckedChangeListener(new TabCheckListener(this, 0));
        // The engine list starts hidden; each tap on the icon toggles it and records an analytics
        // event.
        searchBinding.engineGroup.setVisibility(View.GONE);
        engineIcon.setOnClickListener(v -> {
            boolean shown = searchBinding.engineGroup.getVisibility() == View.VISIBLE;
            searchBinding.engineGroup.setVisibility(shown ? View.GONE : View.VISIBLE);
            MobclickAgent.onEvent(context, "search_SE_toolbar");
        });
    }

    private void setupHotWords() {
        hotWordBinding = DataBindingUtil.inflate(LayoutInflater.from(this), 2131558696, searchBinding.hotWordsView, true);
        // Restores the batch offset from the default preferences, 0 on first run.
        hotWordCount = PreferenceManager.getDefaultSharedPreferences(this).getInt("count_hotwords", 0);
        hotWordAdapter = new HotWordAdapter();
        hotWordAdapter.activity = this;
        hotWordAdapter.glideManager = topSitesCallback;
        hotWordAdapter.hotWords = new ArrayList();
        hotWordAdapter.random = new Random();
        float radius = getResources().getDisplayMetrics().density * 16;
        // Eight values, an x and a y radius for each of the four corners, each 16dp in pixels.
        hotWordAdapter.cornerRadii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        hotWordAdapter.colorPairs = new String[][]{
                {"#fff44336", "#ffd32f2f"}, {"#ffe91e63", "#ffc2185b"}, {"#ff9c27b0", "#ff7b1fa2"},
                {"#ff3f51b5", "#ff303f9f"}, {"#ff2196f3", "#ff1976d2"}, {"#ff009688", "#ff00796b"},
                {"#ff4caf50", "#ff388e3c"}, {"#ffff9800", "#fff57c00"}, {"#ffff5722", "#ffe64a19"},
                {"#ff607d8b", "#ff455a64"}};
        hotWordBinding.hotWordList.setLayoutManager(new GridLayoutManager(this, 2));
        hotWordBinding.hotWordList.setAdapter(hotWordAdapter);
        hotWordBinding.refreshButton.setOnClickListener(v -> {
            // The offset is advanced before the redraw, so the next batch shows at once, and then
            // the loader task is started again.
            hotWordCount += HOT_WORDS_PER_BATCH;
            refreshHotWords();
            TaskRunner.execute(new HotWordLoader(this, 3));
        });
        // One full turn per second, repeated without end until refreshHotWords or onDestroy
        // cancels it; it is not started here.
        loadingAnimator = ObjectAnimator.ofFloat(hotWordBinding.loadingView, View.ROTATION, 0f, 360f);
        loadingAnimator.setDuration(1000);
        loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        hotWordBinding.loadingView.setVisibility(View.GONE);
    }

    private void setupTopSites() {
        topSitesBinding = DataBindingUtil.inflate(LayoutInflater.from(this), 2131559024, searchBinding.topSitesSlot, true);
        topSitesAdapter = new WebsiteAdapter();
        topSitesAdapter.context = this;
        topSitesAdapter.glideManager = topSitesCallback;
        topSitesAdapter.websites = topSites;
        topSitesBinding.topSitesList.setLayoutManager(new GridLayoutManager(this, 5));
        topSitesBinding.topSitesList.setAdapter(topSitesAdapter);
    }

    private void setupRecentApps() {
        recentAppsBinding = DataBindingUtil.inflate(LayoutInflater.from(this), 2131558931, searchBinding.recentAppsSlot, true);
        recentAdapter = new RecentAppsAdapter(this, recentApps, longPressEnabled);
        recentAppsBinding.recentList.setLayoutManager(new GridLayoutManager(this, MAX_RECENT_APPS));
        recentAppsBinding.recentList.setAdapter(recentAdapter);
        // The recent apps slot stays hidden until loadRecentApps finds at least one app.
        searchBinding.recentAppsSlot.setVisibility(View.GONE);
    }

    /** The saved card order; by default every card in its default order. */
    private ArrayList<String> loadCardList() {
        // The order is stored as ids joined with ";", so "top_sites;hot_word" gives [top_sites,
        // hot_word]; nothing stored gives every card in its default order.
        String saved = PreferenceManager.getDefaultSharedPreferences(this).getString(PREF_CARDS, null);
        ArrayList<String> list = new ArrayList<>();
        if (saved == null) {
            list.addAll(Arrays.asList(CARD_IDS));
        } else {
            for (String id : saved.split(";")) {
                // Ids that are not cards are dropped, so a stored order with no known id gives an
                // empty list and the page shows no card.
                if (Arrays.asList(CARD_IDS).contains(id)) {
                    list.add(id);
                }
            }
        }
        return list;
    }

    /** Puts the card slots into the card container in cardList order; cards not listed are left out. */
    public final void arrangeCards() {
        HashMap<String, FrameLayout> slots = new HashMap<>();
        slots.put(CARD_IDS[0], searchBinding.hotWordsView);
        slots.put(CARD_IDS[1], searchBinding.topSitesSlot);
        slots.put(CARD_IDS[2], searchBinding.recentAppsSlot);
        // Every slot is removed first because addView fails on a view that still has a parent;
        // then only the listed ids are added back, in list order.
        for (FrameLayout slot : slots.values()) {
            searchBinding.cardsContainer.removeView(slot);
        }
        for (String id : cardList) {
            FrameLayout slot = slots.get(id);
            if (slot != null) {
                searchBinding.cardsContainer.addView(slot);
            }
        }
    }

    /** Shows the hot word card with the words loaded so far. */
    public final void showHotWords() {
        searchBinding.hotWordsView.setVisibility(View.VISIBLE);
        refreshHotWords();
    }

    /** Ends the loading state and shows the current batch of hot words (hidden when there are none). */
    public final void refreshHotWords() {
        // Returns early while the hot word card has not been inflated.
        if (hotWordBinding == null) {
            return;
        }
        loadingAnimator.cancel();
        hotWordBinding.loadingView.setVisibility(View.GONE);
        hotWordBinding.contentView.setVisibility(View.VISIBLE);
        ArrayList shown = new ArrayList();
        List words = hotWords != null ? hotWords : Collections.emptyList();
        if (!words.isEmpty()) {
            // Math.abs keeps the start index non-negative. With 25 words and hotWordCount 20 the
            // start is 20 and the loop takes indexes 20 to 24, then wraps to 0 to 4; with 4 words
            // each is shown once.
            int start = Math.abs(hotWordCount) % words.size();
            for (int i = 0; i < Math.min(HOT_WORDS_PER_BATCH, words.size()); i++) {
                shown.add(words.get((start + i) % words.size()));
            }
        }
        hotWordAdapter.hotWords = shown;
        hotWordAdapter.notifyDataSetChanged();
        // The whole card is hidden when there is no word to show.
        searchBinding.hotWordsView.setVisibility(shown.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** Loads the launchable apps (background thread), then the recent ones and the current results. */
    private void loadApps() {
        PackageManager packageManager = getPackageManager();
        Intent query = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ArrayList<AppItem> apps = new ArrayList<>();
        // Each launcher activity becomes an AppItem whose intent names that exact component and
        // carries the new-task and reset-task flags.
        for (ResolveInfo info : packageManager.queryIntentActivities(query, 0)) {
            ComponentName component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(component);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            // Icons and labels are loaded here, off the UI thread.
            apps.add(new AppItem(info.loadIcon(packageManager), info.loadLabel(packageManager), intent));
        }
        // The lists and adapters are changed only on the UI thread; the filter runs again so that
        // text typed before loading finished gets its results.
        runOnUiThread(() -> {
            allApps.clear();
            allApps.addAll(apps);
            loadRecentApps();
            onQueryChanged(searchInput.getText().toString().trim());
        });
    }

    /**
     * The most recently used apps, from the system usage statistics (empty without usage access).
     */
    public final void loadRecentApps() {
        HashMap<String, Long> lastUsed = new HashMap<>();
        try {
            UsageStatsManager usageStats = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
            long now = System.currentTimeMillis();
            // The stats cover the last three days: 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms before
            // now.
            List<UsageStats> stats = usageStats == null ? null
                    : usageStats.queryUsageStats(UsageStatsManager.INTERVAL_BEST, now - 3L * 24 * 60 * 60 * 1000, now);
            if (stats != null) {
                for (UsageStats stat : stats) {
                    // A package can come in several entries; only its latest positive last-used
                    // time is kept.
                    Long known = lastUsed.get(stat.getPackageName());
                    if (stat.getLastTimeUsed() > 0 && (known == null || known < stat.getLastTimeUsed())) {
                        lastUsed.put(stat.getPackageName(), stat.getLastTimeUsed());
                    }
                }
            }
        } catch (Exception e) {
            // A failing query leaves the map empty, so the recent list ends up empty.
            e.printStackTrace();
        }
        ArrayList<AppItem> used = new ArrayList<>();
        for (AppItem app : allApps) {
            String packageName = app.getPackageName();
            // Only apps with a recorded time are kept, and this app's own package is left out.
            if (packageName != null && lastUsed.containsKey(packageName) && !packageName.equals(getPackageName())) {
                used.add(app);
            }
        }
        // Newest first; the lookups always find a time because each app here passed containsKey.
        Collections.sort(used, (a, b) -> Long.compare(lastUsed.get(b.getPackageName()), lastUsed.get(a.getPackageName())));
        recentApps.clear();
        for (AppItem app : used) {
            // Only the newest MAX_RECENT_APPS apps are kept.
            if (recentApps.size() >= MAX_RECENT_APPS) {
                break;
            }
            recentApps.add(app);
        }
        recentAdapter.notifyDataSetChanged();
        searchBinding.recentAppsSlot.setVisibility(recentApps.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** Empty text shows the cards; other text shows the apps whose label contains it, prefix matches first. */
    public final void onQueryChanged(String text) {
        boolean empty = TextUtils.isEmpty(text);
        searchBinding.searchIcon.setVisibility(empty ? View.VISIBLE : View.GONE);
        searchBinding.voiceIcon.setVisibility(empty ? View.VISIBLE : View.GONE);
        searchBinding.clearIcon.setVisibility(empty ? View.GONE : View.VISIBLE);
        searchResults.clear();
        if (!empty) {
            // Matching ignores case in the default locale: for "ma", "Maps" starts with it and
            // comes first, then "Gmail" and "Camera", which contain it, in allApps order.
            String query = text.toLowerCase(Locale.getDefault());
            ArrayList<AppItem> contained = new ArrayList<>();
            for (AppItem app : allApps) {
                String label = app.label == null ? "" : app.label.toString().toLowerCase(Locale.getDefault());
                if (label.startsWith(query)) {
                    searchResults.add(app);
                } else if (label.contains(query)) {
                    contained.add(app);
                }
            }
            searchResults.addAll(contained);
        }
        resultsAdapter.notifyDataSetChanged();
        // The results grid shows only for non-empty text with a match; text with no match shows
        // neither the grid nor the cards.
        searchBinding.resultsView.setVisibility(empty || searchResults.isEmpty() ? View.GONE : View.VISIBLE);
        searchBinding.scrollView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens the typed text: a web address directly, anything else as a search of the chosen engine.
     */
    public final void performSearch() {
        String text = searchInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        String url;
        if (PATTERN.matcher(text).matches()) {
            url = text.contains("://") ? text : "http://" + text;
        } else {
            int engine = Math.max(0, Arrays.asList(ENGINES).indexOf(enginePrefs.getString("engine_style", ENGINES[0])));
            url = ENGINE_URLS[engine] + Uri.encode(text);
        }
        hideKeyboard(this);
        com.bumptech.glide.AppHelpers.openUrl(this, url);
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // The focused view is preferred; without one the decor view gives the window token.
        View target = focus != null ? focus : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results and results without data are ignored for both requests.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_CARDS) {
            ArrayList<String> list = data.getStringArrayListExtra("list");
            if (list != null) {
                // The list is saved joined with ";", the form loadCardList splits, so the new
                // order survives a restart.
                cardList = list;
                PreferenceManager.getDefaultSharedPreferences(this).edit()
                        .putString(PREF_CARDS, TextUtils.join(";", list)).apply();
                arrangeCards();
            }
        } else if (requestCode == REQUEST_VOICE) {
            ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (results != null && !results.isEmpty()) {
                // setText fires the TextWatcher, so onQueryChanged runs before performSearch; the
                // cursor goes to the end of the text.
                searchInput.setText(results.get(0));
                searchInput.setSelection(searchInput.getText().length());
                performSearch();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the analytics session; onPause pauses it again.
        MobclickAgent.onResume(this);
        // Before loadApps finishes there are no apps to match, and loadApps calls loadRecentApps
        // itself.
        if (!allApps.isEmpty()) {
            loadRecentApps();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        // The animator repeats without end, so it is cancelled before the activity is destroyed.
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
        }
        super.onDestroy();
    }
}
