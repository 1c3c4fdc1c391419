/*
 * Handles full-screen events for an AdMobBean, with the constructor's mode choosing one of three
 * behaviours. Mode 0 only notifies the bean's close listener on dismissal. Mode 1 serves the main
 * ad. On show it drops all three main ad references, sets the static interstitialShowing for
 * interstitials, resets the state and counts a show; on dismissal it notifies and then clears the
 * listener. Any other mode does the same for the backup app-open ad. In modes other than 0, a
 * dismissal can post a BackgroundTask to AdManager.handler 2,000 ms later.
 */
package app.ads2;

import android.text.TextUtils;

import com.android.billingclient.api.AdManager;
import com.da.config.AdMobBean;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.Objects;

import app.icon.BackgroundTask;
import logging.LogConfig;

public final class FullScreenCallback extends FullScreenContentCallback {
        public final AdMobBean bean;
        public final int mode;

        public FullScreenCallback(AdMobBean bean, int i) {
                this.mode = i;
                this.bean = bean;
        }

        @Override
        public final void onAdDismissedFullScreenContent() {
                switch (mode) {
                        case 0:
                                super.onAdDismissedFullScreenContent();
                                // Mode 0 keeps the listener, so it fires again on any later
                                // dismissal through this callback.
                                AdCloseListener adCloseListener = bean.closeListener;
                                if (adCloseListener != null) {
                                        adCloseListener.onAdClosed();
                                }
                                break;
                        case 1:
                                super.onAdDismissedFullScreenContent();
                                AdMobBean adMobBean = bean;
                                Objects.toString(adMobBean.closeListener);
                                AdCloseListener listener = adMobBean.closeListener;
                                if (listener != null) {
                                        listener.onAdClosed();
                                }

                                // interstitialShowing is cleared only if adType is still
                                // "interstitial" at this point; for other types the flag is left
                                // unchanged.
                                String type = adMobBean.adType;
                                if (TextUtils.equals("interstitial", type)) {
                                        AdMobBean.interstitialShowing = false;
                                }

                                // The listener is cleared after the call, so one show notifies
                                // once, and a later show needs the listener set again.
                                adMobBean.closeListener = null;
                                // Only app_open and reward_interstitial ads get the delayed
                                // follow-up task; a plain interstitial gets none.
                                if (TextUtils.equals(adMobBean.adType, "app_open") || TextUtils.equals(adMobBean.adType, "reward_interstitial")) {
                                        AdManager.getInstance(AdManager.application);
                                        AdManager.handler.postDelayed(new BackgroundTask(this, 22), 2000L);
                                }
                                break;
                        default:
                                super.onAdDismissedFullScreenContent();
                                AdMobBean adMobBean2 = bean;
                                Objects.toString(adMobBean2.closeListener);
                                AdCloseListener closeListener = adMobBean2.closeListener;
                                if (closeListener != null) {
                                        closeListener.onAdClosed();
                                }
                                adMobBean2.closeListener = null;
                                // The backup branch posts its follow-up task whatever the ad type.
                                AdManager.getInstance(AdManager.application);
                                AdManager.handler.postDelayed(new BackgroundTask(this, 23), 2000L);
                                break;
                }
        }

        @Override
        public final void onAdFailedToShowFullScreenContent(AdError error) {
                AdMobBean adMobBean = bean;
                switch (this.mode) {
                        case 0:
                                // In mode 0 a failed show changes nothing on the bean.
                                super.onAdFailedToShowFullScreenContent(error);
                                break;
                        case 1:
                                super.onAdFailedToShowFullScreenContent(error);
                                String placement = adMobBean.placement;
                                Objects.toString(error);
                                int logLevel = LogConfig.level;

                                // Only the state is reset; the ad references stay as they were.
                                adMobBean.loadState = "none";
                            break;
                        default:
                                super.onAdFailedToShowFullScreenContent(error);
                                Objects.toString(error);
                                int level = LogConfig.level;

                                // Resets the backup state and leaves the primary state untouched.
                                adMobBean.backupLoadState = "none";
                                break;
                }
        }

        @Override
        public final void onAdShowedFullScreenContent() {
                AdMobBean adMobBean = bean;
                switch (this.mode) {
                        case 0:
                                super.onAdShowedFullScreenContent();
                                AdCloseListener closeListener = adMobBean.closeListener;
                                break;
                        case 1:
                                super.onAdShowedFullScreenContent();
                                String placement = adMobBean.placement;
                                int logLevel = LogConfig.level;
                                // All three main references are cleared whichever type was shown,
                                // so showing one type also drops any loaded ad of the other two.
                                adMobBean.interstitialAd = null;
                                adMobBean.rewardedInterstitialAd = null;
                                adMobBean.appOpenAd = null;
                                if (TextUtils.equals("interstitial", adMobBean.adType)) {
                                        AdMobBean.interstitialShowing = true;
                                }
                                adMobBean.loadState = "none";
                                // -1 marks that no request start is recorded.
                                adMobBean.loadStartTime = -1L;
                                // Both showing branches feed the daily show total that the cap
                                // checks read.
                                AdManager.incrementDailyCount(AdManager.application, "daily_show_ad");
                                break;
                        default:
                                super.onAdShowedFullScreenContent();
                                int level = LogConfig.level;
                                adMobBean.backupAppOpenAd = null;
                                adMobBean.backupLoadState = "none";
                                // The backup branch clears the primary loadStartTime, not
                                // lastRequestTime.
                                adMobBean.loadStartTime = -1L;
                                AdManager.incrementDailyCount(AdManager.application, "daily_show_ad");
                                break;
                }
        }
}
