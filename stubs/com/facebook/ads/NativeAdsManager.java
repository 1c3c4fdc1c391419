// Stand-in for Facebook Audience Network's NativeAdsManager: only its Listener type is used here.
package com.facebook.ads;

public class NativeAdsManager {

    private NativeAdsManager() {
    }

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }
}
