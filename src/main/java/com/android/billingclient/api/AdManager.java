package com.android.billingclient.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.calleren.launcher.Launcher;
import com.da.config.AdMobBean;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.ads2.AdMobInitListener;
import app.billing.BillingManager;
import launcher.controller.MultiTargetController;
import app.ads2.AdSlot;
import app.ads2.DefaultLauncherExtension;
import app.ads2.DelayedAdTask;
import app.ads2.FbInterstitialSlot;
import app.util.AppUtils;

/**
 * App helper (not part of the billing library): the app's ad manager. It keeps the ad slots
 * (slots), counts daily ad requests, fills, shows and clicks, and holds the limits the slots check
 * before a request.
 *
 * The launcher makes the one instance (instance) only for users without prime (LauncherStartupTask
 * action 2 checks AppUtils.shouldShowAds first); getInstance(context) hands out that instance, or a
 * DefaultLauncherExtension that does nothing when there is none. b(context) repeats the prime
 * check before every request and show.
 */
public class AdManager {
    private static final String PREFS = "damixgg_pref";
    private static final String ADMOB_INTERSTITIAL_ID = "YOUR_ADMOB_INTERSTITIAL_ID";
    private static final String FB_INTERSTITIAL_ID = "YOUR_FB_INTERSTITIAL_ID";

    /** The manager, made once by LauncherStartupTask; null for prime users. */
    public static AdManager instance;
    /** Set by LauncherStartupTask once instance is made. */
    public static boolean instanceCreated;
    /** Application context, set when the manager is made; the ad callbacks count with it. */
    public static Application application;
    /** Main-thread handler for deferred ad work; null until the manager is made. */
    public static Handler handler;
    /** True once i(launcher) has initialised the ad SDK; slots request nothing before. */
    public static boolean sdkInitialized;
    /** Daily limits on requests (filled + unfilled), shows and clicks. */
    public static int dailyRequestLimit = 100;
    public static int dailyShowLimit = 20;
    public static int dailyClickLimit = 5;
    /** Times the 3D wallpaper store was opened; every third time may show an interstitial. */
    public static int wallpaperStoreOpenCount;

    private static AdManager fallback;

    /** The ad slots, in request order. */
    public final List<AdSlot> slots = new ArrayList<>();
    /** Ad unit id of the slot that ItemComparator sorts first; not set here. */
    public String preferredAdUnitId;

    protected AdManager() {
    }

    public AdManager(Context context) {
        application = (Application) context.getApplicationContext();
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        slots.add(new AdMobBean("cy1", "interstitial", ADMOB_INTERSTITIAL_ID));
        FbInterstitialSlot fbSlot = new FbInterstitialSlot();
        fbSlot.placement = "cy3";
        fbSlot.adUnitId = FB_INTERSTITIAL_ID;
        slots.add(fbSlot);
    }

    /** The ad manager, or a do-nothing extension when none was made (prime users). */
    public static AdManager getInstance(Context context) {
        if (instance != null) {
            return instance;
        }
        if (fallback == null) {
            fallback = new DefaultLauncherExtension();
        }
        return fallback;
    }

    /** Ads are allowed only without prime: the inverse of AppUtils.shouldShowAds. */
    public static boolean b(Context context) {
        return !AppUtils.shouldShowAds(context);
    }

    /** Adds one to today's count under key; the count starts again at 0 each day. */
    public static synchronized void incrementDailyCount(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        int count = getDailyCount(context, key);
        prefs.edit().putInt(key, count + 1).putInt(key + "_day", today()).apply();
    }

    /** Today's count under key; 0 when the stored count is from another day. */
    public static synchronized int getDailyCount(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getInt(key + "_day", -1) != today()) {
            return 0;
        }
        return prefs.getInt(key, 0);
    }

    private static int today() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
    }

    /** First slot with an ad ready to show, or null. */
    public AdSlot d(Context context) {
        if (!b(context)) {
            return null;
        }
        for (AdSlot slot : slots) {
            if (slot.canShow()) {
                return slot;
            }
        }
        return null;
    }

    /**
     * Shows the slot's ad. A banner view goes into container. Full-screen ads (interstitial,
     * app-open, rewarded) are shown by the SDK's own show call, which the SDK stand-ins don't
     * have; they never fill, so canShow is false for them here.
     */
    public void g(AdSlot slot, Activity activity, ViewGroup container) {
        if (slot == null || activity == null || !b(activity) || !slot.canShow()) {
            return;
        }
        Object ad = slot.getAd();
        if (ad instanceof View && container != null) {
            View view = (View) ad;
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
        }
    }

    /** Requests an ad for every slot, on the main thread. */
    public void h(Context context) {
        if (!b(context)) {
            return;
        }
        for (AdSlot slot : slots) {
            handler.post(new DelayedAdTask(slot, application, 1));
        }
    }

    /** Start-up: initialises the ad SDK, then requests every slot (with the application context). */
    public void i(Launcher launcher) {
        if (launcher != null) {
            // The running launcher checks its purchases; MultiTargetController keeps them.
            new BillingManager(launcher, new MultiTargetController(launcher, 30));
        }
        if (!b(application)) {
            return;
        }
        MobileAds.initialize(application, new AdMobInitListener());
        sdkInitialized = true;
        h(application);
    }
}
