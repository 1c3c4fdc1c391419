package adsupport;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.AdManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Ad preload job, run on TaskRunner. Mode 2 (the only one used) requests AdMob native ads into
 * AdCache.preNativeAds; other modes do nothing. The request is made on the main thread, as the
 * SDK wants, and only while ads are allowed (AdManager.b, the prime gate) and the ad manager is
 * initialised (AdManager.sdkInitialized).
 */
public final class LoadAdsTask implements Runnable {
    private static final String NATIVE_AD_UNIT_ID = "YOUR_ADMOB_NATIVE_ID";

    public final Context context;
    public final int mode;

    public LoadAdsTask(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode != 2) {
            return;
        }
        Context appContext = context.getApplicationContext();
        if (!AdManager.b(appContext) || !AdManager.sdkInitialized) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            AdLoader loader = new AdLoader.Builder(appContext, NATIVE_AD_UNIT_ID)
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd ad) {
                            AdManager.incrementDailyCount(appContext, "daily_req_ad_filled");
                            AdCache.preNativeAds.add(ad);
                        }
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError error) {
                            AdManager.incrementDailyCount(appContext, "daily_req_ad_no_filled");
                        }
                    })
                    .build();
            loader.loadAd(new AdRequest.Builder().build());
        });
    }
}
