/*
 * Base class for one ad slot, holding descriptive fields (source, placement, ad type, unit id), a
 * load-state string and three timestamps. Subclasses supply load, getAd and canShow, and their
 * load callbacks reach onAdLoaded or onAdsLoaded, which call markLoaded. markLoaded sets the state
 * to "suc" and stamps loadedTime, which isExpired later compares with the clock. When parent is
 * set, subclasses hand calls to it, and setCloseListener passes the listener up as well.
 */
package app.ads2;

import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.AdManager;
import com.facebook.ads.Ad;

import logging.LogConfig;

public abstract class AdSlot {
    public String source = "fb";
    public String placement = "Boost";
    public String adType = "interstitial";
    /**
     * The states written here and in subclasses are "none", "loading", "suc" and "fail".
     */
    public String loadState = "none";
    /**
     * -1 means no request start is recorded, so the interval check in FbInterstitialSlot always
     * passes.
     */
    public long loadStartTime = -1;
    public long lastRequestTime = -1;
    /**
     * Stays -1 until the first successful load, and isExpired treats -1 as expired.
     */
    public long loadedTime = -1;
    public String adUnitId;

    //不为空时，调用转交给它
    public AdSlot parent;

    public abstract Object getAd();
    public abstract boolean canShow();

    public String sourceTag;

    public void tryLoad(Context context) {
        toString();
        int logLevel = LogConfig.level;
    }

    public abstract void load(Context context);


    public AdCloseListener closeListener;
    /**
     * Stores the listener on this slot and on every slot up the parent chain, so whichever one
     * receives the close event can notify it.
     */
    public final void setCloseListener(AdCloseListener listener) {
        if (parent != null) {
            parent.setCloseListener(listener);
        }
        closeListener = listener;
    }

    public void setAdType(String type) {
        this.adType = type;
    }
    public final boolean isExpired() {
        //1小时过期
        long flag = 1000*60*60;
        // For example, an ad loaded 61 minutes ago gives 3,660,000 ms, which is above the
        // 3,600,000 ms limit, so it counts as expired; one loaded 59 minutes ago does not.
        return loadedTime < 0 || (System.currentTimeMillis() - loadedTime) > flag;
    }

    public final void markLoaded() {
        // Each fill adds to the daily filled-request total that the cap checks in
        // FbInterstitialSlot add to the unfilled total.
        AdManager.incrementDailyCount(AdManager.application, "daily_req_ad_filled");
        loadState = "suc";
        toString();
        int logLevel = LogConfig.level;
        loadedTime = System.currentTimeMillis();
        if ((TextUtils.equals(placement, "setting") ||
                TextUtils.equals(placement, "edit_mode"))) {
            long currentTime = System.currentTimeMillis();
        }
    }

    public void onAdLoaded(Ad ad){
        markLoaded();
    }

    public void onAdsLoaded(){
        markLoaded();
    }

    /**
     * Final, so every slot describes itself with the same four fields.
     */
    @Override
    public final String toString(){
        return " place:" + placement + " source:" + source + " Type:" + adType + " pid:" + adUnitId;
    }

}
