// Stand-in for Google Mobile Ads' NativeAd: a native ad. The stand-in's AdLoader never fills, so
// no NativeAd is ever delivered.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {

    public abstract void destroy();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
