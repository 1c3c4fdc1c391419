package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.welrovan.lib.theme.KKStoreTabHostActivity;
import com.welrovan.lib.theme.ThemeTabActivity;
import com.welrovan.lib.theme.WallpaperCropperActivity;
import com.welrovan.lib.theme.WallpaperTabActivity;
import com.welrovan.lib.theme.config.WpaperConfigService;

import android.app.TabActivity;
import android.widget.TabHost;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowTabActivity;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The theme and wallpaper store, opened from the launcher, on the stand-in servers. */
@Config(shadows = StoreTest.TabActivityShadow.class)
public class StoreTest extends HomeJob {

    /**
     * Host part: Robolectric's TabActivity shadow makes a tab host of its own; Android's TabActivity
     * uses the one its content holds (android:id/tabhost).
     */
    @Implements(TabActivity.class)
    public static class TabActivityShadow extends ShadowTabActivity {
        @RealObject
        private TabActivity activity;

        @Implementation
        @Override
        protected TabHost getTabHost() {
            return activity.findViewById(android.R.id.tabhost);
        }
    }

    @Test
    public void storeOpensOnItsThemeTabAndTurnsToWallpapers() throws Exception {
        Launcher launcher = startHome();
        // the settings' theme row opens the store on its theme tab
        KKStoreTabHostActivity.launchTab(launcher, "THEME", false);
        Intent open = shadowOf(launcher).getNextStartedActivity();
        KKStoreTabHostActivity store = Robolectric.buildActivity(KKStoreTabHostActivity.class, open).setup().get();
        HomeStart.settle();
        assertFalse("prime items stay closed for a user who hasn't bought", KKStoreTabHostActivity.isPrime);
        // Robolectric's tab host keeps the tabs' specs: the host part starts a tab's activity from its intent
        ShadowTabHost tabs = Shadow.extract(store.tabHost);
        assertNotNull(tabs.getSpecByTag("WALLPAPER"));
        assertEquals("THEME", store.tabHost.getCurrentTabTag());
        assertEquals(ThemeTabActivity.class.getName(), ((ShadowTabHost.ShadowTabSpec) Shadow.extract(tabs.getCurrentTabSpec()))
                .getContentAsIntent().getComponent().getClassName());

        // its wallpaper button turns to the wallpaper tab
        store.findViewById(R.id.id_07cb).performClick();
        HomeStart.settle();
        assertEquals("WALLPAPER", store.tabHost.getCurrentTabTag());
        assertEquals(WallpaperTabActivity.class.getName(), ((ShadowTabHost.ShadowTabSpec) Shadow.extract(tabs.getCurrentTabSpec()))
                .getContentAsIntent().getComponent().getClassName());
    
        // the wallpaper tab runs the config service it starts, and its online grid lists the server's wallpapers
        WallpaperTabActivity wallpapers = Robolectric.buildActivity(WallpaperTabActivity.class, ((ShadowTabHost.ShadowTabSpec)
                Shadow.extract(tabs.getCurrentTabSpec())).getContentAsIntent()).setup().get();
        Intent config = shadowOf(wallpapers).getNextStartedService();
        while (!WpaperConfigService.class.getName().equals(config.getComponent().getClassName())) {
            config = shadowOf(wallpapers).getNextStartedService();
        }
        Robolectric.buildService(WpaperConfigService.class, config).create().get().onHandleIntent(config);
        HomeStart.settle();
        android.widget.GridView online = grid(wallpapers.onlineView);
        assertTrue(online.getAdapter().getCount() > 0);

        // a tapped wallpaper opens the cropper, which loads it from the server; its set button sets it as the wallpaper
        online.getViewTreeObserver().dispatchOnGlobalLayout();
        HomeStart.settle();
        android.view.View first = online.getChildAt(0);
        online.performItemClick(first, 0, 0);
        android.content.Intent crop = shadowOf(wallpapers).getNextStartedActivity();
        WallpaperCropperActivity cropper = Robolectric.buildActivity(WallpaperCropperActivity.class, crop).setup().get();
        await(() -> cropper.previewBitmap != null);
        // a finger on the Original shape crops at the screen's own width
        tap(cropper.findViewById(R.id.radio_original));
        assertEquals(com.bumptech.glide.AppHelpers.screenWidth, cropper.cropImageView.cropOverlayView.aspectRatioX);
        tap(cropper.findViewById(R.id.active_home_text));
        android.app.WallpaperManager manager = android.app.WallpaperManager.getInstance(cropper);
        await(() -> shadowOf(cropper).getResultCode() == android.app.Activity.RESULT_OK);
        assertNotNull(shadowOf(manager).getBitmap(android.app.WallpaperManager.FLAG_SYSTEM));
        // the set wallpaper is kept: the wallpaper tab's local list shows it when it opens again
        ActivityController<WallpaperTabActivity> reopened = Robolectric.buildActivity(WallpaperTabActivity.class,
                ((ShadowTabHost.ShadowTabSpec) Shadow.extract(tabs.getCurrentTabSpec())).getContentAsIntent()).setup();
        WallpaperTabActivity again = reopened.get();
        assertEquals(1, again.localView.wallpapers.size());
        // a finger on its local tab turns the pager to that list
        tap(again.themeTab.getChildAt(1));
        assertEquals(1, again.viewPager.getCurrentItem());
        // a turned screen recreates the tab, and the app's process lives on
        reopened.recreate();
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    private static android.widget.GridView grid(android.view.View view) {
        if (view instanceof android.widget.GridView) {
            return (android.widget.GridView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.widget.GridView found = grid(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
