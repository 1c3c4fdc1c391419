package com.da.config;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleObserver;

import com.android.billingclient.api.AdManager;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

import java.util.LinkedList;

import app.ads2.AdSlot;
import app.ads2.AppOpenBackupLoadCallback;
import app.ads2.AppOpenLoadCallback;
import app.ads2.BannerAdListener;
import app.ads2.FullScreenCallback;
import app.ads2.InterstitialLoadCallback;
import app.ads2.NativeAdLoadedListener;
import app.ads2.RewardedInterstitialLoadCallback;
import app.ads2.RewardedLoadCallback;
import logging.LogConfig;

/**
 * AdMob ad slot. adType picks the ad: "interstitial", "reward_interstitial", "reward",
 * "app_open", "banner" or "native". The load callbacks in app.ads2 store the ad and the state
 * ("loading", "suc", "fail", "none") on this bean. App-open slots also keep a backup ad, loaded
 * by reload, with its own backup* state.
 */
public class AdMobBean extends AdSlot implements LifecycleObserver {
    /** True while an AdMob interstitial is on screen (any bean). */
    public static boolean interstitialShowing = false;

    public InterstitialAd interstitialAd;
    public RewardedInterstitialAd rewardedInterstitialAd;
    public RewardedAd rewardedAd;
    public AppOpenAd appOpenAd;
    /** Set with each app-open request; the first result clears it. */
    public boolean appOpenPending;

    public AppOpenAd backupAppOpenAd;
    public String backupLoadState = "none";
    /** Set with each backup request; the first result clears it. */
    public boolean backupPending;
    public long backupLoadTime = -1;

    public AdView adView;
    /** Loaded native ads, newest first. */
    public final LinkedList<NativeAd> nativeAds = new LinkedList<>();

    /** Show events of interstitial, rewarded-interstitial and app-open ads. */
    public final FullScreenContentCallback interstitialCallback = new FullScreenCallback(this, 1);
    /** Show events of rewarded ads: only the close is passed on. */
    public final FullScreenContentCallback rewardedCallback = new FullScreenCallback(this, 0);

    public AdMobBean(String placement, String adType, String adUnitId) {
        this.source = "admob";
        this.placement = placement;
        this.adType = adType;
        this.adUnitId = adUnitId;
    }

    @Override
    public Object getAd() {
        if (parent != null) {
            return parent.getAd();
        }
        switch (adType) {
            case "interstitial":
                return interstitialAd;
            case "reward_interstitial":
                return rewardedInterstitialAd;
            case "reward":
                return rewardedAd;
            case "app_open":
                return appOpenAd != null ? appOpenAd : backupAppOpenAd;
            case "banner":
                return TextUtils.equals(loadState, "suc") ? adView : null;
            case "native":
                return nativeAds.peekFirst();
            default:
                return null;
        }
    }

    @Override
    public boolean canShow() {
        if (parent != null) {
            return parent.canShow();
        }
        return getAd() != null;
    }

    @Override
    public void tryLoad(Context context) {
        if (parent != null) {
            parent.tryLoad(context);
            return;
        }
        super.tryLoad(context);
        load(context);
    }

    /**
     * Requests an ad when there is none: state "none" or "fail", or a "suc" ad over an hour old.
     * Nothing is requested while a request is out, for prime users (AdManager.b), before the ad SDK
     * is initialised (AdManager.sdkInitialized), or when all three daily totals are over their
     * limits.
     */
    @Override
    public void load(Context context) {
        if (context == null) {
            return;
        }
        if (parent != null) {
            parent.load(context);
            return;
        }
        if (!requestAllowed(context)) {
            return;
        }
        boolean noAd = TextUtils.equals(loadState, "none") || TextUtils.equals(loadState, "fail");
        if (!noAd && !(TextUtils.equals(loadState, "suc") && isExpired())) {
            return;
        }
        toString();
        int logLevel = LogConfig.level;
        AdRequest request = new AdRequest.Builder().build();
        switch (adType) {
            case "interstitial":
                markRequested();
                InterstitialAd.load(context, adUnitId, request, new InterstitialLoadCallback(this));
                break;
            case "reward_interstitial":
                markRequested();
                RewardedInterstitialAd.load(context, adUnitId, request, new RewardedInterstitialLoadCallback(this));
                break;
            case "reward":
                markRequested();
                RewardedAd.load(context, adUnitId, request, new RewardedLoadCallback(this, 0));
                break;
            case "app_open":
                markRequested();
                appOpenPending = true;
                AppOpenAd.load(context, adUnitId, request, new AppOpenLoadCallback(this));
                break;
            case "banner":
                if (adView == null) {
                    adView = new AdView(context);
                    adView.setAdSize(AdSize.BANNER);
                    adView.setAdUnitId(adUnitId);
                    adView.setAdListener(new BannerAdListener(this));
                }
                markRequested();
                adView.loadAd(request);
                break;
            case "native":
                markRequested();
                new AdLoader.Builder(context, adUnitId)
                        .forNativeAd(new NativeAdLoadedListener(this))
                        .withAdListener(new BannerAdListener(this))
                        .build()
                        .loadAd(request);
                break;
            default:
                break;
        }
    }

    /**
     * For app-open beans, requests the backup ad (with its own backup* state, timed from
     * lastRequestTime); for other types the same as load. Uses the manager's context.
     */
    public void reload() {
        Context context = AdManager.application;
        if (!TextUtils.equals(adType, "app_open")) {
            load(context);
            return;
        }
        if (context == null || parent != null || !requestAllowed(context)) {
            return;
        }
        if (backupAppOpenAd != null || TextUtils.equals(backupLoadState, "loading")) {
            return;
        }
        backupLoadState = "loading";
        lastRequestTime = System.currentTimeMillis();
        backupPending = true;
        AppOpenAd.load(context, adUnitId, new AdRequest.Builder().build(), new AppOpenBackupLoadCallback(this));
    }

    private void markRequested() {
        loadState = "loading";
        loadStartTime = System.currentTimeMillis();
    }

    private static boolean requestAllowed(Context context) {
        if (!AdManager.b(context) || !AdManager.sdkInitialized) {
            return false;
        }
        int requests = AdManager.getDailyCount(context, "daily_req_ad_no_filled") + AdManager.getDailyCount(context, "daily_req_ad_filled");
        int shows = AdManager.getDailyCount(context, "daily_show_ad");
        int clicks = AdManager.getDailyCount(context, "daily_click_ad");
        return !(requests > AdManager.dailyRequestLimit && shows > AdManager.dailyShowLimit && clicks > AdManager.dailyClickLimit);
    }
}
