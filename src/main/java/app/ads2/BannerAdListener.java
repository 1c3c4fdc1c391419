/*
 * Passes banner events on to an AdMobBean's state. A load marks the bean loaded through
 * markLoaded, and a failure sets "fail". An impression or a close sets loadState back to "none". A
 * close also notifies the bean's closeListener first and clears loadStartTime to -1.
 */
package app.ads2;

import com.da.config.AdMobBean;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import java.util.Objects;

import logging.LogConfig;

public final class BannerAdListener extends AdListener {
        public final AdMobBean bean;

        public BannerAdListener(AdMobBean bean) {
                this.bean = bean;
        }

        @Override
        public final void onAdClicked() {
                super.onAdClicked();
                AdMobBean adMobBean = bean;
                AdCloseListener closeListener = adMobBean.closeListener;
        }

        @Override
        public final void onAdClosed() {
                super.onAdClosed();
                AdMobBean adMobBean = bean;
                AdCloseListener closeListener = adMobBean.closeListener;
                if (closeListener != null) {
                        closeListener.onAdClosed();
                }
                // The reset comes after the listener runs, so the listener still sees the bean's
                // state from before the close.
                adMobBean.loadStartTime = -1L;
                adMobBean.loadState = "none";
        }

        @Override
        public final void onAdFailedToLoad(LoadAdError error) {
                super.onAdFailedToLoad(error);
                Objects.toString(error);
                int logLevel = LogConfig.level;
                bean.loadState = "fail";
        }

        @Override
        public final void onAdImpression() {
                super.onAdImpression();
                AdMobBean adMobBean = bean;
                AdCloseListener closeListener = adMobBean.closeListener;
                // The state reads "none" as soon as the banner is displayed, not only when it
                // closes.
                adMobBean.loadState = "none";
        }

        @Override
        public final void onAdLoaded() {
                super.onAdLoaded();
                bean.markLoaded();
        }
}
