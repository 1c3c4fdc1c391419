/*
 * Handles each native ad that AdMob delivers to an AdMobBean: the bean is marked loaded, then the
 * ad is put at the front of nativeAds, so the newest ad comes first.
 */
package app.ads2;

import com.da.config.AdMobBean;
import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
        public final AdMobBean bean;

        public NativeAdLoadedListener(AdMobBean bean) {
                this.bean = bean;
        }

        @Override
        public final void onNativeAdLoaded(NativeAd ad) {
                AdMobBean adMobBean = bean;
                adMobBean.markLoaded();
                adMobBean.nativeAds.addFirst(ad);
        }
}
