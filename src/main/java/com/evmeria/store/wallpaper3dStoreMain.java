/*
 * Runs the 3D wallpaper store screen. onCreate stores the "internal_wallpaper" extra in a static
 * flag, then loadConfig parses the cached "Wallpaper_3d_Cfg.txt" JSON into WallpaperBeans. A
 * non-empty list is shuffled and shown by setupPager as a single ViewPager page holding a
 * RecyclerView; an empty list shows a loading dialog, which dismissLoadingDialog can close. In
 * both cases a BackgroundTask is posted to the Preview3dHolder handler. writeConfigFile stores the
 * one-line JSON that the next loadConfig call reads. For one package, onCreate also picks at most
 * one ad slot.
 */
package com.evmeria.store;

import app.util.AppUtils;
import app.util2.Preview3dHolder;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.ads2.AdSlot;
import app.ads2.DelayedAdTask;
import app.drawable.CircleBitmapDrawable;
import app.favorite.WallpaperConfigTask;
import app.icon.BackgroundTask;
import parallax.LoadingDialog;
import app.store.PageAdapter;
import app.store.WallpaperStoreAdapter;
import app.tasks.ActionHandler;
import app.theme.store.CancelListener;
import app.ui.click.ClickDispatcher;
import app.wallpaper3.WallpaperBean;

import ads.ActivityQuery;

