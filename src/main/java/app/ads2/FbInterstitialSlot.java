/*
 * Interstitial slot for the Audience Network SDK that registers itself as the ad's listener.
 * tryLoad and load each pass a series of gates, then build a fresh InterstitialAd, start its
 * request, mark the state "loading" and stamp loadStartTime. Success arrives through the inherited
 * onAdLoaded, which calls markLoaded. Errors, clicks and impressions update loadState and the
 * daily counters that the gates read, and a dismissal destroys the ad and notifies the close
 * listener. When parent is set, canShow, getAd and tryLoad hand the call to it, while load returns
 * without making a request.
 */
package app.ads2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.android.billingclient.api.AdManager;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdsManager;

import ads.ActivityQuery;
import app.icon.BackgroundTask;
import logging.LogConfig;

public final class FbInterstitialSlot extends AdSlot implements InterstitialAdListener, NativeAdsManager.Listener {
    /**
     * Replaced by each new request and set to null on an error or a dismissal, so null means there
     * is no ad to show.
     */
    public InterstitialAd interstitialAd;

    //-1:未初始化，0：没有fb,1:有
    public static int fbInstalledState = -1;
    /**
     * The static cache is shared by all instances and is filled by looking up the package
     * com.facebook.katana once. If the lookup throws, as it does when the package is absent, the
     * state becomes 0, and every later call returns false without querying again.
     */
    public static boolean isFacebookInstalled(Context context) {
        if (fbInstalledState == -1) {
            PackageManager pm = context.getPackageManager();
            try {
                if (pm.getPackageInfo("com.facebook.katana", 0) != null) {
                    fbInstalledState = 1;
                } else {
                    fbInstalledState = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
                fbInstalledState = 0;
            }
        }
        if (fbInstalledState == 0) {
            int logLevel = LogConfig.level;
            return false;
        }
        return true;
    }

    /**
     * Only the "interstitial" ad type can return true, and only once the current ad reports that
     * it has finished loading.
     */
    @Override
    public boolean canShow() {
        if(parent != null){
            return parent.canShow();
        }
        toString();
        int logLevel = LogConfig.level;
        switch (adType) {
            case "interstitial":{
                return interstitialAd != null && interstitialAd.isAdLoaded();
            }
        }
        return false;
    }

    /**
     * Returns the ad in exactly the case where canShow is true, and null otherwise.
     */
    @Override
    public Object getAd() {
        if(parent != null){
            return parent.getAd();
        }
        toString();
        int logLevel = LogConfig.level;
        switch (adType) {
            case "interstitial":{
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    return interstitialAd;
                }
            }
        }
        return null;
    }

    /**
     * Gates run in order: Facebook installed, stored package name matches, daily caps, interval
     * since the last load start, AdManager.b and AdManager.sdkInitialized. Only then is the call
     * forwarded to parent or a request made.
     */
    @Override
    public void tryLoad(Context context) {

        //没有facebook就不加载
        if(!isFacebookInstalled(context)) {
            int logLevel = LogConfig.level;
            return;
        }
        // The "pkg_name" value in the "damixgg_pref" preferences must equal this app's package
        // name; if it is missing or different, nothing loads.
        String appPackName = context.getSharedPreferences("damixgg_pref",
                Context.MODE_PRIVATE).getString("pkg_name", "");
        if (!TextUtils.equals(appPackName, context.getPackageName())) {
            return;
        }

        //限制广告请求和失败总数
        int daily_request_ad_sum = AdManager.getDailyCount(context, "daily_req_ad_no_filled");
        daily_request_ad_sum += AdManager.getDailyCount(context, "daily_req_ad_filled");
        int daily_show_ad_sum = AdManager.getDailyCount(context, "daily_show_ad");
        int daily_click_ad_sum = AdManager.getDailyCount(context, "daily_click_ad");
        // The request count is filled plus unfilled requests. The check stops the load only when
        // all three totals are above their limits; for example, requests over the limit with shows
        // at or under it still let the load go on.
        if(daily_request_ad_sum > AdManager.dailyRequestLimit &&
                daily_show_ad_sum > AdManager.dailyShowLimit &&
                daily_click_ad_sum > AdManager.dailyClickLimit){
            return;
        }

        // Minimum gap is getInterval * 1000 ms, e.g. 10 gives 10,000 ms. A loadStartTime of -1
        // always passes.
        long interval = ActivityQuery.getInterval(context) * 1000L;
        if(System.currentTimeMillis() - loadStartTime < interval){
            return;
        }

        if(!AdManager.b(context)){
            return;
        }

        if(!AdManager.sdkInitialized){
            return;
        }


        // All gates above are checked on this slot first; the parent then receives the call, and
        // this slot sends no request of its own.
        if(parent != null){
            parent.tryLoad(context);
            return;
        }

        super.tryLoad(context);
        switch (adType) {
            case "interstitial":{
                // A new request is made when there is no ad, the last request failed, the state is
                // "none", or a "suc" ad is more than an hour old according to isExpired. A request
                // still "loading" is never replaced. For example, a "suc" ad loaded 90 minutes ago
                // is dropped and requested again.
                boolean noAd = this.interstitialAd == null || TextUtils.equals(loadState, "fail") || TextUtils.equals(loadState, "none");
                if (noAd || (TextUtils.equals(loadState, "suc") && isExpired())) {
                    this.interstitialAd  = new InterstitialAd(context, adUnitId);
                    InterstitialAdListener adListener = this;
                    // Load a new interstitial.
                    interstitialAd.loadAd(interstitialAd.buildLoadAdConfig()
                            .withAdListener(adListener)
                            .build());
                    loadState = "loading";
                    // This stamp is what the interval gate measures against on the next call.
                    loadStartTime = System.currentTimeMillis();
                }
                break;
            }
        }
    }

