// Stand-in for IronSource's IronSource: the mediation SDK's static entry points. No ad network is
// reachable here: an interstitial never becomes ready, loadInterstitial reports "No ads to show"
// (509) to the InterstitialListener on the main thread, and showInterstitial reports a show failure.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class IronSource {
    private static InterstitialListener interstitialListener;
    private static OfferwallListener offerwallListener;
    private static RewardedVideoListener rewardedVideoListener;

    private IronSource() {
    }

    public enum AD_UNIT {
        REWARDED_VIDEO,
        INTERSTITIAL,
        BANNER,
        NATIVE_AD
    }

    /**
     * Ignores its arguments and starts nothing, unlike the real SDK, which starts its mediation
     * setup.
     */
    public static void init(Context context, String appKey, AD_UNIT... adUnits) {
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setOfferwallListener(OfferwallListener listener) {
        offerwallListener = listener;
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void loadInterstitial() {
        InterstitialListener listener = interstitialListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onInterstitialAdLoadFailed(
                    new IronSourceError(IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW, "No ads to show")));
        }
    }

    public static boolean isInterstitialReady() {
        return false;
    }

    /**
     * Fixed false; the real SDK answers from the placement's capping rules.
     */
    public static boolean isInterstitialPlacementCapped(String placementName) {
        return false;
    }

    public static void showInterstitial() {
        showInterstitial((String) null);
    }

    /**
     * The placement name is ignored here, unlike the real SDK, which shows that placement.
     */
    public static void showInterstitial(String placementName) {
        InterstitialListener listener = interstitialListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onInterstitialAdShowFailed(
                    new IronSourceError(IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW, "No ads to show")));
        }
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
