/*
 * Runs the launcher inside a sliding-menu activity whose behind view can hold a side bar fragment.
 * onCreate reads the side bar switch from default shared preferences into a static flag. When the
 * switch is on, it installs a ContainerManager fragment and sizes the behind view from resources;
 * when it is off, it stretches the behind view to the display width. It then wires up menu
 * listeners and registers a receiver for the exit-launcher broadcast, which onDestroy unregisters.
 * onActivityResult saves a picked favorites list and refreshes the favorites view of the fragment
 * created in onCreate.
 */
package com.calleren.slidingmenu;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MultiJobRunnable;

import com.android.wallpaper.module.ModuleBroadcastReceiver;
import com.bumptech.glide.DeviceHelpers;
import com.welrovan.sidebar.widget.FavoriteAppContainerView;
import com.gardera.launcher.FontWeightUtils;
import com.calleren.launcher.Utilities2;
import com.calleren.slidingmenu.lib.CustomViewBehind;
import com.calleren.slidingmenu.lib.SlidingMenu;
import com.calleren.slidingmenu.lib.app.SlidingFragmentActivity;

import java.util.ArrayList;

import app.icon.BackgroundTask;

import launcher.controller.MultiTargetController;

import app.sidebar.ContainerManager;
import app.sidebar.SideMenuListener;

import util.TaskRunner;

import app.prefs.PrefsUtil;

public class BaseActivity extends SlidingFragmentActivity {

    /**
     * Created in onCreate and cleared in onDestroy; null means there is nothing to unregister.
     */
    public ModuleBroadcastReceiver exitReceiver;
    /**
     * Assigned only when the side bar is enabled, so it stays null otherwise.
     */
    public ContainerManager sideBarFragment;
    /**
     * Static, so it holds the value read by the most recently created instance.
     */
    public static boolean sideBarEnabled;
    public final int titleResId ;
    public final BackgroundTask resultCallback;

    public BaseActivity() {
        this.resultCallback = new BackgroundTask(this, 8);
        this.titleResId = 2131951712;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 3002 carries the chosen apps under "intent_key_apps"; every request code, this
        // one included, is still passed to the superclass below.
        if (requestCode == 3002) {
            if (data != null) {
                try {
                    ArrayList allApps = data.getParcelableArrayListExtra("intent_key_apps");
                    // The list is saved before the background refresh is started.
                    PrefsUtil.setSideBarFavoriteApps(this,allApps);
                    FavoriteAppContainerView favoriteAppContainerView = this.sideBarFragment.favoriteAppView;
                    DeviceHelpers.runInBackground(new MultiJobRunnable(favoriteAppContainerView, 20), new MultiTargetController(favoriteAppContainerView ,15));
                } catch (Exception e2) {
                    // A failure while saving or refreshing is only printed, and the superclass
                    // still receives the result.
                    e2.printStackTrace();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setTitle(this.titleResId);
        this.setBehindContentView(this.getLayoutInflater().inflate(2131558966, null /* root */));

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Defaults to true when the preference has never been written.
        sideBarEnabled = prefs.getBoolean("pref_desktop_enable_side_bar", true);

        if (sideBarEnabled) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ContainerManager sideBarFragment = new ContainerManager();
            this.sideBarFragment = sideBarFragment;
            // The same container id is used again below to set the background color, so the
            // fragment and the color go to one view.
            ft.replace(2131362794, sideBarFragment);
            ft.commit();
        }
        SlidingMenu sm = (SlidingMenu) slidingMenuHolder.store;
        if (sideBarEnabled) {
            CustomViewBehind behind = sm.viewBehind;
            behind.mode = 1;
            behind.shadowWidth = this.getResources().getDimensionPixelSize(2131167086);
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            // Only the exact value "not full screen" narrows the behind view to a dimension
            // resource; any other style keeps the current width.
            String sidebarStyle = sharedPreferences.getString("pref_sidebar_style", this.getResources().getString(2131952593));
            if(TextUtils.equals(sidebarStyle, "not full screen")){
                int behindWidth = (int)sm.getContext().getResources().getDimension(2131167098);
                behind.behindWidth = behindWidth ;
                behind.requestLayout();
            }
            int core = PreferenceManager.getDefaultSharedPreferences(this).getInt("pref_side_bar_inlauncher_background_color",getResources().getColor(2131100718));
            ((FrameLayout) findViewById(2131362794)).setBackgroundColor(core);
        } else {
            Point size = new Point();
            Display display = this.getWindowManager().getDefaultDisplay();
            // getRealSize includes areas taken by system decorations; if the call throws an Error,
            // getSize is used instead.
            try {
                display.getRealSize(size);
            } catch (Error ConsoleMessages) {
                display.getSize(size);
            }
            DisplayMetrics displaymetrics = new DisplayMetrics();
            display.getMetrics(displaymetrics);

            // With the side bar off, the behind view spans the full display width.
            int behindWidth = size.x;
            if(behindWidth == 0){
                behindWidth=(int)sm.getContext().getResources().getDimension(0);
            }
            CustomViewBehind behind2 = sm.viewBehind;
            behind2.behindWidth = behindWidth;
            behind2.requestLayout();
            sm.setTouchMode(2);

        }



        ((SlidingMenu) slidingMenuHolder.store).viewAbove.slidingEnabled = sideBarEnabled;
        ((SlidingMenu) slidingMenuHolder.store).viewBehind.scrollScale = 1.1f;
        ((SlidingMenu) slidingMenuHolder.store).sideListener = new SideMenuListener(this);
        ((SlidingMenu) slidingMenuHolder.store).viewAbove.onClosedListener = new SideMenuListener(this);
        ((SlidingMenu) slidingMenuHolder.store).viewAbove.onOpenedListener = new SideMenuListener(this);
        ((SlidingMenu) slidingMenuHolder.store).setBackgroundColor(PreferenceManager.getDefaultSharedPreferences(this).getInt("pref_desktop_kk_color_wallpaper", 0xffffff));

        // The receiver is registered as not exported, so only this app can deliver the exit action
        // to it.
        IntentFilter intentFilter = new IntentFilter();
        exitReceiver = new ModuleBroadcastReceiver(this, 11);
        intentFilter.addAction("com.calleren.launcher.broadcast.action_exit_launcher");
        ContextCompat.registerReceiver(this, exitReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        TaskRunner.execute(new sidemenu.SideMenuTask(this, 0));
    }

    @Override
    public final void attachBaseContext(Context base) {
        // This runs before super.attachBaseContext, so the activity is built on resources whose
        // font scale is 1 whatever the system setting; on API 31 and above the font weight is
        // reset as well.
        Configuration configuration = base.getResources().getConfiguration();
        if(configuration != null){
            if (Utilities2.ATLEAST_API31){
                FontWeightUtils.resetFontWeight(configuration);
            }
            configuration.fontScale = 1;
        }

        base.getResources().updateConfiguration(configuration, base.getResources().getDisplayMetrics());
        super.attachBaseContext(base);
    }
    @Override
    public boolean onKeyUp(final int n, final KeyEvent keyEvent) {
        return super.onKeyUp(n, keyEvent);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregister errors are ignored and the field is cleared, so a second call does nothing.
        if (exitReceiver != null) {
            try {
                unregisterReceiver(exitReceiver);
            } catch (Exception unused) {
            }
            exitReceiver = null;
        }
    }


}
