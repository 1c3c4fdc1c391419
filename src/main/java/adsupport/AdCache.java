package adsupport;

import java.util.ArrayList;

/**
 * Native ads preloaded by LoadAdsTask, newest last. NativeAdSlot copies them when it loads.
 */
public final class AdCache {
    public static final ArrayList preNativeAds = new ArrayList();

    private AdCache() {
    }
}
