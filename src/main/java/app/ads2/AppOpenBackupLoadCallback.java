/*
 * Handles the load result of an AdMobBean's backup app-open ad, writing only the backup fields and
 * the daily fill counters. When a backup request is pending and lastRequestTime is set, the
 * outcome also goes to the "openapp_ad_req_time" preference: "-1" on failure, otherwise the wait
 * in whole seconds rounded up. The pending flag is then cleared, so each request records at most
 * once. A success ends with markLoaded on the bean.
 */
package app.ads2;

import com.android.billingclient.api.AdManager;
import com.da.config.AdMobBean;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Objects;

import logging.LogConfig;

public final class AppOpenBackupLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
        public final AdMobBean bean;

        public AppOpenBackupLoadCallback(AdMobBean bean) {
                this.bean = bean;
        }

        @Override
        public final void onAdFailedToLoad(LoadAdError error) {
                super.onAdFailedToLoad(error);
                AdMobBean adMobBean = bean;
                adMobBean.backupLoadState = "fail";
                error.getMessage();
                Objects.toString(error.getCause());
                error.getCode();
                int logLevel = LogConfig.level;

                AdManager.incrementDailyCount(AdManager.application, "daily_req_ad_no_filled");
                // Both conditions are needed: a failure with no tracked request, or one already
                // recorded, leaves the preference alone.
                if (adMobBean.lastRequestTime > 0L && adMobBean.backupPending) {
                        com.bumptech.glide.AppHelpers.putStringPreference(AdManager.application, "openapp_ad_req_time", "-1");
                        adMobBean.backupPending = false;
                }

        }

        @Override
        public final void onAdLoaded(AppOpenAd ad) {
                super.onAdLoaded(ad);

                AdMobBean adMobBean = bean;
                adMobBean.backupAppOpenAd = ad;
                adMobBean.backupLoadState = "suc";
                adMobBean.backupLoadTime = System.currentTimeMillis();
                int logLevel = LogConfig.level;
                AdManager.incrementDailyCount(AdManager.application, "daily_req_ad_filled");
                long loadFinishTime = System.currentTimeMillis();
                if (adMobBean.lastRequestTime > 0L && adMobBean.backupPending) {
                        long diff = loadFinishTime - adMobBean.lastRequestTime;
                        // Example: a 2,300 ms wait gives 2 whole seconds plus a 300 ms remainder,
                        // so "3" is stored; exactly 2,000 ms stores "2".
                        int seconds = (int) (diff / 1000L);
                        // 不足一秒的部分按一秒计
                        boolean hasRemainder = diff % 1000L > 0L;
                        com.bumptech.glide.AppHelpers.putStringPreference(AdManager.application, "openapp_ad_req_time", "" + (seconds + (hasRemainder ? 1 : 0)));
                        // Resetting lastRequestTime to -1 keeps the first condition false until a
                        // new request stamps it again.
                        adMobBean.lastRequestTime = -1L;
                        adMobBean.backupPending = false;
                }

                adMobBean.markLoaded();
        }
}