    @Override
    public void load(Context context) {
        // A null context returns before anything else, including the preference writes below.
        if(context == null) return;
        boolean hasFb = isFacebookInstalled(context);
        boolean hasConn = com.bumptech.glide.DeviceHelpers.isNetworkConnected();
        String fbParam = hasFb? "hasfb":"nofb";
        String connParam = hasConn? "hasconn":"noconn";
        // Both parameters are saved on every call that has a context, even when a later check
        // stops the load.
        com.bumptech.glide.AppHelpers.putStringPreference(context, "newad_fb_request_fb_para", fbParam);
        com.bumptech.glide.AppHelpers.putStringPreference(context, "newad_fb_request_conn_para", connParam);

        //没有facebook就不加载
        if(!hasFb || !hasConn) return;


        // Unlike in tryLoad, the interval gate here runs before the package-name check and the
        // daily caps.
        long interval = ActivityQuery.getInterval(context) * 1000L;//1s
        if(System.currentTimeMillis() - loadStartTime < interval){
            return;
        }

        String appPackName = context.getSharedPreferences("damixgg_pref",
                Context.MODE_PRIVATE).getString("pkg_name", "");
        if (!TextUtils.equals(appPackName, context.getPackageName())) {
            return;
        }

        // With a parent set, load does nothing at all, whereas tryLoad forwards the call to the
        // parent.
        if(parent != null){
            return;
        }

        //限制广告请求和失败总数
        int daily_request_ad_sum = AdManager.getDailyCount(context, "daily_req_ad_no_filled");
        daily_request_ad_sum += AdManager.getDailyCount(context, "daily_req_ad_filled");
        int daily_show_ad_sum = AdManager.getDailyCount(context, "daily_show_ad");
        int daily_click_ad_sum = AdManager.getDailyCount(context, "daily_click_ad");
        if(daily_request_ad_sum > AdManager.dailyRequestLimit &&
                daily_show_ad_sum > AdManager.dailyShowLimit &&
                daily_click_ad_sum > AdManager.dailyClickLimit){
            return;
        }

        if(!AdManager.b(context)){
            return;
        }

        if(!AdManager.sdkInitialized){
            return;
        }

        toString();
        int logLevel = LogConfig.level;

        switch (adType) {
            case "interstitial":{
                // This path has no expiry check: a "suc" ad is kept however old it is, and a
                // "loading" request is not repeated.
                if(this.interstitialAd == null || TextUtils.equals(loadState, "fail") || TextUtils.equals(loadState, "none")){
                    this.interstitialAd  = new InterstitialAd(context, adUnitId);

                    InterstitialAdListener adListener = this;

                    // Load a new interstitial.
                    interstitialAd.loadAd(interstitialAd.buildLoadAdConfig()
                            .withAdListener(adListener)
                            .build());

                    loadStartTime = System.currentTimeMillis();
                    loadState = "loading";
                }
                break;
            }
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

        // Feeds the daily click total that the cap checks in tryLoad and load read.
        AdManager.incrementDailyCount(AdManager.application, "daily_click_ad");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Every error counts as an unfilled request, even when no ad is held.
        AdManager.incrementDailyCount(AdManager.application, "daily_req_ad_no_filled");

        // Only when an ad is held is it dropped and the state set to "fail"; otherwise loadState
        // keeps its value.
        if (interstitialAd != null) {
            interstitialAd = null;
            loadState = "fail";
            adError.getErrorCode();
            adError.getErrorMessage();
            toString();
            int logLevel = LogConfig.level;
        }
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Clearing loadStartTime to -1 lets the interval gate pass at once on the next call.
        loadStartTime = -1;
        AdManager.incrementDailyCount(AdManager.application, "daily_show_ad");
    }

    /**
     * This error path from the native-ads manager interface counts an unfilled request and sets
     * "fail", but leaves interstitialAd as it is.
     */
    @Override
    public void onAdError(AdError adError) {
        adError.getErrorMessage();
        toString();
        int logLevel = LogConfig.level;
        AdManager.incrementDailyCount(AdManager.application, "daily_req_ad_no_filled");

        loadState = "fail";
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        toString();
        int logLevel = LogConfig.level;
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Destroying the ad and setting "none" lets the next tryLoad or load request a new one.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
            loadState = "none";
        }
        if(closeListener != null){
            closeListener.onAdClosed();
        }
        AdManager.getInstance(AdManager.application);
        // The close listener is told first. After that AdManager.getInstance runs and a follow-up
        // task is posted 2,000 ms later.
        AdManager.handler.postDelayed(new BackgroundTask(this, 21), 2L * 1000);

        toString();
        int logLevel = LogConfig.level;
    }


}
