/*
 * Receives the result of a rewarded-ad request for an AdMobBean, and both modes run the same code.
 * A failure clears rewardedAd and sets "fail", while a success stores the ad, sets "suc" and
 * attaches the bean's rewardedCallback. It never calls markLoaded or
 * AdManager.incrementDailyCount, so loadedTime and the daily totals are not touched here.
 */
package app.ads2;

import com.da.config.AdMobBean;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class RewardedLoadCallback extends RewardedAdLoadCallback {
    public final AdMobBean bean;
    public final int mode;

    public RewardedLoadCallback(AdMobBean bean, int i) {
        this.mode = i;
        this.bean = bean;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        switch (mode) {
            case 0:
                error.getMessage();
                bean.rewardedAd = null;
                bean.loadState = "fail";
                break;
            default:
                error.getMessage();
                bean.rewardedAd = null;
                bean.loadState = "fail";
                break;
        }
    }

    @Override
    public final void onAdLoaded(RewardedAd rewardedAd) {
        switch (this.mode) {
            case 0:
                AdMobBean adMobBean = this.bean;
                adMobBean.rewardedAd = rewardedAd;
                adMobBean.loadState = "suc";
                rewardedAd.setFullScreenContentCallback(adMobBean.rewardedCallback);
                break;
            default:
                AdMobBean adMobBean2 = bean;
                adMobBean2.rewardedAd = rewardedAd;
                adMobBean2.loadState = "suc";
                rewardedAd.setFullScreenContentCallback(adMobBean2.rewardedCallback);
                break;
        }
    }
}
