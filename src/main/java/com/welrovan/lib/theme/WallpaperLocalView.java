/*
 * Shows locally stored wallpapers in a RecyclerView grid and collects theme entries from resolved
 * activities. initView must run first: it registers a receiver for theme install updates, starts a
 * background task, loads the wallpaper list and sizes the grid cells from the screen's shorter
 * side. collectPackages appends a ThemeInfo for each package not yet in appEntries.
 * unregisterUpdates removes the receiver at most once.
 */
package com.welrovan.lib.theme;

import app.util2.MathStringUtils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.wallpaper.module.ModuleBroadcastReceiver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.icon.BackgroundTask;

import app.tasks.GridSpacingDecoration;
import app.tasks.WallpaperLocalAdapter;

import model.ThemeInfo;

import app.theme.store.WallpaperConfig;

import util.DensityUtil;

public class WallpaperLocalView extends TabView {
    public static final int DEFAULT_FLAG = 0;
    public int cellHeight;
    public int cellWidth;
    public final Activity activity;
    /**
     * appEntries is never created here, so it must be assigned before collectPackages runs.
     */
    public ArrayList appEntries;
    public WallpaperLocalAdapter adapter;
    public List wallpapers;
    public ColorDrawable placeholderDrawable;
    public RecyclerView recyclerView;
    public int spanCount;
    public BroadcastReceiver updateReceiver = new ModuleBroadcastReceiver(this, 9);

    public WallpaperLocalView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public WallpaperLocalView(Context context, AttributeSet attributeSet, int style) {
        super(context, attributeSet, style);
        activity = (Activity) context;
        LayoutInflater.from(activity).inflate(R.layout.wallpaper_local_view, this, true);
    }

    /**
     * Merges resolved activities into appEntries, keyed by package name. If the list holds the
     * same package twice, the second one is found and skipped, and a package already in appEntries
     * is left unchanged.
     */
    public final void collectPackages(PackageManager packageManager, List list) {
        for (int i = 0; i < list.size(); i++) {
            ResolveInfo info = (ResolveInfo) list.get(i);
            ArrayList themeInfoes = appEntries;
            String packageName = info.activityInfo.packageName;
            Iterator iterator = themeInfoes.iterator();

            // This loop is a linear search: continue skips entries that do not match, a match sets
            // hasPackage, and an exhausted iterator leaves it false so a new entry is added before
            // break.
            while (true) {
                boolean hasPackage = false;
                if (iterator.hasNext()) {
                    if (!TextUtils.equals(((ThemeInfo) iterator.next()).packageName, packageName)) {
                        continue;
                    }
                    hasPackage = true;
                }
                if (!hasPackage) {
                    ThemeInfo themeInfo = new ThemeInfo();
                    themeInfo.label = info.activityInfo.loadLabel(packageManager).toString();
                    themeInfo.packageName = info.activityInfo.packageName;
                    // The cache path is built from baseDir plus "Cache/", the label and ".jpg".
                    themeInfo.cachePath = MathStringUtils.proportion11(new StringBuilder().append(WallpaperConfig.baseDir).append("Cache/"), themeInfo.label, ".jpg");
                    appEntries.add(themeInfo);
                }
                break;
            }
        }
    }

    public final void initView() {
        // Only broadcasts from this app arrive.
        ContextCompat.registerReceiver(this.activity, updateReceiver, new IntentFilter("action_theme_install_update"), ContextCompat.RECEIVER_NOT_EXPORTED);
        // The background task starts before the wallpaper list is read on the calling thread.
        new Thread(new BackgroundTask(this, 5)).start();
        wallpapers = WallpaperConfig.getLocalWallpapers();
        placeholderDrawable = new ColorDrawable(Color.parseColor("#55666666"));
        recyclerView = findViewById(R.id.wallpaper_list_grid);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int padding = DensityUtil.dpToPx(10.0f, displayMetrics);
        spanCount = getContext().getResources().getInteger(R.integer.grid_column_count);
        // Using the shorter screen side keeps the cell size the same in both orientations. For
        // example, a width of 1080, a padding of 30 px and 3 columns give (1080 - 4 * 30) / 3 =
        // 320 wide and 256 tall.
        cellWidth = (Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) - (spanCount + 1) * padding) / spanCount;
        cellHeight = (int) (cellWidth * 0.8f);
        adapter = new WallpaperLocalAdapter(this);
        // This local variable shadows the field but reads the same resource value, so the layout
        // manager and decoration match the cell-width math.
        int spanCount = getResources().getInteger(R.integer.grid_column_count);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, spanCount));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new GridSpacingDecoration(padding, spanCount));
    }

    /**
     * Nulling the field after unregistering makes a second call do nothing, instead of
     * unregistering a receiver that is already gone, which throws.
     */
    public final void unregisterUpdates() {
        if (updateReceiver != null) {
            activity.unregisterReceiver(updateReceiver);
            updateReceiver = null;
        }
    }
}
