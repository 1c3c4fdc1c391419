/*
 * Handles the load result of an AdMobBean's primary app-open ad. A failure sets loadState to
 * "fail" and counts an unfilled request; a success stores the ad and finishes with markLoaded.
 * While appOpenPending is set and loadStartTime is positive, the wait measured from loadStartTime
 * is written to "openapp_ad_req_time" ("-1" on failure). The flag is then cleared, so only one
 * outcome per request is recorded.
 */
package app.ads2;

import com.android.billingclient.api.AdManager;
import com.da.config.AdMobBean;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Objects;

import logging.LogConfig;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
        public final AdMobBean bean;

        public AppOpenLoadCallback(AdMobBean bean) {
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
                int logLevel = LogConfig.level;

                AdManager.incrementDailyCount(AdManager.application, "daily_req_ad_no_filled");
                // A failure keeps loadStartTime; only the success path resets it.
                if (adMobBean.loadStartTime > 0L && adMobBean.appOpenPending) {
                        com.bumptech.glide.AppHelpers.putStringPreference(AdManager.application, "openapp_ad_req_time", "-1");
                        adMobBean.appOpenPending = false;
                }

        }

        @Override
        public final void onAdLoaded(AppOpenAd ad) {
                super.onAdLoaded(ad);
                AdMobBean adMobBean = bean;
                adMobBean.appOpenAd = ad;
                long loadFinishTime = System.currentTimeMillis();
                if (adMobBean.loadStartTime > 0L && adMobBean.appOpenPending) {
                        long diff = loadFinishTime - adMobBean.loadStartTime;
                        // Example: a 999 ms wait gives 0 whole seconds plus a remainder, so "1" is
                        // stored; 4,000 ms stores "4".
                        int seconds = (int) (diff / 1000L);
                        // 不足一秒的部分按一秒计
                        boolean hasRemainder = diff % 1000L > 0L;
                        com.bumptech.glide.AppHelpers.putStringPreference(AdManager.application, "openapp_ad_req_time", "" + (seconds + (hasRemainder ? 1 : 0)));
                        // loadStartTime goes back to -1 only here, so a later success with no new
                        // start writes nothing.
                        adMobBean.loadStartTime = -1L;
                        adMobBean.appOpenPending = false;
                }

                adMobBean.markLoaded();
        }
}
