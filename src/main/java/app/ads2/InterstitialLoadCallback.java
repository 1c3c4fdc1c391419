/*
 * Receives the result of an AdMob interstitial request for an AdMobBean. A failure sets loadState
 * to "fail" and counts an unfilled request. A success stores the ad and attaches the bean's
 * interstitialCallback, so later show and dismiss events reach the bean, and then calls
 * markLoaded.
 */
package app.ads2;

import com.android.billingclient.api.AdManager;
import com.da.config.AdMobBean;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Objects;

import logging.LogConfig;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
        public final AdMobBean bean;

        public InterstitialLoadCallback(AdMobBean bean) {
                this.bean = bean;
        }

        @Override
        public final void onAdFailedToLoad(LoadAdError error) {
                super.onAdFailedToLoad(error);
                AdMobBean adMobBean = bean;
                // The previous interstitialAd is left in place on failure.
                adMobBean.loadState = "fail";
                error.getDomain();
                error.getMessage();
                Objects.toString(error.getCause());
                error.getCode();
                adMobBean.toString();
                int logLevel = LogConfig.level;
                AdManager.incrementDailyCount(AdManager.application, "daily_req_ad_no_filled");
        }

        @Override
        public final void onAdLoaded(InterstitialAd ad) {
                super.onAdLoaded(ad);
                AdMobBean adMobBean = bean;
                adMobBean.interstitialAd = ad;
                ad.setFullScreenContentCallback(adMobBean.interstitialCallback);
                adMobBean.markLoaded();
        }
}
