/*
 * Hosts the theme store tabs and holds the static storage paths the store uses. initPaths fills
 * storagePath from the app's external files directory and an optional subDir. The directory
 * getters build theme, play and wallpaper paths from these, so they are meaningful only after
 * initPaths has run; onCreate calls it when no path is set yet. onCreate also updates isPrime,
 * styles the status bar, starts a background load and registers a window-layout listener, and
 * onDestroy undoes the last two.
 */
package com.welrovan.lib.theme;

import app.util2.MathStringUtils;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.Toast;

import androidx.window.java.layout.WindowInfoTrackerCallbackAdapter;

import com.bumptech.glide.AppHelpers;
import com.calleren.launcher.BackgroundTask;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import app.tasks.FoldingFeatureListener;

import app.theme.store.WallpaperConfig;

public class KKStoreTabHostActivity extends TabActivity {
    public static boolean isPrime = true;
    /**
     * Null until initPaths finds an external files directory. Before then, string building turns
     * it into the text "null".
     */
    public static String storagePath;
    public static String subDir = "";
    /** Store label the tab screens read; null until set. */
    public static String label;
    public BackgroundTask loadTask;

    public RadioGroup radioGroup;
    public TabHost tabHost;
    public WindowInfoTrackerCallbackAdapter windowInfoTracker;
    /**
     * Kept as one final instance so onDestroy removes the same listener that onCreate registered.
     */
    public final FoldingFeatureListener layoutCallback = new FoldingFeatureListener(this);

    public static String getBaseDir() {
        return storagePath + subDir;
    }

    public static String getThemeDir() {
        return getBaseDir() + "/.Theme/";
    }

    /**
     * Unlike getThemeDir, this and getThemePlayDir ignore subDir and build directly on
     * storagePath.
     */
    public static String getExternalThemeDir() {
        return MathStringUtils.proportion11(new StringBuilder(), storagePath, "/.Theme/");
    }

    public static String getThemePlayDir() {
        return MathStringUtils.proportion11(new StringBuilder(), storagePath, "/.ThemePlay/");
    }

    public static void initPaths(Context context, String subDir2) {
        File root = context.getExternalFilesDir(null);
        // An empty argument keeps any subDir set by an earlier call, so onCreate passing "" does
        // not erase it.
        if (!TextUtils.isEmpty(subDir2)) {
            subDir = subDir2;
        }
        // With no external files directory, storagePath and the wallpaper base directory stay as
        // they were.
        if (root != null) {
            storagePath = root.getPath();
            WallpaperConfig.setBaseDir(getBaseDir() + "/wallpaper/");
        }
    }

    public static boolean showPrimeIfLocked(Activity context, boolean showDialog) {
        // Returns true whenever the user is not prime and a dialog is wanted, even if starting the
        // prime screen threw.
        if (!isPrime && showDialog) {
            Intent intent = new Intent("com.welrovan.lib.theme.ACTION_SHOW_PRIME");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setPackage(context.getPackageName());
            try {
                context.startActivity(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return true;
        }
        return false;
    }

    public static void launchTab(Context from, String key, boolean showDialog) {
        Intent intent = new Intent(from, KKStoreTabHostActivity.class);
        // NEW_TASK lets callers pass a non-activity Context. The tab key extra is added only when
        // non-null.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("show_dialog_key", showDialog);
        if (key != null) {
            intent.putExtra("EXTRA_TAB_STRING", key);
        }
        from.startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        AppHelpers.recordScreenMetrics(this);
        super.onCreate(savedInstanceState);
        setContentView((int) R.layout.play_theme);
        // the prime items open only for a user who bought (the purchase flags set it again)
        isPrime = app.util.AppUtils.shouldShowAds(this);
        if (TextUtils.isEmpty(storagePath)) {
            initPaths(this, "");
        }
        // Still empty after initPaths means no external directory was available. The user is told,
        // but setup continues.
        if (TextUtils.isEmpty(storagePath)) {
            Toast.makeText(this, R.string.meet_some_problem, Toast.LENGTH_LONG).show();
        }
        Window window = getWindow();
        window.clearFlags(67108864);
        window.addFlags(Integer.MIN_VALUE);
        // ORs the new bit onto the current visibility so flags already set on the decor view are
        // kept.
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | 8192);
        getWindow().setStatusBarColor(getResources().getColor(R.color.store_toolbar_bg_color));
        if (getIntent() != null) {
            getIntent().getBooleanExtra("show_dialog_key", false);
        }
        BackgroundTask task = new BackgroundTask(this, 3);
        // Stored so onDestroy can cancel the load if it is still running.
        this.loadTask = task;
        task.execute(new Integer[0]);
        this.windowInfoTracker = new WindowInfoTrackerCallbackAdapter(androidx.window.layout.WindowInfoTracker.getOrCreate(this));
        // Layout changes are delivered on the main thread through layoutCallback until onDestroy
        // removes it.
        this.windowInfoTracker.addWindowLayoutInfoListener(this, androidx.core.content.ContextCompat.getMainExecutor(this), this.layoutCallback);
    }

    @Override
    public final void onDestroy() {
        WindowInfoTrackerCallbackAdapter windowInfoTrackerCallbackAdapter = this.windowInfoTracker;
        if (windowInfoTrackerCallbackAdapter != null) {
            windowInfoTrackerCallbackAdapter.removeWindowLayoutInfoListener(this.layoutCallback);
        }
        BackgroundTask backgroundTask = this.loadTask;
        if (backgroundTask != null) {
            // Cancels with interruption and drops the reference, so a second destroy path finds
            // nothing to cancel.
            backgroundTask.cancel(true);
            this.loadTask = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Paired with onResume below so the analytics session covers only the time this screen is
        // visible.
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