import com.android.billingclient.api.AdManager;
import com.ironsource.sdk.mediation.R;
import com.evmeria.store.view.WallpaperMainView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class wallpaper3dStoreMain extends AppCompatActivity {

    /**
     * Static, so it is shared by every store instance in the process; here it is only read, to
     * skip the ad block.
     */
    public static boolean adShown = false;
    /**
     * Wallpaper3dPreview reads this static value, and each store onCreate overwrites it from the
     * intent.
     */
    public static boolean internalWallpaper;
    public SharedPreferences prefs;
    public LoadingDialog loadingDialog;
    public WallpaperConfigTask loadTask;
    public ViewPager viewPager;
    public int selectedIndex;
    public final ArrayList pageViews = new ArrayList();
    public final Preview3dHolder handler = new Preview3dHolder(this, 10);
    public List wallpapers;

    /**
     * The dialog is dismissed only when its wrapped base context is not a finishing Activity, and
     * an IllegalArgumentException from dismiss is ignored. The field is set to null in every case,
     * so later calls do nothing. Example: if the base context is an Activity that is finishing,
     * dismiss is skipped but the field is still cleared.
     */
    public static void dismissLoadingDialog(wallpaper3dStoreMain main) {
        if (null != main.loadingDialog) {
            Context context = ((ContextWrapper) main.loadingDialog.getContext()).getBaseContext();
            boolean finishing = !(((context instanceof Activity)) && ((Activity) context).isFinishing());
            if (finishing) {
                try {
                    main.loadingDialog.dismiss();
                } catch (IllegalArgumentException e) {
                }
            }
            main.loadingDialog = null;
        }
    }

    /**
     * Replaces the file: an existing one is deleted and a new one created before writing.
     * loadConfig reads only the first line, so the content must be JSON on one line. All failures
     * are swallowed; a missing cache directory writes nothing, and a failed write leaves an empty
     * file, which loadConfig treats as having no wallpapers.
     */
    public static void writeConfigFile(Context context, String content) {
        final File dir = context.getExternalCacheDir();
        if (null != dir) {
            try {
                if (dir.exists()) {
                    final File themeFile = new File(dir.getAbsolutePath() + File.separator + "Wallpaper_3d_Cfg.txt");
                    if (themeFile.exists()) {
                        themeFile.delete();
                    }
                    boolean bCreateFile = themeFile.createNewFile();
                    BufferedWriter bufferedWriter = null;
                    try {
                        bufferedWriter = new BufferedWriter(new FileWriter(themeFile));
                        bufferedWriter.write(content);
                    } catch (Exception e) {
                    } finally {
                        if (bufferedWriter != null) {
                            bufferedWriter.close();
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * A missing directory, a missing file or an empty first line all give an empty list and so the
     * loading-dialog branch.
     */
    public void loadConfig() {
        final ArrayList adapter = new ArrayList();
        File externalFilesDir = this.getExternalCacheDir();
        if (null != externalFilesDir) {
            try {
                if (externalFilesDir.exists()) {
                    String themeFileUrl = externalFilesDir.getAbsolutePath() + File.separator + "Wallpaper_3d_Cfg.txt";
                    File file = new File(themeFileUrl);
                    if (file.exists()) {
                        BufferedReader bufferedReader = null;
                        try {
                            bufferedReader = new BufferedReader(new FileReader(file));
                            String content = bufferedReader.readLine();
                            if (!TextUtils.isEmpty(content)) {
                                // The top object must hold a "wallpaper_3d" array. Without it
                                // getJSONArray throws, the outer catch prints the error, and the
                                // list stays empty.
                                JSONObject object = new JSONObject(content);
                                JSONArray itemArray = object.getJSONArray("wallpaper_3d");
                                final int length = itemArray.length();
                                for (int i = 0; i < length; ++i) {
                                    WallpaperBean bean = new WallpaperBean();
                                    JSONObject itemObj = itemArray.getJSONObject(i);
                                    // wallpaper_name and wallpaper_3d_id are required: a missing
                                    // one throws and ends the loop, but beans already added stay
                                    // in the list. Example: if item 3 of 5 lacks an id, items 1
                                    // and 2 are kept.
                                    String name = itemObj.getString("wallpaper_name");
                                    bean.wallpaperName = name;
                                    // prime_tag is optional. Any value above 0, such as 1, marks
                                    // the bean checked; 0 or an absent key leaves it unchecked.
                                    int primeTag = itemObj.optInt("prime_tag", 0);
                                    boolean used = primeTag > 0;
                                    bean.checked = used;
                                    JSONArray array = itemObj.optJSONArray("tab");
                                    if (null != array) {
                                        for (int j = 0; j < array.length(); ++j) {
                                            String tag = array.optString(j);
                                            bean.tags.add(tag);
                                        }
                                    }
                                    String url = itemObj.optString("wallpaper_url");
                                    String baseUrl = WallpaperConfigTask.configUrl;
                                    // Characters in the allowed set are left as they are, so the
                                    // scheme, slashes and query separators survive and existing
                                    // %XX escapes are not encoded again. Other characters are
                                    // percent-encoded, so "a b.png" becomes "a%20b.png". A missing
                                    // key gives "" from optString, and it stays "".
                                    url = Uri.encode(url, "-![.:/,%?&=]");
                                    bean.wallpaperUrl = url;
                                    String preUrl = itemObj.optString("wallpaper_preview");
                                    preUrl = Uri.encode(preUrl, "-![.:/,%?&=]");
                                    bean.wallpaperPreviewUrl = preUrl;
                                    int wallpaperId = itemObj.getInt("wallpaper_3d_id");
                                    bean.wallpaperId = wallpaperId;
                                    adapter.add(bean);
                                }
                            }
                        } finally {
                            if (null != bufferedReader) {
                                try {
                                    bufferedReader.close();
                                } catch (IOException e) {
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The field takes the list even when it is empty, so setupPager and later readers get a
        // non-null list.
        wallpapers = adapter;
        if (adapter.size() > 0) {
            setupPager();
        } else {
            // A new dialog replaces the field without closing any earlier one, and cancelling it
            // goes to CancelListener mode 3.
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setMessage("Loading...");
            loadingDialog.setProgressStyle(0);
            loadingDialog.show();
            loadingDialog.setOnCancelListener(new CancelListener(this, 3));
        }
        // Posted in both branches, 500 ms later, whether or not cached wallpapers were found.
        handler.postDelayed(new BackgroundTask(wallpaper3dStoreMain.this, 27), 500);
    }

    /**
     * Does nothing when the list is empty. Otherwise it shuffles wallpapers in place, so the
     * field's order changes too, and rebuilds pageViews as exactly one WallpaperMainView page.
     */
    public void setupPager() {
        int size = wallpapers.size();
        final ArrayList pageViews = this.pageViews;
        if (size > 0) {
            List listItems = wallpapers;
            Collections.shuffle(listItems);
            WallpaperMainView wallpaperMain = new WallpaperMainView(this, null);
            RecyclerView recyclerView = wallpaperMain.recyclerView;
            List adapter = wallpapers;
            WallpaperStoreAdapter wallpaperAdapter = new WallpaperStoreAdapter();
            wallpaperAdapter.store = null;
            wallpaperAdapter.imageOptions = new CircleBitmapDrawable(this, 0);
            wallpaperAdapter.context = this;
            // Item width is the full display width in pixels. If the window manager is
            // unavailable, the metrics stay zeroed and the width is 0.
            WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            if (null != windowManager) {
                windowManager.getDefaultDisplay().getMetrics(metrics);
            }
            wallpaperAdapter.itemWidth = metrics.widthPixels;
            wallpaperAdapter.wallpapers = adapter;
            recyclerView.setAdapter(wallpaperAdapter);
            // The store callback is set only after the adapter is attached, and it replaces the
            // null set above.
            wallpaperAdapter.store = new ActionHandler(this, 24);

            wallpaperMain.recyclerView = recyclerView;
            pageViews.clear();
            pageViews.add(wallpaperMain);
            ViewPager pager = this.viewPager;
            PageAdapter pageAdapter = new PageAdapter();
            // Each call sets a new PageAdapter, so a reload replaces the previous pages.
            pageAdapter.data = pageViews;
            pager.setAdapter(pageAdapter);
        }
        int count = pageViews.size();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.setTransparentStatusBar(this, 0x666666);
        Window window = getWindow();
        View view = window.getDecorView();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        view.setSystemUiVisibility(flags);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        int color = 0x34ffe3;
        window.setStatusBarColor(color);
        // Must be set before the preview screen opens, since Wallpaper3dPreview reads this static
        // value in its onCreate; a missing extra gives false.
        internalWallpaper = getIntent().getBooleanExtra("internal_wallpaper", false);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        setContentView(2131558974);
        AppUtils.setTransparentStatusBar(this, getResources().getColor(2131100868));

        // viewPager must be found before loadConfig, because setupPager sets its adapter.
        viewPager = findViewById(2131363721);
        loadConfig();
        ImageView mBtnExit = findViewById(R.id.imageView);
        mBtnExit.setOnClickListener(new ClickDispatcher(this, 24));
        // The ad block runs only while adShown is false and only in one package.
        if (!wallpaper3dStoreMain.adShown) {
            if ("aries.horoscope.launcher".equals(this.getPackageName())) {
                // Delay multiplier for slots that are not ready yet
                int delayFactor = 1;
                // The open counter is static, so it counts store openings in this process. Every
                // third opening (3, 6, 9, …) sets showFlag, which lifts the placement filter
                // below.
                AdManager.wallpaperStoreOpenCount = AdManager.wallpaperStoreOpenCount + 1;
                AdManager manager = AdManager.getInstance(this);
                boolean showFlag = AdManager.wallpaperStoreOpenCount % 3 == 0;
                ArrayList adSlots = (ArrayList) manager.slots;
                AdSlot result = null;
                // The labelled block lets a ready interstitial end the search at once, skipping
                // the random check on the "zmob" candidate. Nothing is chosen when there are no
                // slots or ActivityQuery.canQuery returns false.
                selection:
                {
                    if (adSlots.size() != 0) {
                        boolean canQuery = ActivityQuery.canQuery(this);
                        if (canQuery) {
                            AdSlot adSlot = null;
                            for (int i = 0; i < adSlots.size(); i++) {
                                AdSlot handler = (AdSlot) adSlots.get(i);
                                // A "zmob" slot that can show becomes the candidate, and a later
                                // ready one replaces an earlier one. One that cannot show is
                                // retried through DelayedAdTask mode 4 after delayFactor × 2000
                                // ms.
                                if (TextUtils.equals(handler.source, "zmob")) {
                                    boolean show = handler.canShow();
                                    if (show) {
                                        adSlot = handler;
                                    } else if (null != AdManager.handler) {
                                        AdManager.handler.postDelayed(new DelayedAdTask(handler, this, 4), delayFactor * 2000);
                                    }
                                } else {
                                    boolean isInterstitial = TextUtils.equals(handler.adType, "interstitial");
                                    // Except on every third request, admob/fb interstitials only run on their own placement
                                    if (!showFlag
                                            && (TextUtils.equals(handler.source, "admob") && isInterstitial
                                                    && !TextUtils.equals(handler.placement, "cy1")
                                                    || TextUtils.equals(handler.source, "fb") && isInterstitial
                                                            && !TextUtils.equals(handler.placement, "cy3"))) {
                                        handler.toString();
                                        // Skipped slots do not advance delayFactor, so the next
                                        // retry keeps the same delay.
                                        continue;
                                    }

                                    boolean b = TextUtils.equals(handler.source, "admob");
                                    if (!b) {
                                        b = TextUtils.equals(handler.source, "fb");
                                    }
                                    // The first ready interstitial from either of the two listed
                                    // sources is chosen outright. Any other non-"zmob" slot, ready
                                    // or not, gets a delayed DelayedAdTask with mode 0.
                                    if (b) {
                                        if (TextUtils.equals(handler.adType, "interstitial")) {
                                            boolean couldShow = handler.canShow();
                                            if (couldShow) {
                                                result = handler;
                                                break selection;
                                            }
                                        }
                                    }
                                    if (null != AdManager.handler) {
                                        AdManager.handler.postDelayed(new DelayedAdTask(handler, this, 0), delayFactor * 2000L);
                                    }
                                }
                                // Each slot handled here lengthens the next delay: 2000 ms for the
                                // first, then 4000 ms, then 6000 ms.
                                delayFactor++;
                            }
                            // The "zmob" candidate is used with a chance of 1 in the stored
                            // factor, which defaults to 20; a factor of 0 or less never picks it.
                            // Example: with a factor of 5, Random.nextInt(5) must return 0, which
                            // happens one time in five.
                            if (null != adSlot) {
                                SharedPreferences shared = this.getSharedPreferences("damixgg_pref", Activity.MODE_PRIVATE);
                                int then = shared.getInt("ad_ourapp_showout_ramdon_factor", 20);
                                if (then > 0) {
                                    Random random = new Random();
                                    boolean ok = random.nextInt(then) == 0;
                                    if (ok) {
                                        result = adSlot;
                                    }
                                }
                            }
                        }
                    }
                }
                // Records the query before handing the slot, this activity and the decor view to
                // the manager.
                if (null != result) {
                    ActivityQuery.recordQuery(this);
                    AdManager.getInstance(this).g(result, this, (ViewGroup) this.getWindow().getDecorView());
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A task that has already been cancelled is skipped; otherwise cancel(true) interrupts it
        // if it is still running.
        final WallpaperConfigTask task = loadTask;
        if (null != task && !task.isCancelled()) {
            loadTask.cancel(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 1 with at least one result, any denied permission finishes the
        // activity, e.g. results [granted, denied]. Any other code, an empty result array or a
        // full grant reloads the config, which posts another BackgroundTask and, on an empty list,
        // opens another dialog.
        boolean pass = true;
        if (requestCode == 1 && grantResults.length > 0) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    pass = false;
                }
            }
            if (!pass) {
                finish();
                return;
            }
        }
        loadConfig();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
