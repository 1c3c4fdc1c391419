/*
 * Runs a two-page wallpaper store: an online page and a local page in a ViewPager, kept in step
 * with a ThemeTab strip. onCreate first creates the storage folders under WallpaperConfig.baseDir.
 * It then builds both pages, routes tab clicks and page swipes through selectTab, starts
 * WpaperConfigService with the stored wallpaper config version, and registers a receiver for the
 * online-update broadcast. onStart rebuilds the online adapter and refreshes it once when
 * needsRefresh is set, and onDestroy releases the views and the receiver before ending the
 * process.
 */
package com.welrovan.lib.theme;

import app.store.PageAdapter;
import app.tasks.WallpaperTabClickListener;
import app.theme.store.WallpaperConfig;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Process;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.inputmethod.CallbackAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.wallpaper.module.ModuleBroadcastReceiver;
import com.welrovan.lib.theme.config.WpaperConfigService;
import com.umeng.analytics.MobclickAgent;

import util.DensityUtil;

import java.io.File;
import java.util.ArrayList;

public class WallpaperTabActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    public static final int DEFAULT_TAB = 0;

    public ThemeTab themeTab;
    public ViewPager viewPager;
    public int currentTab;
    public View placeholderView;
    public WallpaperOnLineView onlineView;
    public WallpaperLocalView localView;
    public boolean needsRefresh;
    public ModuleBroadcastReceiver receiver;
    public ActivityResultLauncher pickMediaLauncher;
    public final ArrayList pageViews = new ArrayList<>();

    /**
     * Moves the pager and the tab strip to the same index. It does nothing when newTab is already
     * current or before onCreate has set viewPager. Because currentTab is updated before
     * setCurrentItem, any onPageSelected that call triggers comes back here with the same index
     * and stops at the first check, so the two never loop.
     */
    public final void selectTab(int newTab) {
        if (this.currentTab != newTab && this.viewPager != null) {
            this.currentTab = newTab;
            this.viewPager.setCurrentItem(this.currentTab);
            this.themeTab.selectTab(this.currentTab);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The folders are made before super.onCreate, so they exist before any page view is built.
        // Paths are joined by plain concatenation, so baseDir must end with a separator for
        // thumb/, Net/ and Cache/ to land inside it.
        String baseDir = WallpaperConfig.baseDir;
        File file1 = new File(WallpaperConfig.baseDir);
        File file2 = new File(WallpaperConfig.baseDir + "thumb/");
        File file3 = new File(WallpaperConfig.baseDir + "Net/");
        File file4 = new File(WallpaperConfig.baseDir + "Cache/");

        if (!file1.exists()) {
            file1.mkdirs();
        }
        if (!file2.exists()) {
            file2.mkdirs();
        }
        if (!file3.exists()) {
            file3.mkdirs();
        }
        if (!file4.exists()) {
            file4.mkdirs();
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.wallpaper_kk_store_tab);

        String storeLabel = KKStoreTabHostActivity.label;

        this.onlineView = new WallpaperOnLineView(this, null);

        this.localView = new WallpaperLocalView(this, null);
        // Only the local page is initialised here; the online page is prepared in onStart through
        // setupAdapter.
        this.localView.initView();

        this.themeTab = (ThemeTab) findViewById(R.id.theme_tab);
        this.viewPager = (ViewPager) findViewById(R.id.viewpager);
        this.placeholderView = findViewById(R.id.placeholder);

        // The order of pageViews must match the indices given to addTab and
        // WallpaperTabClickListener (online 0, local 1), because selectTab uses one index for both
        // the pager and the strip.
        ArrayList<View> arrayList = this.pageViews;
        arrayList.add(this.onlineView);
        String string = getResources().getString(R.string.online_title);
        this.themeTab.addTab(0, string, new WallpaperTabClickListener(this, 0));
        arrayList.add(this.localView);
        String string2 = getResources().getString(R.string.local_theme);
        this.themeTab.addTab(1, string2, new WallpaperTabClickListener(this, 1));
        this.currentTab = DEFAULT_TAB;
        PageAdapter adapter = new PageAdapter(arrayList);
        this.viewPager.setAdapter(adapter);
        this.viewPager.setCurrentItem(this.currentTab);

        this.themeTab.selectTab(this.currentTab);
        // The listener is attached after the first setCurrentItem, so the initial selection does
        // not call back into selectTab.
        this.viewPager.setOnPageChangeListener(this);

        int initialVersion = WpaperConfigService.INITIAL_VERSION;
        // The saved version defaults to 0 when none is stored, and it is passed to the service
        // under the same key.
        int cv = PreferenceManager.getDefaultSharedPreferences(this).getInt("extra_wallpaper_version", 0);
        Intent intent = new Intent(this, WpaperConfigService.class);
        intent.setAction("ACTION_GET_THEME_CONFIG");
        intent.putExtra("extra_wallpaper_version", cv);
        intent.setPackage(getPackageName());
        startService(intent);

        this.receiver = new ModuleBroadcastReceiver(this, 10);
        // A failed registration is swallowed, so the store still opens, just without the
        // online-update broadcast.
        try {
            ContextCompat.registerReceiver(this, this.receiver, new IntentFilter("WALLPAPER_ONLINE_ACTION"), 4);
        } catch (Exception e2) {
        }

        // registerForActivityResult has to run before the activity is started, which is why the
        // visual-media picker launcher is created here in onCreate.
        this.pickMediaLauncher = registerForActivityResult(
                new ActivityResultContracts.PickVisualMedia(),
                new CallbackAdapter(this, 17)
        );
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (this.localView != null) {
            this.localView.unregisterUpdates();
        }

        if (this.onlineView != null) {
            this.onlineView.mNeedInitData = false;
        }

        // If registration failed in onCreate, unregisterReceiver throws for an unknown receiver;
        // the catch keeps teardown going to the process check below.
        try {
            unregisterReceiver(this.receiver);
        } catch (Exception e2) {
        }

        // Ends this app's whole process after the views are released. Anything else running in it
        // stops too. Not when the store (this tab's host) is only being recreated for a new
        // configuration.
        Activity host = getParent() != null ? getParent() : this;
        if (!host.isChangingConfigurations()) {
            Process.killProcess(Process.myPid());
        }
    }

    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        this.onlineView.getClass();
        this.localView.getClass();
    }

    public final void onBackPressed() {
        super.onBackPressed();

        // finish is called again only when DensityUtil.finishAllowed is set.
        if (DensityUtil.finishAllowed) {
            finish();
        }
    }

    @Override
    public final void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public final void onPageSelected(int index) {
        // Swipes go through selectTab so the tab strip follows the pager.
        selectTab(index);
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    public final void onPause() {
        super.onPause();
        // MobclickAgent pause and resume calls are paired with the activity's own lifecycle.
        MobclickAgent.onPause(this);
    }

    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public final void onStart() {
        super.onStart();

        if (this.onlineView != null) {
            this.onlineView.setupAdapter();
        }
        // needsRefresh is a one-shot flag: it gives one refresh of the online page on the next
        // start and is then cleared.
        if (this.needsRefresh) {
            if (this.onlineView != null) {
                this.onlineView.refresh();
            }
            this.needsRefresh = false;
        }
    }

    public final void onStop() {
        super.onStop();

    }
}
