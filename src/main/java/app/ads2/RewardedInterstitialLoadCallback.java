/*
 * Receives the result of a rewarded-interstitial request for an AdMobBean. A failure sets "fail"
 * and counts an unfilled request, keeping any earlier ad. A success stores the ad in
 * rewardedInterstitialAd and gives it the same interstitialCallback that plain interstitials use,
 * so its show and dismiss events go through one handler. It then calls markLoaded.
 */
package app.ads2;

import com.android.billingclient.api.AdManager;
import com.da.config.AdMobBean;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import java.util.Objects;

import logging.LogConfig;

public final class RewardedInterstitialLoadCallback extends RewardedInterstitialAdLoadCallback {
    public final AdMobBean bean;

    public RewardedInterstitialLoadCallback(AdMobBean bean) {
        this.bean = bean;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        super.onAdFailedToLoad(error);
        AdMobBean adMobBean = bean;
        adMobBean.loadState = "fail";
        error.getMessage();
        Objects.toString(error.getCause());
        error.getCode();
        adMobBean.toString();
        int logLevel = LogConfig.level;
        AdManager.incrementDailyCount(AdManager.application, "daily_req_ad_no_filled");
    }

    @Override
    public final void onAdLoaded(RewardedInterstitialAd ad) {
        super.onAdLoaded(ad);
        AdMobBean adMobBean = bean;
        adMobBean.rewardedInterstitialAd = ad;
        ad.setFullScreenContentCallback(adMobBean.interstitialCallback);
        adMobBean.markLoaded();
    }
}
